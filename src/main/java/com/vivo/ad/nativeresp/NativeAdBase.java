/*
 * Base class for native ad loaders. It passes the context and params to the shared loader base,
 * keeps the caller's listener, and leaves subclasses to handle a loaded list of ads or an empty
 * result. getAdType returns a fixed decoded string.
 */
package com.vivo.ad.nativeresp;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.AdLoaderBase;
import com.vivo.ad.model.AdData;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

public abstract class NativeAdBase extends AdLoaderBase {
   public NativeAdListener adListener;

   public NativeAdBase(Context context, NativeAdParams nativeAdParams, NativeAdListener nativeAdListener) {
      super(context, nativeAdParams);
      this.adListener = nativeAdListener;
   }

   public abstract void onAdsLoaded(List<AdData> places);

   public abstract void onNoAdResult();

   @Override
   public String getAdType() {
      return HexDecryptUtils.decrypt(new byte[]{-15},197);
   }
}
