/*
 * Has no arguments; the service sees its class-name key and empty JSON.
 */
package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
}
