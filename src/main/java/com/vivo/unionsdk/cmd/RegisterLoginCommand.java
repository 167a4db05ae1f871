/*
 * Sends the account name and the player, server and role ids as four string params, with each null
 * turned into an empty string.
 */
package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {
    public void setCommandParams(String accountName, String playerId, String serverId, String roleId) {
        addParam("accountName", accountName);
        addParam("playerId", playerId);
        addParam("serverId", serverId);
        addParam("roleId", roleId);
    }
}
