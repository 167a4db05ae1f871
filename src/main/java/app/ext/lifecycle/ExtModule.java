/*
 * Extension base type; ExtManager sets these flags on instances it creates, to skip hooks already
 * run.
 */
package app.ext.lifecycle;

import android.content.Context;

public abstract class ExtModule {
    public boolean isExecInit;
    public boolean isExecReInit;

    public abstract void init(Context context);

    public abstract void reInit(Context context);
}
