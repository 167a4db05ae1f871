/*
 * Sends channelId and the auto-reconnect flag as the text "true" or "false".
 */
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public void setCommandParams(String channelId, boolean isAutoReconnect) {
        addParam("channelId", channelId);
        addParam("autoReconnect", String.valueOf(isAutoReconnect));
    }
}
