/*
 * Sends channelId and version; a null value goes out as an empty string.
 */
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public void setParams(String channelId, String version) {
        addParam("channelId", channelId);
        addParam("version", version);
    }
}
