/*
 * Sends one integer level as decimal text under the key level.
 */
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
