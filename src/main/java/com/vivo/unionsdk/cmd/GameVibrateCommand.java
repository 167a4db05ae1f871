/*
 * Sends one effect id, converted to text, under the key effectId.
 */
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}
