/*
 * A parameterless command that the service knows by its class name only.
 */
package com.vivo.unionsdk.cmd;

public class ShowSecretaryCommand extends BaseCommand {
}
