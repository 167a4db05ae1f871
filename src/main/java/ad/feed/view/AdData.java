/*
 * Mutable ad content whose setters write straight into fields inherited from AdActionType and
 * whose getters read them back. One instance can carry the title, description, button text, icon
 * URL, logo, media view and images to whichever view renders it.
 */
package ad.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ad.manager.AdInfo;

/**
 * Ad content for the feed views; the fields are inherited from {@link AdActionType}.
 */
public class AdData extends AdActionType {

  /**
   * Both arguments go to AdActionType's constructor, and getAdParam later returns the inherited
   * mADParam field.
   */
  public AdData(Context mContext, final AdInfo mADParam) {
    super(mContext, mADParam);
  }

  public void setIconUrl(final String iconUrl) {
    mIconUrl = iconUrl;
  }

  public void setButtonText(final String s) {
    mButtonText = s;
  }

  /**
   * Holds an arbitrary object that getData returns uncast, so callers must know its type.
   */
  public void setData(final Object data) {
    this.data = data;
  }

  public void setRegisterListener(final AdRegistrar registerListener) {
    mRegisterListener = registerListener;
  }

  public void setLogoBitmap(final Bitmap logoBitmap) {
    mLogoBitmap = logoBitmap;
  }

  @Override public String getButtonText() {
    return mButtonText;
  }

  @Override public String getDesc() {
    return mDesc;
  }

  @Override public View getMediaView() {
    return mediaView;
  }

  @Override public String getTitle() {
    return mTitle;
  }

  /**
   * Appends rather than replaces, so repeated calls accumulate images, duplicates included; a null
   * argument makes addAll throw NullPointerException.
   */
  public void addImages(final List<String> imageList) {
    mImageList.addAll(imageList);
  }

  public void setTitle(final String title) {
    mTitle = title;
  }

  public void setRenderType(final String renderType) {
    this.renderType = renderType;
  }

  public AdInfo getAdParam() {
    return mADParam;
  }

  public Object getData() {
    return data;
  }

  public void setRegisterViewListener(final AdRegisterCallback registrar) {
    mRegisterViewListener = registrar;
  }

  public void setDesc(final String desc) {
    mDesc = desc;
  }

  public void setMediaView(final View mediaView) {
    this.mediaView = mediaView;
  }

  public MediaListener getMediaListener() {
    return mMediaListener;
  }
}
