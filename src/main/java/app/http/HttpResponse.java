/*
 * Mutable holder for the result of one HTTP call: status code, URL, message, body bytes and
 * content length. Fields are public and also have setters, so callers may fill it either way.
 */
package app.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResponse {
    /**
     * Starts at 500, so an instance that is never filled, like the one getWithParams returns on
     * failure, reads as a server error.
     */
    public int code = 500;
    public String url = "";
    public String message = "";
    /**
     * Nothing here sets this apart from direct field access; toString is the only reader.
     */
    public long contentLength = 0L;
    /**
     * Stays null until setBody is called; the array is stored by reference, not copied.
     */
    public byte[] body;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBody(byte[] bytes) {
        this.body = bytes;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getBody() {
        return body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Builds a single-line summary of message, code, content length and URL; the body bytes
        // are left out.
        return HexDecryptUtils.decrypt(new byte[]{}, 135) +
                message + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 240) +
                code +
                HexDecryptUtils.decrypt(new byte[]{}, 116) +
                contentLength +
                HexDecryptUtils.decrypt(new byte[]{}, 129) +
                url + '\'' +
                '}';
    }
}
