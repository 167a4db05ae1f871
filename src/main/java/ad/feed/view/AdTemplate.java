/*
 * Describes a native ad layout as integer view ids plus the ad's root View. Builder holds public
 * id fields, set through chained setters or by direct assignment, and build() hands the Builder to
 * AdTemplate's constructor. That constructor reads the values through Builder's static getters and
 * copies adView into its own field, which getAdView returns.
 */
package ad.feed.view;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * Layout description of a native ad, created with {@link Builder}.
 */
public class AdTemplate {
  /**
   * Public and non-final, so code can reassign it after construction, and getAdView returns the
   * current value.
   */
  public View adView;

  /**
   * The builder must be non-null, or the first static accessor call throws NullPointerException.
   */
  public AdTemplate(@NonNull final Builder builder) {
    final int layoutId = Builder.getLayoutId(builder);
    final int backId = Builder.getBackgroundId(builder);
    final int mediaId = Builder.getMediaId(builder);
    final int titleId = Builder.getTitleId(builder);
    final int textId = Builder.getDescId(builder);
    final int logoId = Builder.getLogoId(builder);
    adView = Builder.getAdView(builder);
    final int buttonId = Builder.getCtaId(builder);
    final int adLabelId = Builder.getAdLabelId(builder);
    final int ratingId = Builder.getRatingId(builder);
    final int iconId = Builder.getIconId(builder);
    final int bodyId = Builder.getBodyId(builder);
  }

  public View getAdView() {
    return adView;
  }

  public static final class Builder {
    /**
     * Final and set to 0 by the constructor with no setter, so every builder reports layout id 0.
     */
    public final int layoutId;
    public int descId;
    public int adLabelId;

    /**
     * The View passed in becomes adView. Every id field starts at Java's default 0 until it is
     * set.
     */
    public Builder(View v) {
      Collections.emptyMap();
      layoutId = 0;
      adView = v;
    }

    /**
     * Static accessors take the builder as an argument instead of being instance methods, and each
     * returns the matching field.
     */
    public static View getAdView(final Builder builder) {
      return builder.adView;
    }

    /**
     * Id fields are public, so callers can set them directly as well as through the setters; unset
     * ids stay 0.
     */
    public   int titleId;
    public   int ctaId;
    public   int mediaId;
    public   int backgroundId;
    /**
     * Public and non-final, so it can be swapped after construction; build() captures whatever it
     * holds at that moment.
     */
    public   View adView;
    public   int bodyId;
    public   int iconId;
    public   int logoId;

    public static int getTitleId(final Builder layoutBuilder) {
      return layoutBuilder.titleId;
    }
    
    public static int getIconId(final Builder builder) {
      return builder.iconId;
    }
    
    public static int getDescId(final Builder builder) {
      return builder.descId;
    }
    
    public static int getBackgroundId(final Builder builder) {
      return builder.backgroundId;
    }
    
    public static int getLogoId(final Builder builder) {
      return builder.logoId;
    }
    
    public static int getMediaId(final Builder builder) {
      return builder.mediaId;
    }
    
    public static int getLayoutId(final Builder builder) {
      return builder.layoutId;
    }
    
    public static int getCtaId(final Builder builder) {
      return builder.ctaId;
    }
    
    public static int getBodyId(final Builder builder) {
      return builder.bodyId;
    }
    
    public static int getAdLabelId(final Builder builder) {
      return builder.adLabelId;
    }
    
    public static int getRatingId(final Builder builder) {
      return builder.ratingId;
    }

    /**
     * Setters return this so calls chain, for example new
     * Builder(v).setTitleId(a).setCtaId(b).build().
     */
    @NonNull
    public final Builder setLogoId(final int logoId) {
      this.logoId = logoId;
      return this;
    }
    
    /**
     * The parameter is named textViewId, but the value lands in descId, which getDescId reads
     * back.
     */
    @NonNull
    public final Builder setDescId(final int textViewId) {
      descId = textViewId;
      return this;
    }

    /**
     * Each call makes a new AdTemplate. Later changes to the builder do not reach templates
     * already built, because the template copies the adView reference when it is constructed.
     */
    @NonNull public final AdTemplate build() {
      return new AdTemplate(this);

    }
    @NonNull
    public final Builder setMediaId(final int mediaId) {
      this.mediaId = mediaId;
      return this;
    }
    
    @NonNull public final Builder setBackgroundId(final int backgroundId) {
      this.backgroundId = backgroundId;
      return this;
    }

    @NonNull  public final Builder setTitleId(int titleId) {
      this.titleId = titleId;
      return this;
    }
    
    @NonNull public final Builder setCtaId(final int ctaId) {
      this.ctaId = ctaId;
      return this;
    }
    
    @NonNull public final Builder setAdLabelId(final int adLabelId) {
      this.adLabelId = adLabelId;
      return this;
    }

    /**
     * ratingId, bodyId and iconId have no setter; assign the public fields directly before build().
     */
    public   int  ratingId;
  }
}
