/*
 * Runs one attribution lookup request over HTTP on a background executor. It builds the URL by
 * appending the encoded rawValue to a base address read through Utils.getProperty. It adds the
 * package name, the value from Utils.getPassword and the eventName as headers, then issues an
 * async GET. AttributionCallback receives this task and the URL and finishes the reporting through
 * the channel. SolarEngineChannel.runAttributionTask creates it with the attribution's adset id as
 * rawValue and the attribution type as eventName.
 */
package com.welviza;

import app.http.HttpClientManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.StringCodec;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

/**
 * Runnable posted to TaskExecutor; it only starts the request, and the result arrives later in
 * AttributionCallback.
 */
public class AttributionTask implements Runnable {
    /**
     * Channel that AttributionCallback reports back to once the response arrives.
     */
    public final SolarEngineChannel channel;
    /**
     * Value to look up; it is encoded before it goes into the URL.
     */
    public final String rawValue;
    /**
     * Attribution type, sent as a header and later used as the name of the reported event.
     */
    public final String eventName;

    public AttributionTask(SolarEngineChannel channel, String rawValue, String eventName) {
        this.channel = channel;
        this.rawValue = rawValue;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        // The base URL comes from Utils.getProperty, called with two string arguments.
        String base = Utils.getProperty(
                HexDecryptUtils.decrypt(
                        new byte[]{},
                        31
                ),
                Base64DecryptUtils.decrypt(
                        new byte[]{},
                        183
                )
        );
        String encodedValue = StringCodec.encodeString(this.rawValue);
        // The encoded value is concatenated directly onto the base, so the base must already end
        // with whatever separator the server expects.
        String url = base + encodedValue;

        HashMap<String, String> headers = new HashMap<>();
        String packageName = Utils.getPackageName();
        headers.put(HexDecryptUtils.decrypt(new byte[]{}, 62), packageName);
        String pwd = Utils.getPassword();
        headers.put(HexDecryptUtils.decrypt(new byte[]{}, 8), pwd);
        headers.put(Base64DecryptUtils.decrypt(new byte[]{},
                124), this.eventName);

        String logMsg = HexDecryptUtils.decrypt(new byte[]{},
                213) + headers;
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{},
                        67),
                logMsg);
        // The callback gets the full URL rather than the raw value; the final argument is passed
        // straight through to getAsyncWithHeaders.
        HttpClientManager.getInstance().getAsyncWithHeaders(url, null, headers, new AttributionCallback(AttributionTask.this, url), Base64DecryptUtils.decrypt(new byte[]{},
                209));
    }
}
