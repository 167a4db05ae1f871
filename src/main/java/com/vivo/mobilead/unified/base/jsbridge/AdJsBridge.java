/*
 * Relays calls from web-page JavaScript to native ad code. WebView invokes the
 * @JavascriptInterface methods with a JSON string. Each method parses that string into a
 * JSONObject, wraps it in a JsMessage and passes it to the one AdJsBridgeListener set through
 * setListener. When no listener is set, a call does nothing. Parse failures are logged and not
 * rethrown, so the script gets no error back.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdJsBridge {

    /**
     * The single receiver for every bridged call. It is replaced, not added to, by setListener and
     * may be null, which turns every bridge method into a no-op.
     */
    private AdJsBridgeListener listener;

    /**
     * Set this before the page starts calling the bridge, because calls that arrive while it is
     * null are dropped without parsing or logging.
     */
    public void setListener(AdJsBridgeListener listener) {
        this.listener = listener;
    }

    /**
     * WebView runs JavaScript interface methods on its own background thread, so listener
     * callbacks do not run on the main thread.
     */
    @JavascriptInterface
    public void getAdsData(String json) {
        try {
            // The null check comes before parsing, so invalid JSON is not even noticed while no
            // listener is set.
            if (listener != null) {
                JsMessage msg = new JsMessage(new JSONObject(json));
                listener.onGetAdsData(msg);
            }
        } catch (Exception e) {
            VADLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 139),
                    e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String json) {
        try {
            if (listener != null) {
                JsMessage msg = new JsMessage(new JSONObject(json));
                listener.onRegisterVideoStateChange(msg);
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, so a runtime exception from
            // onRegisterVideoStateChange is not handled by this method.
            VADLog.w(HexDecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 82), e);
        }
    }

    /**
     * Same parse-and-forward pattern as the other methods, ending in onSetVideoState. Only JSON
     * errors are caught.
     */
    @JavascriptInterface
    public void setVideoState(String json) {
        try {
            if (listener != null) {
                JsMessage msg = new JsMessage(new JSONObject(json));
                listener.onSetVideoState(msg);
            }
        } catch (JSONException e) {
            VADLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 208),
                    HexDecryptUtils.decrypt(new byte[]{}, 147), e);
        }
    }

    @JavascriptInterface
    public void reduceTime(String json) {
    }

    // 关闭 webview
    @JavascriptInterface
    public void closeWebview(String json) {
        // For an input such as "{}", the parse succeeds and an empty message still reaches
        // onCloseWebview. Only text that is not a JSON object is rejected.
        try {
            if (listener != null) {
                JsMessage msg = new JsMessage(new JSONObject(json));
                listener.onCloseWebview(msg);
            }
        } catch (JSONException e) {
            VADLog.w(HexDecryptUtils.decrypt(new byte[]{}, 13),
                    HexDecryptUtils.decrypt(new byte[]{}, 54), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String json) {
        try {
            if (listener != null) {
                JsMessage msg = new JsMessage(new JSONObject(json));
                listener.onRequestVideoCallback(msg);
            }
        } catch (JSONException e) {
            VADLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 238), e);
        }
    }

    // 发送 track 上报
    @JavascriptInterface
    public void sendTrack(String json) {
        // Forwards to onSendTrack. A listener exception is not caught here because the catch is
        // limited to JSONException.
        try {
            if (listener != null) {
                JsMessage msg = new JsMessage(new JSONObject(json));
                listener.onSendTrack(msg);
            }

        } catch (JSONException e) {
            VADLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 2), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String json) {
        try {
            if (listener != null) {
                JsMessage msg = new JsMessage(new JSONObject(json));
                listener.onRegisterVisibilityStateChange(msg);
            }
        } catch (JSONException e) {
            VADLog.w(HexDecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 120), e);
        }
    }

    /**
     * Unlike the VADLog.w calls, this error path logs with VOpenLog.e and joins the exception onto
     * the message string rather than passing it as a throwable.
     */
    @JavascriptInterface
    public void startWobbleObserver(String msg) {
        try {
            if (listener != null) {
                JsMessage jsMessage = new JsMessage(new JSONObject(msg));
                listener.onStartWobbleObserver(jsMessage);
            }

        } catch (Exception e) {
            VOpenLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 66) + e);
        }
    }

    /**
     * Mirrors startWobbleObserver and also catches every Exception, so listener failures stay
     * inside the bridge.
     */
    @JavascriptInterface
    public void closeWobbleObserver(String msg) {
        try {
            if (listener != null) {
                JsMessage jsMessage = new JsMessage(new JSONObject(msg));
                listener.onCloseWobbleObserver(jsMessage);
            }

        } catch (Exception e) {
            VOpenLog.e(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 252) + e);
        }
    }

    /**
     * Forwards to onAdsConvert. Only JSONException is caught.
     */
    @JavascriptInterface
    public void adsConvert(String msg) {

        try {
            if (listener != null) {
                JsMessage jsMessage = new JsMessage(new JSONObject(msg));
                listener.onAdsConvert(jsMessage);
            }
        } catch (JSONException e) {
            VADLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 143), e);
        }
    }


    /**
     * Catches every Exception and reports it through VOpenLog.e, like the two wobble observer
     * methods.
     */
    @JavascriptInterface
    public void reducePlayTime(String msg) {
        try {
            if (null != this.listener) {
                JsMessage jsMessage = new JsMessage(new JSONObject(msg));
                this.listener.onReducePlayTime(jsMessage);
            }
        } catch (Exception e) {
            VOpenLog.e(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 213) + e);
        }
    }

    /**
     * Callbacks for the bridge. Each one receives the parsed message of the matching bridge
     * method, on the thread that WebView used for that call.
     */
    public interface AdJsBridgeListener {
        void onRequestVideoCallback(JsMessage message);

        void onSendTrack(JsMessage message);

        void onCloseWebview(JsMessage message);

        void onStartWobbleObserver(JsMessage message);

        void onCloseWobbleObserver(JsMessage message);

        void onSetVideoState(JsMessage message);

        void onRegisterVideoStateChange(JsMessage message);

        void onGetAdsData(JsMessage message);

        void onAdsConvert(JsMessage msg);

        void onReducePlayTime(JsMessage message);

        void onRegisterVisibilityStateChange(JsMessage message);
    }
}
