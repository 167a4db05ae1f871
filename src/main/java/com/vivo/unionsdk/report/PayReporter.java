/*
 * Sends payment and event reports and records whether each payment report reached the server.
 * reportPayment collects device identifiers, app and order fields, and posts them through
 * Downloader; its callback turns the outcome into a status report through report,
 * reportWithNetwork and reportParams. reportParams packs a result code and positional values into
 * a map, and every postReport overload ends in ReportManager.reportEvent, filling unset arguments
 * with defaults. All failures are ignored or turned into a further report; nothing is returned to
 * callers.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.account.UnionSessionManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReporter {

	public static void report(Context context, boolean needSend, String time) {
		reportWithNetwork(context, needSend, time);
	}

	/**
	 * The third argument fills the third positional value, which carries the channel id on success
	 * or the server or error message on failure.
	 */
	private static void reportWithNetwork(Context context, boolean status, String channelId) {
		String result = HexDecryptUtils.decrypt(new byte[]{}, 206);
		try {
			String version = Helpers.getAppVersionName(context, context.getPackageName());
			String state = status ? Base64DecryptUtils.decrypt(new byte[]{}, 65)
					: HexDecryptUtils.decrypt(new byte[]{}, 21);
			String sign = channelId;
			String network = NetworkUnit.getConnectionType(context);
			// Order matters here: the values become numbered parameters 1 to 4 in reportParams.
			String[] info = new String[]{version, state, sign, network};
			reportParams(context, result, info);
		} catch (Exception e) {
			// Reporting failures are ignored.
		}
	}

	public static void reportStub(Context context, String debug) {}

	public static void syncCookies(Context context) {
		ReportManager.getInstance(context);
	}

	public static void reportParams(Context context, String result, String... params) {
		// An empty result or a null context drops the report silently.
		if (!TextUtils.isEmpty(result) && null != context) {
			HashMap<String, String> map = new HashMap();
			map.put(Base64DecryptUtils.decrypt(new byte[]{}, 23), result);
			// Parameters are stored under numbered keys starting at 1.
			for (int i = 1; i <= params.length; i++) {
				// For two values a and b the map gets the prefix followed by 1 mapped to a and the
				// prefix followed by 2 mapped to b.
				map.put(Base64DecryptUtils.decrypt(new byte[]{}, 116) + i, params[i - 1]);
			}
			postReport(map, context);
		}
	}

	public static void postReport(final HashMap<String, String> params, final Context context) {
		String packageName = context.getPackageName();
		String version = null;
		String pluginName = null;
		// The plugin record for the calling package supplies name and version; both stay null when
		// no record exists.
		RequestParams plugin = PluginRegistry.getInstance().findRecord(packageName);
		if (null != plugin) {
			pluginName = plugin.getName();
			version = plugin.getVersionName();
		}
		int appType = UnionSessionManager.getAppTypeOf(context, packageName);
		// The plugin name fills the sdkVer slot and the plugin version fills the pluginVer slot of
		// the final overload.
		postReport(params, context, appType, packageName, pluginName, version, true);
	}

	public static void postReport(final HashMap<String, String> params, final Context context, int appVersion, String packageName, String sdk_version) {
		postReport(params, context, appVersion, packageName, sdk_version, true);
	}

	public static void postReport(final HashMap<String, String> params, final Context context, int appVersion, String packageName,
	                              String sdk_version, String plugin_version) {
		postReport(params, context, appVersion, packageName, sdk_version, plugin_version, true);
	}

	public static void postReport(final HashMap<String, String> params, final Context context, int appVersion, String packageName,
	                              String apiVer, boolean needReport) {
		// This overload sends a null plugin version.
		ReportManager.reportEvent(params, context, appVersion, packageName, apiVer, null, needReport);
	}

	public static void postReport(final HashMap<String, String> params, final Context context, int appVersion, String packageName,
	                              String sdkVer, String pluginVer, boolean needReport) {
		ReportManager.reportEvent(params, context, appVersion, packageName, sdkVer, pluginVer, needReport);
	}

	public static void reportPayment(final Context context, VivoPayInfo source) {
		HashMap<String, String> map = new HashMap();
		ReportManager.addDeviceIds(map, context);
		String manufacturer = Device.getProductName();
		String sdkVersion = Base64DecryptUtils.decrypt(new byte[]{}, 56);
		String appId = source.getAppId();
		String channel = ChannelInfoManager.getInstance().getChannelId();
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 150), manufacturer);
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 81), sdkVersion);
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 75), appId);
		// Order numbers are added only when non-empty, so an absent number leaves its key out
		// rather than sending an empty value.
		if (!TextUtils.isEmpty(source.getTransNo())) {
			String transNo = source.getTransNo();
			map.put(HexDecryptUtils.decrypt(new byte[]{}, 164), transNo);
		}
		if (!TextUtils.isEmpty(source.getCpOrderNo())) {
			String cpOrderNo = source.getCpOrderNo();
			map.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), cpOrderNo);
		}
		map.put(Base64DecryptUtils.decrypt(new byte[]{}, 88), channel);
		map.put(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 168));
		Downloader.download(StringResolver.reportUrl, map, new LoadCallback() {
			@Override
			public void onDataLoadSucceeded(ParsedData data) {
				// Only a parsed response whose code equals 200 counts as success; a null result or
				// any other code reports failure with the server message or an empty string.
				if (data != null && data.getCode() == 200) {
					PayReporter.report(context, true, ChannelInfoManager.getInstance().getChannelId());
				} else {
					PayReporter.report(context, false, (data == null) ? "" : (String) data.getMessage());
				}

			}

			@Override
			public void onDataLoadFailed(LoadError error) {
				PayReporter.report(context, false, error.getErrorMessage());
			}
		}, new ResponseParser() {
			@Override
			public ParsedData parseData(JSONObject obj) throws JSONException {
				// A null body gives null data, which the success callback treats as failure;
				// message and code are set only when their keys are present.
				if (obj != null) {
					ParsedData data = new ParsedData();
					if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 120))) {
						data.setMessage(obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 241)));
					}
					if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 178))) {
						data.setCode(obj.getInt(HexDecryptUtils.decrypt(new byte[]{}, 171)));
					}
					return data;
				}
				return null;
			}
		});
	}
}
