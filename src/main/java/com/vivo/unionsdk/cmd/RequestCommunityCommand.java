/*
 * No arguments; the JSON sent with its class-name key is empty.
 */
package com.vivo.unionsdk.cmd;

public class RequestCommunityCommand extends BaseCommand {
}
