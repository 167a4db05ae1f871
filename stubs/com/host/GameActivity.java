// Stand-in for the game's own Activity, which runs in a native game engine that can't be had here:
// it shows an empty game surface. The engine bridges (com/dalvitra/bridge, com/game/bridge, ...) stay as written.
package com.host;

import ad.manager.AdManager2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.hgj.inapp.IInApp;
import com.android.hgj.ui.IBase;
import com.hw.wdps.vivo.R;

public class GameActivity extends Activity implements IInApp, IBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView surface = new TextView(this);
        surface.setBackgroundColor(Color.rgb(16, 96, 48));
        surface.setTextColor(Color.WHITE);
        surface.setGravity(Gravity.CENTER);
        surface.setText(R.string.start_game_surface);
        setContentView(surface);
    }

    /** The engine hands every touch to the ad facade first (its providers may watch them). */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AdManager2.getManager().dispatchTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
