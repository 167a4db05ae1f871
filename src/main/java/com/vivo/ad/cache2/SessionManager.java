/*
 * Picks the session id to return: a new remote session when the stored id is missing or older than
 * the refresh interval, otherwise the stored id.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class SessionManager {

    /**
     * The class-level lock makes callers take turns; null prefs means the shared instance.
     */
    public synchronized static String getSessionId(Context context, SharedPreferences prefs) {
        SessionPrefs sessionPrefs = SessionPrefs.create(context, prefs);
        long mNowTime = System.currentTimeMillis();
        String mSessionId = sessionPrefs.getSessionIdValue();
        long mSessionTime = sessionPrefs.getSessionTime();
        // Seconds in either direction; a missing time reads as 0, so delta is the whole epoch age
        // and forces a request.
        long delta = Math.abs(mNowTime - mSessionTime) / 1000;

        // With the 28800 s default, a session 30000 s old gets a new id here, while one 20000 s
        // old falls through.
        if (TextUtils.isEmpty(mSessionId) || delta > sessionPrefs.getRefreshInterval()) {
            String requestId = ConfigFetcher.startRequest(context, sessionPrefs, mNowTime);
            if (AdLog.enabled) {
                String message = HexDecryptUtils.decrypt(new byte[]{}, 3) +
                        requestId + HexDecryptUtils.decrypt(new byte[]{}, 135) +
                        mSessionTime + Base64DecryptUtils.decrypt(new byte[]{}, 212) + sessionPrefs.getRefreshInterval();
                AdLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 106), message);
            }
            return requestId;
        }

        if (delta > sessionPrefs.getValidityInterval()) {
            // 20000 s exceeds the 14400 s validity default, so the id is kept and its time moves
            // to now.
            sessionPrefs.setSessionTime(mNowTime);
            if (AdLog.enabled) {
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 44) + mSessionId + HexDecryptUtils.decrypt(new byte[]{}, 185) + mSessionTime
                + Base64DecryptUtils.decrypt(new byte[]{}, 25) + sessionPrefs.getValidityInterval();
                AdLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 78), message);
            }
            return mSessionId;
        }

        if (AdLog.enabled) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 191) + mSessionId +
                    HexDecryptUtils.decrypt(new byte[]{}, 3) + mSessionTime
                    + HexDecryptUtils.decrypt(new byte[]{}, 123) + sessionPrefs.getValidityInterval();
            AdLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 132), message);
        }
        // Within validity, the id is returned with nothing written.
        return mSessionId;
    }
}
