/*
 * Hosts an ad page in a WebView and exchanges messages with its script. loadAd installs a web
 * client and an AdJsBridge listener that stores callback ids the page registers (video state,
 * visibility, timing threshold), answers its data request and routes its commands to VideoControl,
 * the convert listener and a shake-sensing AdVideoPlayer. Player callbacks and visibility changes
 * become JsEvents sent back through callJs. A notification is dropped until the page has
 * registered the matching callback id.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdNetworkHelper;
import com.vivo.ad.dialog.AdVideoController;
import com.vivo.ad.dialog.AdVideoPlayer;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdLayoutConfig;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.player.AdWebCallback;
import com.vivo.mobilead.strings.BaseAdView;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class JsWebView extends BaseAdView implements AdWebCallback, IView {
  /**
   * Created on the thread that constructs the view; callJs posts every script here so it runs on
   * that thread's looper.
   */
  private Handler handler = new Handler();
  private AdJsBridge jsInterface;
  private VideoControl videoBridge;
  /**
   * Set by a page load error or by a failed reply to the page's data request; read through
   * hasLoadError.
   */
  private boolean loadError;
  private boolean jsReady;
  /**
   * Last visibility state sent to the page and the player, so only real changes are reported.
   */
  private boolean attachedVisible;

  /**
   * Callback id the page registers for video state; while null, no video-state events are sent.
   */
  private String reportUrl;
  private String endUrl;
  private long thresholdMs;//计时回调触发的播放位置
  /**
   * Makes the timing callback fire once per threshold; onRequestVideoCallback clears it.
   */
  private boolean thresholdReached;

  /**
   * Exists only between onStartWobbleObserver and onCloseWobbleObserver or release;
   * notifyVisibility enables it or disables it.
   */
  private AdVideoPlayer mediaPlayer;

  private AdClickListener interactionListener;

  /**
   * Stays -1 until the first progress tick, so a pause, completion or error before any progress
   * reports -1.
   */
  private long playPosition = -1;

  /**
   * evaluateJavascript must run on the UI thread, and bridge callbacks arrive on another thread,
   * so the script built from the event is posted to the handler instead of run here.
   */
  public void callJs(JsEvent jsEvent){
    if (jsEvent==null) return;
    handler.post(new SafeRunnable() {
      @Override
      public void safelyRun() {
        evaluateJavascript(Base64DecryptUtils.decrypt(new byte[]{}, 206) + jsEvent.toScript()
            + HexDecryptUtils.decrypt(new byte[]{}, 237), null);
      }
    });
  }

  @Override
  public void onVideoStart() {
    // Start always reports position 0; the later pause, resume, completion and error events use
    // the last progress value.
    if (reportUrl!=null){
      JsEvent event = new JsEvent();
      event.setMode(JsEvent.EventMode.CALLBACK);
      event.setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS, new JsEvent.ProgressPayload(JsEvent.VideoEvent.PLAYING, 0).toJson()));
      event.setEvent(reportUrl);
      callJs(event);
    }
  }

  @Override
  public void onVideoResume() {
    if (reportUrl!=null){
      JsEvent event = new JsEvent();
      event.setMode(JsEvent.EventMode.CALLBACK);
      event.setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS, new JsEvent.ProgressPayload(JsEvent.VideoEvent.PLAYING, playPosition).toJson()));
      event.setEvent(reportUrl);
      callJs(event);
    }
  }

  @Override
  public void onVideoPause() {
    if (reportUrl!=null){
      JsEvent event = new JsEvent();
      event.setMode(JsEvent.EventMode.CALLBACK);
      event.setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS, new JsEvent.ProgressPayload(JsEvent.VideoEvent.PAUSED, playPosition).toJson()));
      event.setEvent(reportUrl);
      callJs(event);
    }
  }

  @Override
  public void onVideoCompletion() {
    if (reportUrl!=null){
      JsEvent event = new JsEvent();
      event.setMode(JsEvent.EventMode.CALLBACK);
      event.setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS, new JsEvent.ProgressPayload(JsEvent.VideoEvent.COMPLETED, playPosition).toJson()));
      event.setEvent(reportUrl);
      callJs(event);
    }
  }

  @Override
  public void comLayout(int left, int top, int right, int bottom) {
    layout(left, top, right, bottom);
  }

  @Override
  public void onComLayout(boolean changed, int l, int t, int r, int b) {
    onLayout(changed, l, t, r, b);
  }

  @Override
  public int getComMeasuredHeight() {
    return getMeasuredHeight();
  }

  @Override
  public int getComMeasuredWidth() {
    return getMeasuredWidth();
  }

  @Override
  public void measureComponent(int w, int h) {
    measure(w, h);
  }
  @Override
  public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void onVideoProgress(long currentTimeMs, long durationMs) {
    // Stored first so the other video callbacks can report where playback stood.
    this.playPosition = currentTimeMs;
    if (reportUrl!=null){
      JsEvent event = new JsEvent();
      event.setMode(JsEvent.EventMode.CALLBACK);
      event.setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS, new JsEvent.ProgressPayload(JsEvent.VideoEvent.PLAYING, currentTimeMs).toJson()));
      event.setEvent(reportUrl);
      callJs(event);
    }
    // Example: thresholdMs 5000, ticks at 4800 then 5100 fire the callback once at 5100; later
    // ticks skip it because thresholdReached is set, and a threshold of 0 or less never fires.
    if (!thresholdReached && endUrl != null) {
      if (thresholdMs>0 && currentTimeMs>= thresholdMs){
        thresholdReached = true;
        JsEvent e = new JsEvent();
        // The timing callback carries only a success flag, no payload.
        e.setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS, null));
        e.setEvent(endUrl);
        e.setMode(JsEvent.EventMode.CALLBACK);
        callJs(e);
      }
    }
  }

  @Override
  public void onVideoError(int what, int extra, String message) {
    if (reportUrl!=null){
      JsEvent event = new JsEvent();
      event.setMode(JsEvent.EventMode.CALLBACK);
      event.setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS, new JsEvent.ProgressPayload(JsEvent.VideoEvent.ERROR, playPosition).toJson()));
      event.setEvent(reportUrl);
      callJs(event);
    }
  }

  @Override
  public void onVideoPrepared() {
    if (reportUrl!=null){
      JsEvent event = new JsEvent();
      event.setMode(JsEvent.EventMode.CALLBACK);
      event.setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS, new JsEvent.ProgressPayload(JsEvent.VideoEvent.PREPARED, 0).toJson()));
      event.setEvent(reportUrl);
      callJs(event);
    }
  }

  @Override
  public void onVideoInit() {
  }

  @Override
  public void onVideoBuffering(int percent) {

  }

  /**
   * Drives both the shake player and the page's visibility callback from one state, so they stay
   * in step.
   */
  private void notifyVisibility(boolean visible){
    if (mediaPlayer!=null) {
      if (visible){
        mediaPlayer.setEnabled(true);
        mediaPlayer.startShake();
      }else{
        mediaPlayer.setEnabled(false);
        mediaPlayer.stopShake();
      }
    }
    if (url!=null) {
      JsEvent event = new JsEvent();
      event.setEvent(url);
      event.setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS,
          new JsEvent.VisibilityPayload(visible ? JsEvent.VisibilityState.VISIBLE : JsEvent.VisibilityState.INVISIBLE).toJson()));
      event.setMode(JsEvent.EventMode.CALLBACK);
      callJs(event);
    }
  }

  @Override
  public void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // Counts as visible only when the view is shown, its window has focus and is visible, and the
    // view is attached; the other lifecycle hooks use the same test.
    boolean current = visibility == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
    // Comparing with the stored state stops repeated lifecycle calls from sending the same state
    // twice.
    if (current != attachedVisible){
      attachedVisible = current;
      notifyVisibility(attachedVisible);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    boolean current = getVisibility() == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
    if (current != attachedVisible){
      attachedVisible = current;
      notifyVisibility(attachedVisible);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // still attached until this returns: a detaching view is not visible
    boolean current = false;
    if (current != attachedVisible){
      attachedVisible = current;
      notifyVisibility(attachedVisible);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    boolean current = getVisibility() == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
    if (current != attachedVisible){
      attachedVisible = current;
      notifyVisibility(attachedVisible);
    }
  }

  @Override
  public void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    boolean current = getVisibility() == VISIBLE && hasWindowFocus() && getWindowVisibility() == VISIBLE && isAttachedToWindow();
    if (current != attachedVisible){
      attachedVisible = current;
      notifyVisibility(attachedVisible);
    }
  }

  /**
   * Receives the page's convert result from onAdsConvert; release clears it.
   */
  private ConvertListener convertListener;

  /**
   * Holds the callback id the page registers for visibility changes, not a page address.
   */
  private String url;
  /**
   * Set by the web client once the page finishes loading; part of isReady.
   */
  private boolean pageFinished;
  public JsWebView(Context context, boolean dynamic){
    super(context, dynamic);
  }

  public void setJSVideoBridge(VideoControl videoBridge){
    this.videoBridge=videoBridge;
  }

  public void setInteractionListener(AdClickListener adClickListener){
    this.interactionListener = adClickListener;
  }

  /**
   * Sends the foreground flag as an EVENT-mode message; JSON or send failures are swallowed, so
   * nothing is reported back.
   */
  public void setActivityForeground(boolean isFg){
    try{
      JSONObject json = new JSONObject().put(HexDecryptUtils.decrypt(new byte[]{}, 74),isFg);
      JsEvent e = new JsEvent().setEvent(Base64DecryptUtils.decrypt(new byte[]{}, 20)).setMode(JsEvent.EventMode.EVENT).setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS, json));
      callJs(e);
    }catch (Exception ignored){

    }
  }
  /**
   * Returns without loading when data or its close config is null, because the page URL and the
   * data sent to the page both come from that config.
   */
  public void loadAd(final AdData data, final ViewGroup region,final String regionId) {
    if (data == null) return;
    if (data.getCloseConfig()==null) return;

    // The flag for the base class comes from the ad control's force-show setting.
    isCookieAccess = data.getAdControl().isForceShow();
    // Reset before each load so isReady and the visibility callback wait for the new page.
    pageFinished = false;
    url = null;
    setBackgroundColor(Color.TRANSPARENT);

    setWebViewClient(new AdWebViewClient(getContext(), this, this, data.isSubType5Or6(), false) {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        pageFinished = true;
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
                                  String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Besides flagging the error, the failure is reported against this ad and region.
        loadError = true;
        AdReporter3.reportWebError(data, regionId, 4, 2);
      }
    });
    jsInterface = new AdJsBridge();
    jsInterface.setListener(new AdJsBridge.AdJsBridgeListener() {
      //日志上报
      @Override
      public void onSendTrack(final JsMessage message) {
        JSONObject json = message.getData();
        // A missing value object is reported as an empty string, so every track call still logs.
        String key = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 182), json);
        JSONObject value = JsonParserUtil.getObject(Base64DecryptUtils.decrypt(new byte[]{}, 184), json);
        String jsonStr = value!=null? value.toString():"";
        AdReporter.reportLog(data, AdModel2.LogType.JS_BRIDGE, regionId, key, jsonStr,null,null);
      }

      // 如果订阅了计时的消息，在初始化时输入计时时间
      @Override
      public void onRequestVideoCallback(final JsMessage message) {
        // A new timing request rearms the callback, even if an earlier threshold already fired.
        thresholdReached = false;
        thresholdMs = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 1), message.getData());
        // The timing callback goes back to this message's callback id.
        endUrl = message.getCallbackId();
      }

      // 注册可视反馈的回调
      @Override
      public void onRegisterVisibilityStateChange(JsMessage message) {
        url = message.getCallbackId();
      }

      // 注册上报通知的回调
      @Override
      public void onRegisterVideoStateChange(JsMessage message) {
        reportUrl = message.getCallbackId();
      }

      //初始化回调
      @Override
      public void onGetAdsData(JsMessage message) {
        try {
          // An empty config string makes new JSONObject throw, so the page gets a FAIL reply and
          // loadError is set rather than jsReady.
          String confStr = data.getCloseConfig()!=null?data.getCloseConfig().getJsonContent():"";
          JSONObject jsonObject = new JSONObject();
          jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), new JSONObject(confStr));
          JsEvent event = new JsEvent().setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS, jsonObject)).setMode(JsEvent.EventMode.CALLBACK).setEvent(message.getCallbackId());
          callJs(event);
          // Set only after the reply is queued; isReady needs this as well as pageFinished.
          jsReady = true;
        } catch (JSONException e) {
          JsEvent event = new JsEvent().setData(new JsEvent.EventData2(JsEvent.MessageKind.FAIL, null)).setMode(JsEvent.EventMode.CALLBACK).setEvent(message.getCallbackId());
          callJs(event);
          loadError = true;
        }
      }

      @Override
      public void onAdsConvert(final JsMessage message) {
        // Bridge callbacks are not on the main thread, so the listener call is moved there.
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
          @Override
          public void safelyRun() {
            JSONObject data = message.getData();
            // A value of 0 reports success (true) to the convert listener; any other value reports
            // false.
            int key = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 72), data);
            if (convertListener!=null)
              convertListener.onConvert(key==0);
          }
        });
      }


      @Override
      public void onCloseWebview(final JsMessage message) {
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
          @Override
          public void safelyRun() {
            // Releases the external video only; this view stays attached until release is called.
            if (videoBridge != null) videoBridge.release();
          }
        });
      }

      @Override
      public void onSetVideoState(final JsMessage message) {
        ThreadUtils2.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            JSONObject data = message.getData();
            // A missing state yields -1, which matches neither branch, so nothing happens; 0
            // pauses, 1 plays.
            int key = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 244), data, -1);
            if (key==0){
              if (videoBridge!=null)
                videoBridge.pause();
            }else if (key==1){
              if (videoBridge!=null)
                videoBridge.play();
            }
          }
        });
      }

      @Override
      public void onReducePlayTime(final JsMessage message) {
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
          @Override
          public void safelyRun() {
            JSONObject data = message.getData();
            // Returns early on null data or an absent key; a negative value is ignored below, so
            // seek only gets values of 0 or more.
            if (data==null || !data.has(HexDecryptUtils.decrypt(new byte[]{}, 114))) return;
            int key = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 23));
            if (videoBridge!=null && key>=0)
              videoBridge.seek(key);
          }
        });
      }

      @Override
      public void onCloseWobbleObserver(final JsMessage message) {

        // Stops shake sensing and drops the player, so a later start message builds a fresh one.
        if (mediaPlayer!=null) {
          mediaPlayer.stopShake();
          mediaPlayer = null;
        }
      }

      @Override
      public void onStartWobbleObserver(final JsMessage message) {
        // While a player exists, repeated start messages do nothing.
        if (mediaPlayer==null) {
          mediaPlayer = new AdVideoPlayer(getContext());
          mediaPlayer.setAdType(3);
          AdItem2 item = data.getType3Ad();
          if (item != null) {
            AdLayoutConfig lif = item.getControlInfo();
            if (lif != null) {
              mediaPlayer.setLayoutConfig(lif);
            }
          }

          AdVideoController controller = new AdVideoController(getContext(), item, mediaPlayer, new AdNetworkHelper(getContext()),
              new AdClickListener() {
                @Override
                public void onClick(AdModel adItem) {
                  // The page is told about the click first, then the click goes on to the
                  // interaction listener, if one is set.
                  JsEvent event = new JsEvent()
                      .setEvent(HexDecryptUtils.decrypt(new byte[]{}, 137))
                      .setData(new JsEvent.EventData2(JsEvent.MessageKind.SUCCESS, new JSONObject()))
                      .setMode(JsEvent.EventMode.EVENT);
                  callJs(event);

                  if (interactionListener != null) interactionListener.onClick(adItem);
                }


                @Override
                public void onViewClick(View view, AdModel adItem) {
                }
              }, null, false);
          mediaPlayer.setListener(controller);


          // If the view is already visible, no lifecycle callback will come to enable the player,
          // so it starts right away.
          if (attachedVisible) {
            mediaPlayer.setEnabled(true);
            mediaPlayer.startShake();
          }
        }
      }
    });

    // The bridge object is exposed to the page script under a decrypted name; the page sends all
    // the messages above through it.
    addJavascriptInterface(jsInterface, Base64DecryptUtils.decrypt(new byte[]{}, 5));


    // Loading starts only after the client and the bridge are in place, so early page calls reach
    // the listener.
    loadUrl(data.getCloseConfig().getUrl());
  }

  /**
   * Detaches the view from its parent and cuts the bridge, video, player and convert links, so
   * later page messages and clicks reach nothing external.
   */
  public void release() {
    ViewParent parent = getParent();
    if (parent instanceof ViewGroup){
      ViewGroup group = (ViewGroup) parent;
      group.removeView(this);
    }
    if (jsInterface !=null){
      jsInterface.setListener(null);
    }
    videoBridge = null;
    if (mediaPlayer!=null){
      mediaPlayer.stopShake();
      mediaPlayer=null;
    }
    convertListener=null;
  }

  public boolean hasLoadError() {
    return loadError;
  }

  /**
   * True only when the page has loaded and the data request was answered successfully; the two may
   * finish in either order.
   */
  public boolean isReady(){
    return pageFinished &&jsReady;
  }

  public void setOnAdsConvertListener(ConvertListener convertListener){
    this.convertListener = convertListener;
  }

  public interface ConvertListener{
    void onConvert(boolean status);
  }

  /**
   * Implemented by the video owner; every call into it is made on the main thread, and release
   * clears it.
   */
  public interface VideoControl{
    // play/pause/release/seek(xxxs)
    void play();
    void pause();
    void release();
    /**
     * Called with the page's non-negative value unchanged.
     */
    void seek(int second);
  }
}
