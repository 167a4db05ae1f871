/*
 * Sends the logout reason code as decimal text; for example, 2 becomes "2".
 */
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public void setCommandParams(int reasonCode) {
        addParam("reasonCode", String.valueOf(reasonCode));
    }
}
