/*
 * Background job that sends one device-id request. run takes the FetchTask's device id from its id
 * source and its app key from its info provider, each only when present. It then builds a
 * RequestConfig from that key and from the app id and version in VivoAntiFraud.option, and posts
 * the id bytes through RequestSender with the task's request callback. Any exception raised in
 * run, including a null option before init, is swallowed and not reported to the caller.
 */
package com.vivo.mobilead.antifraud.identity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.RequestConfig;
import com.vivo.mobilead.antifraud.net.RequestSender;
import com.vivo.mobilead.antifraud.thread.BackgroundTask;

public final class FetchRequestTask extends BackgroundTask {
    private DeviceIdProvider.FetchTask task;

    /**
     * Only async and retries are passed on, the latter as the thread type that picks the handler
     * thread; the other arguments are not stored.
     */
    public FetchRequestTask(DeviceIdProvider.FetchTask fetchTask, boolean async, int retries, boolean ignore, long timeout, boolean extraFlag) {
        super(async, retries, false, 0L, false);
        task = fetchTask;
    }

    @Override
    public final void run() {
        try {
            if (DeviceIdProvider.FetchTask.getIdSource(task) != null) {
                DeviceIdProvider.FetchTask current = task;
                DeviceIdProvider.FetchTask.setDeviceId(current, DeviceIdProvider.FetchTask.getIdSource(current).getParams());
            }
            if (DeviceIdProvider.FetchTask.getInfoProvider(task) != null) {
                DeviceIdProvider.FetchTask current = task;
                DeviceIdProvider.FetchTask.setAppKey(current, DeviceIdProvider.FetchTask.getInfoProvider(current).getPackageName());
            }
            RequestConfig apiConfig = RequestConfig.create(DeviceIdProvider.FetchTask.getAppKey(task), VivoAntiFraud.option.getAppId(), VivoAntiFraud.option.getAppVersion());
            // Whether the id contains a decoded marker string sets the server flag; RequestSender
            // turns that flag into the ":server" or ":local" suffix of the request metadata.
            boolean isFromServer = DeviceIdProvider.FetchTask.getDeviceId(task).contains(Base64DecryptUtils.decrypt(new byte[]{}, 93));
            new RequestSender().setConfig(apiConfig).send(DeviceIdProvider.FetchTask.getDeviceId(task).getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 217)), isFromServer, null, task.request);
        } catch (Exception ex) {
        }
    }
}
