/*
 * Holds the timeout values in seconds, all 60 by default, plus a map of request parameters that
 * keeps insertion order. HttpClientManager reads only the three timeouts.
 */
package app.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求配置 连接超时 读取超时 写超时
 */
public class RequestConfig {

    public int connectTimeout = 60; //连接超时
    public Map<String, String> params = new LinkedHashMap(); //请求参数map
    public int readTimeout = 60; //读取超时
    public int writeTimeout = 60; //写入超时

    @Override
    public String toString() {
        // Builds the string from decoded labels joined with the field values, and the params map
        // is printed with Map.toString.
        return Base64DecryptUtils.decrypt(new byte[]{}, 150) + this.connectTimeout + Base64DecryptUtils.decrypt(new byte[]{}, 162) +
                this.params + Base64DecryptUtils.decrypt(new byte[]{}, 134) + this.readTimeout + HexDecryptUtils.decrypt(new byte[]{}, 67) + this.writeTimeout + "}";
    }
}
