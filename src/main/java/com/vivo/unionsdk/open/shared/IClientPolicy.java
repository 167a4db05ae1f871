package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/** Makes the clients: the main one and the one to fall back to. */
public interface IClientPolicy {
    ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activityInfos, int activityStyle);

    ISdkClient createDegradeClient(Context context);
}
