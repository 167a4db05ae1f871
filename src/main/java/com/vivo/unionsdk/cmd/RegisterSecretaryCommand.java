/*
 * A command without params, identified only by its simple class name.
 */
package com.vivo.unionsdk.cmd;

public class RegisterSecretaryCommand extends BaseCommand {
}
