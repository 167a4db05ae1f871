/*
 * Holds the username, token and open ID from a vivo account login, set through the setters, and
 * renders them in toString by joining strings from the decrypt helpers with each field followed by
 * a quote.
 */
package app.login.account;

import app.version.callback.request.OptionalData;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 账号信息
 */
public class AccountInfo implements OptionalData {

    public String username;

    public String token;

    public String openId;


    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // The token is printed as well, and a null field shows as the text null because string
        // concatenation converts it.
        return Base64DecryptUtils.decrypt(new byte[]{}, 119) + username + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 228) + openId + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 66) + token +
                "'}";
    }
}
