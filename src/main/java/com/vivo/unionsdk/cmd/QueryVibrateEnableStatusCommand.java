/*
 * Has no params and is identified to the service by its class name alone.
 */
package com.vivo.unionsdk.cmd;

public class QueryVibrateEnableStatusCommand extends BaseCommand {
}
