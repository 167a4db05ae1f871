package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BroadcastMessage {

    public int code;
    public String key;

    public BroadcastMessage(int code, String key) {
        this.code = code;
        this.key = key;
    }

    public BroadcastMessage(Intent intent) {
        if (intent != null) {
            code = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 254), 0);
            key = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 17));
        }
    }

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }
}
