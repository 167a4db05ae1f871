/*
 * Carries no parameters; the service gets only its class-name key and "{}".
 */
package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
}
