/*
 * Sends one channelInfo string, with null sent as empty text.
 */
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public void setParams(String channelInfo) {
        addParam("channelInfo", channelInfo);
    }
}
