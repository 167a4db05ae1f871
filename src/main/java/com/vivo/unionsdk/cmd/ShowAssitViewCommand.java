/*
 * Sends the position x and y, the full-screen flag as "true" or "false", and a reason, all as
 * strings.
 */
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public void setCommandParams(int x, int y, boolean isFullScreen, String reason) {
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        addParam("fullScreen", String.valueOf(isFullScreen));
        addParam("reason", reason);
    }
}
