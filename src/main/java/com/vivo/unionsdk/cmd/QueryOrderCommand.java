/*
 * Carries no arguments; the service receives the class-name key with "{}".
 */
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
}
