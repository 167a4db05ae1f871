/*
 * Converts a string by calling gdtadv with selector 398 and casting the result to String; callers
 * such as BidAdLoader.cacheResult catch the declared ResultException. The static initializer reads
 * a value from the environment helper with default 0.
 */
package ad.util;

import app.env.Environment2;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import yaq.gdtadv;

public class ResultFetcher {
    static {
        Environment2.getInstance().getHelper().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 80), 0);
        if (true) {
            throw null;
        }
    }

    public static String fetchResult(String input) throws ResultException {
        return (String) gdtadv.getobjresult(398, 1, input);
    }

    public static class ResultException extends Exception {
    }

}
