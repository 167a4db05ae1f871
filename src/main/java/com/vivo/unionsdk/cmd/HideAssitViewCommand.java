/*
 * Sends the delay as text and a reason, with a null reason becoming empty.
 */
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public void setCommandParams(long delay, String reason) {
        addParam("delay", String.valueOf(delay));
        addParam("reason", reason);
    }
}
