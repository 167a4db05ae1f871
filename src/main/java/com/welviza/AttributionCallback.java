/*
 * Turns the server's reply to an attribution lookup into one tracked attribution event.
 * AttributionTask builds the request and hands this callback the task and the request URL.
 * onResponse parses the JSON body and, on code 200, decodes the returned value with StringCodec
 * and reports it through SolarEngineChannel.sendTrackEvent under the task's eventName. Every other
 * outcome reports the same eventName with an empty value. On a parsed reply it then fires the
 * shared finish callback and sets a KvStore flag.
 */
package com.welviza;

import app.http.HttpClient;
import app.http.HttpResponse;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.StringCodec;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

/**
 * Response handler for one AttributionTask request; each request gets its own instance.
 */
public class AttributionCallback implements HttpClient.Callback2 {
    /**
     * Supplies the channel and eventName for every report made from this response.
     */
    public final AttributionTask task;
    /**
     * Holds the full request URL (base plus encoded value) that AttributionTask passes in; here it
     * is only written to the log.
     */
    public final String signedValue;

    public AttributionCallback(AttributionTask task, String signedValue) {
        this.task = task;
        this.signedValue = signedValue;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // The raw body is treated as JSON text; an empty or null message skips parsing and goes
        // straight to the empty-value report at the end.
        String message = response.getMessage();
        String logMsg = HexDecryptUtils.decrypt(new byte[]{},
                63) + this.signedValue + HexDecryptUtils.decrypt(new byte[]{},
                81) + message;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{},
                        188),
                logMsg);


        // TextUtils.isEmpty is true for both null and "", so neither reaches the JSONObject
        // constructor.
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message);
                // optInt returns 0 when the key is missing or not numeric, so such replies take
                // the non-200 branch below.
                int codeInt = json.optInt(Base64DecryptUtils.decrypt(new byte[]{},
                        74));
                String encodedValue;
                // Only a code of exactly 200 leads to decoding; any other code is logged and
                // reported with an empty value.
                if (codeInt == 200) {
                    // optString returns "" for a missing key, which the empty check below routes
                    // to the empty-value report.
                    encodedValue = json.optString(HexDecryptUtils.decrypt(new byte[]{},
                            58));
                    logMsg = HexDecryptUtils.decrypt(new byte[]{},
                                    103) + encodedValue;
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{},
                            77),
                            logMsg);
                    if (!TextUtils.isEmpty(encodedValue)) {
                        // The value is decoded with StringCodec, the counterpart of the
                        // encodeString call AttributionTask used on the request value.
                        String source = StringCodec.decodeString(encodedValue);
                        logMsg = Base64DecryptUtils.decrypt(new byte[]{},
                                        71) + source;
                        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{},
                                        246),
                                logMsg);
                        // A decode result that is empty is treated like a missing value and
                        // reported as "".
                        if (!TextUtils.isEmpty(source)) {
                            SolarEngineChannel.sendTrackEvent(this.task.channel, this.task.eventName, source);
                        } else {
                            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                                            62),
                                    HexDecryptUtils.decrypt(new byte[]{},
                                            38));
                            SolarEngineChannel.sendTrackEvent(this.task.channel, this.task.eventName, "");
                        }
                    } else {
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                                        148),
                                Base64DecryptUtils.decrypt(new byte[]{},
                                        197));
                        SolarEngineChannel.sendTrackEvent(this.task.channel, this.task.eventName, "");
                    }
                } else {
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                                    229),
                            Base64DecryptUtils.decrypt(new byte[]{},
                                    221) + codeInt);
                    SolarEngineChannel.sendTrackEvent(this.task.channel, this.task.eventName, "");
                }

                // The finish callback is a static on SolarEngineChannel, so it runs for any
                // channel instance whose response parsed; when none is registered this step is
                // skipped.
                if (SolarEngineChannel.getFinishCallback() != null) {
                    SolarEngineChannel.getFinishCallback().onFinish();
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                                    20),
                            Base64DecryptUtils.decrypt(new byte[]{},
                                    245));
                }

                // Set only on the parsed path; an exception or empty body leaves this KvStore flag
                // unchanged.
                KvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{},
                        66), true);
                // Returning here stops the fallback report below, so a parsed response produces
                // exactly one sendTrackEvent call from the branches above.
                return;
            } catch (Throwable e) {
                // Any failure while parsing or reporting, such as malformed JSON, is logged and
                // then falls through to the empty-value report below.
                e.printStackTrace();
                logMsg = HexDecryptUtils.decrypt(new byte[]{},
                        221) + e.getMessage();
                Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{},
                                54),
                        logMsg);
            }
        } else {
            // Empty body: nothing is parsed and the finish callback and KvStore flag are not
            // touched.
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                            143),
                    HexDecryptUtils.decrypt(new byte[]{},
                            244));
        }

        // Empty or failed responses still report the attribution type, with no value
        SolarEngineChannel.sendTrackEvent(this.task.channel, this.task.eventName, "");
    }
}
