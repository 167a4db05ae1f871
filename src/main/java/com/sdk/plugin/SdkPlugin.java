/*
 * Base for application-driven plugins: subclasses handle attachBaseContext and onCreate, report a
 * pay type, and call onInitFinish so isInited turns true.
 */
package com.sdk.plugin;

import android.app.Application;
import android.content.Context;

public abstract class SdkPlugin {
    public boolean mIsInited = false;

    public final boolean isInited(){
        return mIsInited;
    }

    public final void onInitFinish(){
        mIsInited = true;
    }

    public abstract void attachBaseContext(Application app,Context ctx);
    public abstract void onCreate(Application app);
    public abstract int getPayType();
}
