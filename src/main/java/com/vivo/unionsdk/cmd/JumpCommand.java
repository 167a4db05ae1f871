/*
 * Builds a jump request from the jump type, the activity's current orientation and any extras.
 * Extras are copied in unchanged, so an extra with the key jumpType or orientation replaces the
 * computed value.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> extras) {
        addParam("jumpType", String.valueOf(jumpType));
        addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        if (extras != null) {
            params.putAll(extras);
        }
    }
}
