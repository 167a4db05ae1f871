package com.vivo.mobilead.unified.base.jsbridge;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdJsBridge {

    private AdJsBridgeListener listener;

    public void setListener(AdJsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void getAdsData(String json) {
        try {
            if (listener != null) {
                JsMessage msg = new JsMessage(new JSONObject(json));
                listener.onInit(msg);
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
                listener.onRegisterReport(msg);
            }
        } catch (JSONException e) {
            VADLog.w(HexDecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 82), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String json) {
        try {
            if (listener != null) {
                JsMessage msg = new JsMessage(new JSONObject(json));
                listener.onVideoControl(msg);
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
        try {
            if (listener != null) {
                JsMessage msg = new JsMessage(new JSONObject(json));
                listener.onVideoRelease(msg);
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
                listener.onRegisterTimer(msg);
            }
        } catch (JSONException e) {
            VADLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 238), e);
        }
    }

    // 发送 track 上报
    @JavascriptInterface
    public void sendTrack(String json) {
        try {
            if (listener != null) {
                JsMessage msg = new JsMessage(new JSONObject(json));
                listener.onReportLog(msg);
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
                listener.onRegisterVisibility(msg);
            }
        } catch (JSONException e) {
            VADLog.w(HexDecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 120), e);
        }
    }

    @JavascriptInterface
    public void startWobbleObserver(String msg) {
        try {
            if (listener != null) {
                JsMessage jsMessage = new JsMessage(new JSONObject(msg));
                listener.onCreatePlayer(jsMessage);
            }

        } catch (Exception e) {
            VOpenLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 66) + e);
        }
    }

    @JavascriptInterface
    public void closeWobbleObserver(String msg) {
        try {
            if (listener != null) {
                JsMessage jsMessage = new JsMessage(new JSONObject(msg));
                listener.onDestroyPlayer(jsMessage);
            }

        } catch (Exception e) {
            VOpenLog.e(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 252) + e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String msg) {

        try {
            if (listener != null) {
                JsMessage jsMessage = new JsMessage(new JSONObject(msg));
                listener.onConvert(jsMessage);
            }
        } catch (JSONException e) {
            VADLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 143), e);
        }
    }


    @JavascriptInterface
    public void reducePlayTime(String msg) {
        try {
            if (null != this.listener) {
                JsMessage jsMessage = new JsMessage(new JSONObject(msg));
                this.listener.onVideoSeek(jsMessage);
            }
        } catch (Exception e) {
            VOpenLog.e(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 213) + e);
        }
    }

    public interface AdJsBridgeListener {
        void onRegisterTimer(JsMessage message);

        void onReportLog(JsMessage message);

        void onVideoRelease(JsMessage message);

        void onCreatePlayer(JsMessage message);

        void onDestroyPlayer(JsMessage message);

        void onVideoControl(JsMessage message);

        void onRegisterReport(JsMessage message);

        void onInit(JsMessage message);

        void onConvert(JsMessage msg);

        void onVideoSeek(JsMessage message);

        void onRegisterVisibility(JsMessage message);
    }
}
