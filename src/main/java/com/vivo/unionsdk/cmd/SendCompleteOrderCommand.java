/*
 * Sends the transNos string as given, with null becoming empty text.
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public void setParams(String transNos) {
        addParam("transNos", transNos);
    }
}
