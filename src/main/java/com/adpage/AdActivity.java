package com.adpage;

import ad.manager.AdManager2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * A page of its own for an ad the engine opens ({@code DalviTraBridge.openAdActivity}): the ad JSON
 * comes in the extra that DalviTraBridge writes, and the facade shows it on this page's layers.
 */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        String adStr = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 79));
        if (adStr == null) {
            finish();
            return;
        }
        AdManager2.getManager().showAdByPlacement(adStr);
    }
}
