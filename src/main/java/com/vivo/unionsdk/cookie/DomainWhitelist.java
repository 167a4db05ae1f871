/*
 * Decides whether a URL's host is one of the listed domains or a subdomain of one. The URL must
 * start with an accepted prefix. Then characters that java.net.URI refuses in raw form are
 * replaced, the URL is parsed, and the host is matched by suffix against each domain.
 * isWhitelistedUrl applies this to a fixed two-entry list and turns any exception into false.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public final class DomainWhitelist {

    /**
     * Filled once in the static block and only read afterwards. Each key, a character that URI
     * refuses unescaped, is swapped for its mapped text before parsing.
     */
    private static final HashMap<Character, String> charReplacements = new HashMap<>();

    static {
        charReplacements.put('|', HexDecryptUtils.decrypt(new byte[]{}, 39));
        charReplacements.put('>', Base64DecryptUtils.decrypt(new byte[]{}, 253));
        charReplacements.put('<', Base64DecryptUtils.decrypt(new byte[]{}, 237));
        charReplacements.put('%', HexDecryptUtils.decrypt(new byte[]{}, 66));
        charReplacements.put('{', HexDecryptUtils.decrypt(new byte[]{}, 112));
        charReplacements.put('}', HexDecryptUtils.decrypt(new byte[]{}, 1));
        charReplacements.put('^', HexDecryptUtils.decrypt(new byte[]{}, 76));
        charReplacements.put('`', HexDecryptUtils.decrypt(new byte[]{}, 84));
        charReplacements.put(' ', Base64DecryptUtils.decrypt(new byte[]{}, 150));
        charReplacements.put('"', Base64DecryptUtils.decrypt(new byte[]{}, 190));
    }

    /**
     * 判断传入的url是否是白名单任一域名及子域名
     */
    public static boolean isWhitelistedHost(String url, ArrayList<String> domainList) throws URISyntaxException {
        // A null url throws NullPointerException here. isWhitelistedUrl avoids that through its
        // empty check.
        if (!url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 228))) {
            return false;
        }

        // 先将url中的部分字符根据charReplacements替换
        url = decodeChars(url);
        // Malformed input throws URISyntaxException to the caller.
        URI uri = new URI(url);
        String host = uri.getHost();
        // URIs without a host, such as opaque or relative ones, are rejected.
        if (TextUtils.isEmpty(host)) return false;
        // 给host和白名单域名加上前缀后按后缀匹配
        host = HexDecryptUtils.decrypt(new byte[]{}, 192) + host;
        for (String whiteDomain : domainList) {
            if (!whiteDomain.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 180))) {
                whiteDomain = HexDecryptUtils.decrypt(new byte[]{}, 180) + whiteDomain;
            }
            // The length check runs on the prefixed domain. The first entry that matches returns
            // true, and an empty list gives false.
            if (host.endsWith(whiteDomain) && whiteDomain.length() >= 2) {
                return true;
            }
        }
        return false;

    }

    /**
     * 将url中的部分字符根据charReplacements替换
     */
    private static String decodeChars(String url) {
        // Makes a single pass in which each character is replaced at most once; inserted
        // replacement text is not scanned again.
        StringBuilder resultSb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char ch = url.charAt(i);
            if (charReplacements.containsKey(ch)) {
                resultSb.append(charReplacements.get(ch));
                continue;
            }
            resultSb.append(ch);
        }
        return resultSb.toString();
    }

    /**
     * Null and empty URLs and URLs without either accepted prefix are rejected. The two-domain
     * list is rebuilt on each call, and any exception, including URISyntaxException, is logged and
     * yields false.
     */
    public static boolean isWhitelistedUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;

        // 只处理以指定前缀开头的url
        if (!url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 79))
                && !url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
            return false;
        }

        final ArrayList<String> whiteDomains = new ArrayList<String>();
        whiteDomains.add(Base64DecryptUtils.decrypt(new byte[]{}, 91));
        whiteDomains.add(HexDecryptUtils.decrypt(new byte[]{}, 9));

        try {
            return isWhitelistedHost(url, whiteDomains);
        } catch (Exception e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 127), e);
        }
        return false;

    }
}
