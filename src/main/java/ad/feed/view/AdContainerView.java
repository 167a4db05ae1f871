/*
 * A FrameLayout that holds an ad. Every constructor ends in the four-argument one, which hands
 * only the context, attributes and style to FrameLayout. The instance keeps a listener and an
 * inner container returned by getContainer, and the class has two static mode ints.
 */
package ad.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ad.manager.AdInfo;
import ad.manager.AdViewHost;

/**
 * View container that holds an ad.
 */
@Deprecated
public class AdContainerView extends FrameLayout {
  /**
   * Static, so every instance shares these values; currentMode starts at Java's default 0 until
   * something assigns it.
   */
  public static int defaultMode = 1;
  private FrameLayout    container;
  public static int currentMode;
  private Listener       listener;

  public AdContainerView(@NonNull Context context) {
    // Delegates with style 0 and no AdData.
    this(context,0,null);
  }

  /**
   * The int reaches FrameLayout as defStyleAttr, and attrs stays null.
   */
  public AdContainerView(@NonNull Context context, int i) {
    this(context,null, i, null);
  }

  public AdContainerView(@NonNull Context context, @Nullable int i, AdData adData) {
    this(context,null,i, adData);
  }

  public AdContainerView(@NonNull Context context, AdData adData) {
    this(context,0, adData);
  }

  /**
   * The AdData argument does not reach FrameLayout; only context, attrs and defStyleAttr do.
   */
  public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdData adData) {
    super(context, attrs, defStyleAttr);
  }

  private void bindInfo(AdInfo info) {
  }

  @Deprecated
  public void setListener(Listener listener) {
    this.listener = listener;
  }


  @Deprecated
  public void bindAd(AdActionType action, AdInfo info, List<Bitmap> otherImages) {
  }

  public void refresh() {
  }

  public ViewGroup getContainer() {
    return container;
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  public void bindLayout(final AdInfo info, final AdViewHost instance) {

  }

  public void bindMedia(final AdActionType action, final AdInfo info) {

  }

  public interface Listener {
  }
}
