/*
 * The provider fills in the fields directly, and the cards read them through the getters. The app
 * details come from the params of the AdInfo record and read "" while there is no record.
 * Registering the shown views is passed on to whichever provider hook is set. A tap on an
 * information link is reported as an event of the record.
 */
package ad.feed.view;

import ad.manager.AdInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded native ad as the card views see it: its texts and images, the ad record it answers, and
 * the provider's hooks that register the shown views and take the clicks.
 */
public class AdActionType {

    /**
     * Hears of the download of the advertised app: its progress, a failure with code and message,
     * the finish, and the install.
     */
    public interface DownloadListener2 {
        void downloadActive(int progress);

        void downloadFailed(int errorCode, String errorMsg);

        void downloadFinished();

        void appInstalled();
    }

    /**
     * The ClickType names double as event names in onViewClick.
     */
    public static class ClickAction {
        public enum ClickType { PRIVACY, PERMISSION, INTRODUCE }
    }

    public Context mContext;
    public AdInfo mADParam;
    public String mIconUrl;
    public String mButtonText;
    public String mTitle;
    public String mDesc;
    public String renderType;
    public Object data;
    public View mediaView;
    public Bitmap mLogoBitmap;
    public Bitmap mBigBitmap;
    /**
     * Final, and getImageList hands out this very list, so callers add to and read the same list.
     */
    public final List<String> mImageList = new ArrayList<>();
    /**
     * There is one hook for each registerView form: a container goes to mRegisterListener and a
     * template to mRegisterViewListener.
     */
    public AdRegistrar mRegisterListener;
    public AdRegisterCallback mRegisterViewListener;
    public MediaListener mMediaListener;
    public DownloadListener2 mDownloadListener;

    public AdActionType(Context context, AdInfo adParam) {
        mContext = context;
        mADParam = adParam;
    }

    public AdInfo getADParam() {
        return mADParam;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public View getMediaView() {
        return mediaView;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public List<String> getImageList() {
        return mImageList;
    }

    public String getRenderType() {
        return renderType;
    }

    public Bitmap getAdLogo() {
        return mLogoBitmap;
    }

    public Bitmap getBigBitmap() {
        return mBigBitmap;
    }

    public void setBigBitmap(Bitmap bitmap) {
        mBigBitmap = bitmap;
    }

    public String getAdSource() {
        return mADParam == null ? "" : mADParam.getAdSource();
    }

    /**
     * Reads "" while there is no record. AdInfo.getParam also gives "" for a missing key, so an
     * unknown app name reads as "".
     */
    public String getAdName() {
        return mADParam == null ? "" : mADParam.getParam("appName");
    }

    public String getAdVersion() {
        return mADParam == null ? "" : mADParam.getParam("appVersion");
    }

    public String getAdCompany() {
        return mADParam == null ? "" : mADParam.getParam("appCompany");
    }

    public void setDownloadListener(DownloadListener2 listener) {
        mDownloadListener = listener;
    }

    /** Hands the shown template and its clickable views to the provider that loaded the ad. */
    public void registerView(AdTemplate template, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        // With no hook set, the call does nothing and reports nothing.
        if (mRegisterViewListener != null) {
            mRegisterViewListener.registerAd(template, clickViews, layoutParams);
        }
    }

    public void registerView(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        if (mRegisterListener != null) {
            mRegisterListener.registerView(container, clickViews, layoutParams);
        }
    }

    /** A tap on one of the ad's information links (privacy, permissions, app introduction). */
    public void onViewClick(ClickAction.ClickType type, View view) {
        if (mADParam != null) {
            // The event name is the type's name, such as "PRIVACY", and its message is the app
            // name from the record; the tapped view is not used.
            mADParam.reportEvent(type.name(), getAdName());
        }
    }
}
