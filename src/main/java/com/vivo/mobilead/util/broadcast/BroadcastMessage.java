/*
 * Holds a status code, a topic key and a package name. It is built either from an explicit code
 * and key, as the dispatcher's replays do, or from an Intent's extras and data URI. getCode and
 * getStatus return the same field.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BroadcastMessage {

    public int code;
    public String key;
    public String packageName;

    public BroadcastMessage(int code, String key) {
        this.code = code;
        this.key = key;
    }

    public BroadcastMessage(Intent intent) {
        if (intent != null) {
            // A missing code extra gives 0. The dispatcher's replay switch has no case for 0, so
            // such a message is not replayed.
            code = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 254), 0);
            key = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 17));
            packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        }
    }

    public int getCode() {
        return code;
    }

    /** The app the message is about, carried as the intent's "package:" data. */
    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return code;
    }

    public String getKey() {
        return key;
    }
}
