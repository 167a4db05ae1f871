/*
 * Supplies the built-in clients. createClient sets up ListenerDispatcher with the context and the
 * collected activity infos, then returns a new DefaultSdkClient. createDegradeClient returns a
 * VivoSdkImpl.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.account.listener.ListenerDispatcher;
import com.vivo.unionsdk.client.base.DefaultSdkClient;
import com.vivo.unionsdk.client.base.VivoSdkImpl;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/** The built-in policy: the service-app client, falling back to the WebView client. */
public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activityInfos, int activityStyle) {
        // The dispatcher is initialised before the client is returned, so it already holds the
        // activity infos.
        ListenerDispatcher.getInstance().init(context, activityInfos);
        return new DefaultSdkClient();
    }

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new VivoSdkImpl();
    }
}
