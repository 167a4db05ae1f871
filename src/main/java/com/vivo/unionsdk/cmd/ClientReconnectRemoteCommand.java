/*
 * A parameterless command; the service receives just its class-name key and "{}".
 */
package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
}
