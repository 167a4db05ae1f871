/*
 * Reads and writes WebView cookies for whitelisted pages, carrying login fields, device
 * identifiers and a request signature, and reads them back into order and request parameter
 * objects. updateCookie pulls the existing login values out of a page's cookies, rebuilds them
 * with fresh device data through buildCookieMap and stores them through writeCookies.
 * reportDeviceInfo calls updateCookie first and builds the device entries itself only when that
 * fails, then adds environment fields. parseCookieInfo and parseCookieData both depend on
 * readCookieMap splitting the cookie string into key/value pairs. All state lives in the
 * process-wide CookieManager, so writes here are visible to every later read of the same host.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.cache.OaidInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.OrderParams;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class CookieHelper {

	// Reads the login fields from the existing cookies and writes them back together with fresh device data.
	public static boolean updateCookie(Context context, String url) {
		if (null == context || !DomainWhitelist.isWhitelistedUrl(url)) {
			return false;
		}
		// A null or empty cookie string ends the update with false, so the caller can fall back to
		// building the device entries without login fields.
		String cookies = CookieManager.getInstance().getCookie(url);
		if (TextUtils.isEmpty(cookies)) {
			return false;
		}
		String splitPattern = Base64DecryptUtils.decrypt(new byte[]{}, 118);
		String[] cookieArray = cookies.split(splitPattern);
		String oriOpenId = "";
		String oriToken = "";
		for (String cookie : cookieArray) {
			if (!TextUtils.isEmpty(cookie)) {
				String[] temp = cookie.split(HexDecryptUtils.decrypt(new byte[]{}, 111));
				// A pair whose value contains the separator again splits into more than two parts
				// and is skipped; keys are trimmed but values keep any spaces; a repeated key
				// keeps the last value seen.
				if (temp.length == 2) {
					String key = temp[0].trim();
					if (TextUtils.equals(key, Base64DecryptUtils.decrypt(new byte[]{}, 153))) {
						oriOpenId = temp[1];
					} else if (TextUtils.equals(key, HexDecryptUtils.decrypt(new byte[]{}, 157))) {
						oriToken = temp[1];
					}
				}
			}
		}
		String resolvedUrl = url;
		// URLs containing this fragment have their cookies written to one fixed URL instead of the
		// page URL.
		if (url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 52))) {
			resolvedUrl = HexDecryptUtils.decrypt(new byte[]{}, 85);
		}
		// Empty strings reach buildCookieMap when no login cookie was found, so the rewrite still
		// happens and true is returned.
		Map<String, String> cookieMap = buildCookieMap(context, oriOpenId, oriToken);
		writeCookies(resolvedUrl, cookieMap);
		return true;
	}

	public static void reportDeviceInfo(Context context, String url) {
		if (null == context || !DomainWhitelist.isWhitelistedUrl(url)) {
			return;
		}
		// Stays empty when updateCookie succeeded, because the device and login entries were
		// already written there; only the environment fields below are added in that case.
		HashMap<String, String> map = new HashMap();
		if (!updateCookie(context, url)) {
			map = buildCookieMap(context, null, null);
		}
		String sdkVer = String.valueOf(Build.VERSION.SDK_INT);
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 99), sdkVer);
		String version = Build.VERSION.RELEASE;
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 126), version);
		String pkg = context.getPackageName();
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 253), pkg);
		if (!TextUtils.isEmpty(url) && url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 239))) {
			// The openid taken from the query string is added only when the URL contains the
			// fragment and its query holds the checked key.
			Map<String, String> urlMap = UrlHelpers.getUriQueryMap(url);
			if (null != urlMap && urlMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
				String openid = urlMap.get(HexDecryptUtils.decrypt(new byte[]{}, 88));
				map.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), openid);
			}
		}
		// The same key is read back by parseCookieInfo as its third value.
		String unionAPI = String.valueOf(0);
		map.put(Base64DecryptUtils.decrypt(new byte[]{}, 131), unionAPI);
		String appVc = Helpers.formatPackageVersion(context);
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 27), appVc);
		String channelId = ChannelInfoManager.getInstance().getChannelId();
		map.put(Base64DecryptUtils.decrypt(new byte[]{}, 48), channelId);
		String platform = Helpers.isVivoMobile() ? HexDecryptUtils.decrypt(new byte[]{}, 170)
				: Base64DecryptUtils.decrypt(new byte[]{}, 214);
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 45), platform);
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 63));
		// Every entry, including those from buildCookieMap in the fallback case, goes to one fixed
		// host rather than the page URL.
		writeCookies(Base64DecryptUtils.decrypt(new byte[]{}, 47), map);
	}

	public static OrderParams parseCookieInfo(String url) {
		// Keys missing from the cookies come back as null fields in the returned object.
		Map<String, String> map = readCookieMap(url);
		String openId = map.get(HexDecryptUtils.decrypt(new byte[]{}, 219));
		String token = map.get(HexDecryptUtils.decrypt(new byte[]{}, 181));
		String unionApi = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 131));
		return new OrderParams(openId, token, unionApi);
	}

	public static RequestParams parseCookieData(String url) {
		Map<String, String> map = readCookieMap(url);
		String cookieAppVersion = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 117));
		String channelId = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 129));
		String cookiePKG = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 1));
		String cookieSign = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 34));
		String cookiePackageName = map.get(HexDecryptUtils.decrypt(new byte[]{}, 108));
		String forbidLog = Base64DecryptUtils.decrypt(new byte[]{}, 47);
		String append = Base64DecryptUtils.decrypt(new byte[]{}, 147) + cookiePKG
				+ Base64DecryptUtils.decrypt(new byte[]{}, 39) + channelId
				+ HexDecryptUtils.decrypt(new byte[]{}, 86) + cookieSign
				+ HexDecryptUtils.decrypt(new byte[]{}, 98) + cookieAppVersion;
		LOG.d(forbidLog, append);
		RequestParams bean = new RequestParams();
		bean.setSign(cookieSign);
		bean.setPackageName(cookiePKG);
		bean.setExtra(channelId);
		bean.setVersionName(cookieAppVersion);
		// The app name is filled in only when the two package values differ; two nulls count as
		// equal and leave it unset.
		if (!TextUtils.equals(cookiePackageName, cookiePKG)) {
			bean.setAppName(cookiePackageName);
		}
		return bean;
	}

	private static HashMap<String, String> buildCookieMap(Context ctx, String openId, String token) {
		HashMap<String, String> map = new HashMap();
		addDeviceIds(map, ctx);
		String manufacturer = Device.getProductName();
		manufacturer = StringResolver.encode(manufacturer);
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 76), manufacturer);
		openId = StringResolver.encode(openId);
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 250), openId);
		token = StringResolver.encode(token);
		map.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), token);
		// Milliseconds since boot, so the value changes on every call and makes each signed map
		// different.
		long boottime = SystemClock.elapsedRealtime();
		String boot = StringResolver.encode(String.valueOf(boottime));
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 83), boot);
		// The signature covers every entry added above.
		String sign = RequestSigner.buildSignedParams(ctx, map);
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 230), sign);
		return map;
	}

	private static Map<String, String> readCookieMap(String url) {
		String cookies = CookieManager.getInstance().getCookie(url);
		Map<String, String> map = new HashMap();
		// With no cookies an empty map is returned, so every lookup in the parse methods yields
		// null.
		if (TextUtils.isEmpty(cookies)) {
			return map;
		}
		String splitPattern = HexDecryptUtils.decrypt(new byte[]{}, 223);
		String[] cookieArray = cookies.split(splitPattern);
		for (String cookie : cookieArray) {
			if (!TextUtils.isEmpty(cookie)) {
				String[] temp = cookie.split(HexDecryptUtils.decrypt(new byte[]{}, 119));
				if (2 == temp.length) {
					String key = temp[0].trim();
					String value = temp[1];
					map.put(key, value);
				}
			}
		}
		return map;
	}

	private static void addDeviceIds(HashMap<String, String> map, Context ctx) {
		IdInfo info;
		int api = Build.VERSION.SDK_INT;
		// OAID and VAID are only gathered on API 28 and above; when no id info comes back, empty
		// values are stored instead.
		if (api >= 28) {
			info = Device.getDeviceAvalidIds(ctx);
			if (info != null) {
				if (info instanceof OaidInfo) {
					String oaid = ((OaidInfo) info).getOaid();
					oaid = StringResolver.encode(oaid);
					map.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), oaid);
				} else {
					map.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), "");
				}
				String vaid = info.getVaid();
				vaid = StringResolver.encode(vaid);
				map.put(HexDecryptUtils.decrypt(new byte[]{}, 86), vaid);
			} else {
				map.put(Base64DecryptUtils.decrypt(new byte[]{}, 129), "");
				map.put(Base64DecryptUtils.decrypt(new byte[]{}, 191), "");
			}
		}
		if (null != ctx) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
			boolean useImei = pref.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 118), false);
			// IMEI is added only when the stored preference flag is true and the API level is
			// below 29, so on API 28 with the flag set both the OAID/VAID entries and the IMEI are
			// sent, while API 29 sends no IMEI.
			if (useImei && api < 29) {
				String imei = Device.getImei(ctx);
				imei = StringResolver.encode(imei);
				map.put(HexDecryptUtils.decrypt(new byte[]{}, 240), imei);
			}
		}
	}

	private static void writeCookies(String host, Map<String, String> map) {
		// A null host, null map or empty map writes nothing.
		if (null == host || null == map || map.size() <= 0) {
			return;
		}
		CookieManager manager = CookieManager.getInstance();
		// Cookie acceptance is switched on before writing so the setCookie calls below are not
		// dropped.
		manager.setAcceptCookie(true);
		String stuff = Base64DecryptUtils.decrypt(new byte[]{}, 81);
		String endMark = HexDecryptUtils.decrypt(new byte[]{}, 28);
		for (Map.Entry<String, String> item : map.entrySet()) {
			String key = item.getKey();
			String value = item.getValue();
			// Each entry becomes its own cookie string of key, separator, value and end mark, set
			// one call at a time.
			String cookie = key + stuff + value + endMark;
			manager.setCookie(host, cookie);
		}
	}

	@TargetApi(21)
	public static void clearCookies() {
		CookieManager cookieManager = CookieManager.getInstance();
		// API 21 and above use the asynchronous removal with no callback; older levels use the
		// older synchronous call; flush then persists the emptied store.
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.removeAllCookies(null);
		} else {
			cookieManager.removeAllCookie();
		}
		cookieManager.flush();
	}

	public static String getCookie2(String url) {
		// Returns the raw cookie string for the URL without any parsing.
		return CookieManager.getInstance().getCookie(url);
	}

}
