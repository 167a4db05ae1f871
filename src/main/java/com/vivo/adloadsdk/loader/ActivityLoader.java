/*
 * Starts a plugin activity by sending the caller's intent to a host container activity class.
 * doLoad can split the component name into an explicit proxy class and the target activity. It
 * then adds the plugin code and target name to the intent extras and resolves the container class.
 * The order is an intent extra, the explicit proxy name, a second intent extra, and finally the
 * launch mode and process of the plugin's ActivityConfig. The intent is then started, for a result
 * or with custom transitions when the caller is an Activity.
 */
package com.vivo.adloadsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.activity.SingleInstanceContainerActivity;
import com.vivo.adloadsdk.activity.SingleTaskContainerActivity;
import com.vivo.adloadsdk.activity.StandardContainerActivity;
import com.vivo.adloadsdk.activity.base.ContainerProxyActivity;

/**
 * @Title: ActivityLoader
 * @Description: 根据是否跨进程来选择是否使用代理Activity
 **/
public class ActivityLoader extends PluginLoader<Intent, Integer> {

	/**
	 * An activity counts as running in another process only when it declares a non-empty process
	 * name that differs from the host package name; a null name, or a name equal to the package
	 * name, gives the in-process container.
	 */
	private Class selectActivityClass(Context context, ActivityConfig activityConfig,
									  PluginInfo pluginInfo, int launchMode)
	{
		boolean hasOtherProcess = false;
		if (!TextUtils.isEmpty(activityConfig.processName) &&
				!TextUtils.equals(context.getPackageName(), activityConfig.processName))
		{
			hasOtherProcess = true;
		}
		AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{},132), HexDecryptUtils.decrypt(new byte[]{},98) + hasOtherProcess);
		if (hasOtherProcess)
		{
			return resolveProxyClass(pluginInfo, launchMode);
		}
		else
		{
			return resolveActivityClass(launchMode);
		}
	}

	/**
	 * Singletask and singleInstance get their own containers, while singleTop, standard and any
	 * unknown launch mode share the standard container.
	 */
	private Class resolveActivityClass(int launchMode)
	{
		switch ( launchMode )
		{
			case ActivityInfo.LAUNCH_SINGLE_TASK:
				return SingleTaskContainerActivity.class;
			case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
				return SingleInstanceContainerActivity.class;
			case ActivityInfo.LAUNCH_SINGLE_TOP:
			case ActivityInfo.LAUNCH_MULTIPLE:
			default:
				return StandardContainerActivity.class;
		}
	}

	//跨进程时，根据启动模式在插件的第一个前缀下查找同名的代理Activity类，找不到则使用默认的代理Activity
	private Class resolveProxyClass(PluginInfo pluginInfo, int launchMode)
	{
		// The in-process container is kept when the plugin has no prefixes or the prefixed class
		// cannot be found.
		Class proxyClass = resolveActivityClass(launchMode);
		String[] splitPaths = pluginInfo.splitPaths;
		if (splitPaths != null && splitPaths.length > 0)
		{
			// The candidate name joins the first prefix, a decoded segment and the container's
			// simple name, so each launch mode maps to its own proxy class under that prefix.
			String proxyClassName = splitPaths[0] + Base64DecryptUtils.decrypt(new byte[]{},239) +  proxyClass.getSimpleName();
			try
			{
				proxyClass = Class.forName(proxyClassName);
			}
			catch (ClassNotFoundException e)
			{
				// A missing class is logged and swallowed, keeping the in-process container.
				AdLogger.error(HexDecryptUtils.decrypt(new byte[]{},4), Base64DecryptUtils.decrypt(new byte[]{},24) + proxyClassName, e);
			}
		}
		return proxyClass;
	}

	//如果该类继承自ContainerProxyActivity,则判定为是插件的代理Activity
	private boolean isProxyActivity(String proxyActivityName)
	{
		Class proxyClass;
		try
		{
			proxyClass = Class.forName(proxyActivityName);
		}
		catch (ClassNotFoundException e)
		{
			// A name that cannot be loaded is not treated as a proxy, so the split is still
			// accepted.
			return false;
		}
		// Walks superclasses until Object and returns true on the first match, so indirect
		// subclasses of ContainerProxyActivity also count.
		while ( proxyClass != Object.class )
		{
			if (proxyClass == ContainerProxyActivity.class)
			{
				return true;
			}
			else
			{
				proxyClass = proxyClass.getSuperclass();
			}
		}
		return false;
	}

	/**
	 * Returning null makes PluginLoader.loadWithRequest build or reuse the plugin class loader and
	 * use the caller's own context.
	 */
	@Override
	public Context createContext(Context context, PluginInfo pluginInfo)
	{
		//没有什么需要包装Context的
		return null;
	}

	@Override
	public Integer doLoad(Context context, PluginInfo pluginInfo, String componentName, Intent intent) throws LoadException
	{
		String proxyActivityName = "";
		//组件名中带有要启动的Activity类名时，将其拆分出来
		if ( componentName.contains(HexDecryptUtils.decrypt(new byte[]{},246)) &&
				componentName.split(Base64DecryptUtils.decrypt(new byte[]{},207)).length == 2)
		{
			String[] packAndClass = componentName.split(HexDecryptUtils.decrypt(new byte[]{},27));
			proxyActivityName = packAndClass[0];
			// The check throws before any extras are written, so a rejected call leaves the intent
			// unchanged.
			if ( isProxyActivity(proxyActivityName) )
			{
				//不能直接使用代理Activity跳转
				AdLogger.warn(Base64DecryptUtils.decrypt(new byte[]{},81), Base64DecryptUtils.decrypt(new byte[]{},185));
				throw new LoadException(new Exception(Base64DecryptUtils.decrypt(new byte[]{},119)));
			}
			componentName = packAndClass[1];
		}
		//将插件信息放入intent当中
		Bundle customData = new Bundle();
		// The plugin code and the target name after any split are merged into the intent's
		// existing extras.
		int pluginId = pluginInfo.getCode();
		customData.putInt(Base64DecryptUtils.decrypt(new byte[]{},238), pluginId);
		customData.putString(Base64DecryptUtils.decrypt(new byte[]{},158), componentName);
		intent.putExtras(customData);

		//如果设置了新的ClassLoader，必须设置
		PluginClassLoader classLoader = pluginInfo.classLoader;
		if (classLoader != null)
		{
			intent.setExtrasClassLoader(classLoader);
		}
		
		// A proxy name from the split takes priority; otherwise the name may come from an intent
		// extra.
		String proxyClassName = proxyActivityName;
		if (TextUtils.isEmpty(proxyClassName))
		{
			//否则从intent中读取类名
			proxyClassName = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{},16));
		}

		try
		{
			Class<?> targetClass = null;

			// If a class named by this extra or by proxyClassName is missing, the outer catch
			// fails the load. A missing class named by the third extra is only logged.
			String targetProxyActivity = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{},249));
			if (!TextUtils.isEmpty(targetProxyActivity))
			{
				targetClass = Class.forName(targetProxyActivity);
				AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{},178), Base64DecryptUtils.decrypt(new byte[]{},50) + targetClass);
			}
			else if (!TextUtils.isEmpty(proxyClassName))
			{
				targetClass = Class.forName(proxyClassName);
			}
			else
			{
				String className = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{},18));
				if (!TextUtils.isEmpty(className))
				{
					try
					{
						targetClass = Class.forName(className);
						AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{},174), Base64DecryptUtils.decrypt(new byte[]{},136) + targetClass);
					}
					catch (ClassNotFoundException e)
					{
						AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{},105), HexDecryptUtils.decrypt(new byte[]{},177) + targetClass + Base64DecryptUtils.decrypt(new byte[]{},86), e);
					}
				}
			}

			// 判断class是否为空.
			if (targetClass == null)
			{
				// When no class was found, the container is picked from the component's manifest
				// config by launch mode and process; an unknown component falls back to the
				// standard container.
				ActivityConfig config = pluginInfo.findComponent(componentName);
				if (config != null)
				{
					targetClass = selectActivityClass(context, config, pluginInfo, config.launchMode);
					AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{},9),
							HexDecryptUtils.decrypt(new byte[]{},124) + config + Base64DecryptUtils.decrypt(new byte[]{},94) + targetClass);
				}
				else
				{
					targetClass = resolveActivityClass(ActivityInfo.LAUNCH_MULTIPLE);
				}
			}
			intent.setClass(context, targetClass);

			if (!(context instanceof Activity))
			{
				AdLogger.warn(Base64DecryptUtils.decrypt(new byte[]{},52), HexDecryptUtils.decrypt(new byte[]{},246));
				// Starting an activity from a non-Activity context requires
				// FLAG_ACTIVITY_NEW_TASK, otherwise startActivity fails.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			// A request code above zero is used only when the caller is an Activity; the default
			// -1, zero, or a non-Activity caller gives a plain start, e.g. code 5 from a Service
			// starts normally.
			int forResultReqCode = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{},215), -1);
			AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{},218), Base64DecryptUtils.decrypt(new byte[]{},194) + forResultReqCode + Base64DecryptUtils.decrypt(new byte[]{},19) + context);

			// Both animation ids default to 0 and are applied only when both are positive and the
			// caller is an Activity, right after the start call.
			int enterAnim = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{},106), 0);
			int exitAnim = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{},80), 0);
			if (forResultReqCode > 0 && context instanceof Activity)
			{
				((Activity) context).startActivityForResult(intent, forResultReqCode);
			}
			else
			{
				context.startActivity(intent);
			}

			//需要设置自定义过渡动画
			if (context instanceof Activity && enterAnim > 0 && exitAnim > 0)
			{
				((Activity) context).overridePendingTransition(enterAnim, exitAnim);
			}
		}
		catch (Exception e)
		{
			// Any failure, including ClassNotFoundException from the first two lookups or an error
			// from the start call, is logged and rethrown as LoadException.
			AdLogger.warn(Base64DecryptUtils.decrypt(new byte[]{},11), Base64DecryptUtils.decrypt(new byte[]{},43) + componentName
								+ Base64DecryptUtils.decrypt(new byte[]{},215) + proxyClassName + HexDecryptUtils.decrypt(new byte[]{},248), e);
			throw new LoadException(e);
		}
		// A normal return is 0; PluginLoader only checks the result against null.
		return 0;
	}
}
