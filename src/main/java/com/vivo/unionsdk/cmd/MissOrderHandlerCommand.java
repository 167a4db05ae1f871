/*
 * A parameterless command; only its class name reaches the service, as the key.
 */
package com.vivo.unionsdk.cmd;

public class MissOrderHandlerCommand extends BaseCommand {
}
