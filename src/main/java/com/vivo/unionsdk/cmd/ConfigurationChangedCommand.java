/*
 * A parameterless command that the service identifies only by its class name.
 */
package com.vivo.unionsdk.cmd;

public class ConfigurationChangedCommand extends BaseCommand {
}
