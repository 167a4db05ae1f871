/*
 * Accepts a request only when it, its params, and both appId and slotId there are non-null and
 * non-empty.
 */
package ad.util;

import ad.model.AdRequest;

import android.text.TextUtils;

public class AdInfoValidator {

   public static boolean isValid(AdRequest request) {
      return request != null && request.getParams() != null && !TextUtils.isEmpty(request.getParams().appId) && !TextUtils.isEmpty(request.getParams().slotId);
   }
}
