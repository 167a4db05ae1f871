/*
 * Offers three ways to open a page: the client's own ClientActivity with extras, a VIEW intent for
 * a link with params appended, or a JumpCommand sent to the account service. Each form returns
 * quietly when the activity is null. jumpToGameCenter simply forwards to the link form.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.ClientActivity;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class JumpUtils {
    /** Opens the client's own host activity, which shows the page the params describe. */
    public static void jumpToClientActivity(Activity activity, String target, String packageName, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ClientActivity.class);
        intent.putExtra(ClientActivity.EXTRA_TARGET, target);
        intent.putExtra(ClientActivity.EXTRA_PACKAGE, packageName);
        // Copies params into a new HashMap so later changes by the caller do not reach the intent;
        // null becomes an empty map.
        intent.putExtra(ClientActivity.EXTRA_PARAMS, params == null ? new HashMap<String, String>() : new HashMap<>(params));
        activity.startActivity(intent);
    }

    public static void jumpToGameCenter(Activity activity, String target, String packageName, HashMap<String, String> params) {
        jumpTo(activity, target, packageName, params);
    }

    /** Opens a deep link with the params added. */
    public static void jumpTo(Activity activity, String target, String packageName, HashMap<String, String> params) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(target, params)));
            // NEW_TASK lets the target app open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no app handling the link are logged instead of thrown.
            LOG.e("JumpUtils", "no app for " + target, e);
        }
    }

    /** Asks the account service to show one of its pages. */
    public static void jumpTo(Activity activity, int jumpType, String packageName, HashMap<String, String> params) {
        if (activity == null) {
            return;
        }
        // The command is sent under packageName; whether it goes out now depends on
        // CommandClient's current connection.
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }
}
