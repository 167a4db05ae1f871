package app.sdk.core.base.state;

/**
 * The state of the host's single-HJ ad mode; current stays null while the host has not set one.
 */
public class HjState {
    public static HjState current;
}
