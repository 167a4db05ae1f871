/*
 * init reads agent class names from configuration into configValues, and registerAgentClass
 * instantiates each one that is a PayChannel and adds it to agents only when that agent's own init
 * runs the supplied Runnable. Almost every public call resolves its target with getAgent, a lookup
 * by getType, and quietly does nothing or returns null or false when no agent matches. Login,
 * logout, share, invite and similar calls are posted through HandlerUtils.runOnMainThread, so
 * their lookup happens later, not in the caller. wxConfigCallbacks queue listeners until
 * setWxAppid supplies a value, and miniProgramCallbacks receive every dispatched mini program
 * result.
 */
package com.sdk.user;

import ads.core.callback.EventListener;
import ads.core.callback.ResponseData;
import ads.core.callback.ResponseListener;
import ads.core.callback.StringResultListener;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ResourceLoader;

import app.sdk.boot.lifecycle.SdkManager;
import app.startup.plugin.ConfigBridge;

import com.pay.channel.base.PayChannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Loads the social agents named in the configuration and forwards lifecycle,
 * login and sharing calls to them.
 */
public class SocialAgentManager {

    /**
     * Filled only by the init callbacks in registerAgentClass, so its order follows the order in
     * which agents finish their init, not the configuration order.
     */
    private List<PayChannel> agents = new ArrayList<PayChannel>();

    /**
     * Set inside init before any loading, so a second call returns at once even if the first one
     * failed partway.
     */
    private boolean inited = false;

    /**
     * Read without a lock in registerWxConfigCallback; volatile makes a value written by
     * setWxAppid on one thread visible there.
     */
    private volatile String wxAppid;
    /**
     * Created lazily on the first registration; being copy-on-write, flushWxConfigCallbacks can
     * remove entries while iterating over a snapshot without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<StringResultListener> wxConfigCallbacks;

    /**
     * Stays 0 until init runs, then becomes 1, or 2 to 4 when the asset value matches;
     * getDefaultAgent compares it with each agent's getType.
     */
    private int defaultType = 0;

    /**
     * Created on the first registration and never cleared; a listener registered twice is notified
     * twice per dispatch.
     */
    private List<EventListener> miniProgramCallbacks;

    /**
     * Created lazily by getInstance, which takes no lock.
     */
    private static SocialAgentManager instance = null;
    /**
     * Static and shared by every instance; loadConfig clears and refills it, and init walks it to
     * register agents.
     */
    private static final List<String> configValues = new ArrayList<String>() {{
    }};

    /**
     * Returns the live list, not a copy; the init callback in registerAgentClass appends to it
     * through this method.
     */
    public static List<PayChannel> getAgents(SocialAgentManager manager) {
        return manager.agents;
    }

    public static SocialAgentManager getInstance() {
        if (SocialAgentManager.instance == null) {
            SocialAgentManager.instance = new SocialAgentManager();
        }
        return SocialAgentManager.instance;
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PayChannel agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (PayChannel agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * init runs before forwarding, so an agent whose init calls back at once is already in the
     * list and receives onCreate; repeat calls to init do nothing.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (PayChannel agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (PayChannel agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (PayChannel agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * The listener passed to the agent only replaces the result's values with an empty map;
     * nothing reaches the caller.
     */
    public void askPeopleForSomething(int type, String[] permissions, String retmsg, String joinmsg, int channelType) {
        PayChannel agent = getInstance().getAgent(channelType);
        if (agent != null) {
            agent.askPeopleForSomething(type, permissions, retmsg, joinmsg, new ResponseListener() {
                @Override
                public void onResult(final ResponseData data) {
                    data.setValues(new HashMap<>());
                }
            });
        }
    }

    /**
     * Sends reportError to each registered listener, skipping null entries; does nothing when no
     * listener was ever registered.
     */
    public void dispatchLaunchAppResult(String code, int errorCode, String errorMsg, String appid) {
        if (miniProgramCallbacks != null && !miniProgramCallbacks.isEmpty()) {
            for (EventListener callback : miniProgramCallbacks) {
                if (callback == null) {
                    continue;
                }
                callback.reportError(code, errorCode, errorMsg, appid);
            }
        }
    }

    /**
     * Same loop as dispatchLaunchAppResult but calls reportEvent, without the code argument.
     */
    public void dispatchLaunchMiniProgramResult(int errorCode, String errorMsg, String appid) {
        if (miniProgramCallbacks != null && !miniProgramCallbacks.isEmpty()) {
            for (EventListener callback : miniProgramCallbacks) {
                if (callback == null) {
                    continue;
                }
                callback.reportEvent(errorCode, errorMsg, appid);
            }
        }
    }

    /**
     * Linear scan that returns the first agent whose getType equals channelType, so a later agent
     * of the same type is never reached; null when nothing matches or no agent has been added yet.
     */
    public PayChannel getAgent(int channelType) {
        for (PayChannel agent : agents) {
            if (agent.getType() == channelType) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init this looks for type 0; afterwards for the type that init chose, defaulting to 1.
     */
    public PayChannel getDefaultAgent() {
        return getAgent(defaultType);
    }

    /**
     * Null when no agent has the type or the agent returns no ResponseData; otherwise the map from
     * getValues.
     */
    public HashMap<String, String> getLoginResult(int channelType) {
        PayChannel agent = getInstance().getAgent(channelType);
        if (agent != null) {
            ResponseData data = agent.getLoginResult();
            if (data != null) {
                return data.getValues();
            }
        }
        return null;
    }

    /**
     * Same lookup and null rules as getLoginResult, applied to the agent's user info.
     */
    public HashMap<String, String> getUserInfo(int channelType) {
        PayChannel agent = getInstance().getAgent(channelType);
        if (agent != null) {
            ResponseData data = agent.getUserInfo();
            if (data != null) {
                return data.getValues();
            }
        }
        return null;
    }

    /**
     * Locks on this instance so concurrent first calls load the configuration once. Steps: fill
     * configValues, register each class, set defaultType to 1, then read one asset XML file and
     * compare the first matching element's text, ignoring case, against four fixed strings, taking
     * the first that matches (1 to 4).
     */
    public void init() {
        synchronized (this) {
            if (inited) {
                return;
            }
            inited = true;
            // loadConfig returns before clearing when the context is null, so registration then
            // walks whatever configValues already holds.
            loadConfig(SdkManager.getSdk().getAppContext());
            Iterator<String> iter = configValues.iterator();
            while (iter.hasNext()) {
                registerAgentClass(iter.next());
            }
            // Set before the asset is read, so a missing file, a parse error or an unmatched value
            // all leave the default at 1.
            defaultType = 1;
            try {
                InputStream is = SdkManager.getSdk().getAppContext().getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 15));
                Element rootEl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
                if (rootEl != null) {
                    // item(0) yields null when the tag is absent, and the cast passes null through
                    // to the check below.
                    Element elItem = (Element) rootEl.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 3)).item(0);
                    if (elItem != null) {
                        String value = elItem.getTextContent();
                        if (value.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
                            defaultType = 1;
                        } else if (value.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 158))) {
                            defaultType = 2;
                        } else if (value.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                            defaultType = 3;
                        } else if (value.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 79))) {
                            defaultType = 4;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The lookup runs later in the posted Runnable. It needs a non-null map with one entry
     * present; the channel type comes from Integer.parseInt on another entry, which throws
     * NumberFormatException if that entry is missing or not an integer.
     */
    public void invite(HashMap<String, String> u) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (u != null) {
                    if (u.get(Base64DecryptUtils.decrypt(new byte[]{}, 102)) != null) {
                        PayChannel agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(u.get(HexDecryptUtils.decrypt(new byte[]{}, 86))));
                        if (agent != null) {
                            // The listener ignores the invite result.
                            agent.invite(u, new ResponseListener() {
                                @Override
                                public void onResult(final ResponseData data) {
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously; returns Boolean.FALSE for a null map, an absent entry or an unknown
     * channel, otherwise whatever the agent's inviteEnable returns.
     */
    public Boolean inviteEnable(HashMap<String, String> u) {
        if (u != null) {
            if (u.get(HexDecryptUtils.decrypt(new byte[]{}, 214)) != null) {
                PayChannel agent = getInstance().getAgent(Integer.parseInt(u.get(Base64DecryptUtils.decrypt(new byte[]{}, 74))));
                if (agent != null) {
                    return agent.inviteEnable();
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * This check and the two after it return false when no agent has the type, otherwise the
     * agent's own answer.
     */
    public boolean isInited(int channelType) {
        PayChannel agent = getInstance().getAgent(channelType);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    public boolean isLogined(int channelType) {
        PayChannel agent = getInstance().getAgent(channelType);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int channelType) {
        PayChannel agent = getInstance().getAgent(channelType);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }

    /**
     * When extdata is non-empty and contains a fixed marker, String.replace deletes every
     * occurrence of a fixed text before the agent is called; a null or empty extdata is passed on
     * unchanged.
     */
    public void launchMiniProgram(int channelType, String originalid, String extdata) {
        PayChannel agent = getInstance().getAgent(channelType);
        if (agent != null) {
            if (!TextUtils.isEmpty(extdata) && extdata.contains(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
                extdata = extdata.replace(HexDecryptUtils.decrypt(new byte[]{}, 110), "");
            }
            agent.launchMiniProgram(originalid, extdata);
        }
    }

    /**
     * Only channel type 3 has an effect; every other type returns without doing anything.
     */
    public void launchPage(int channelType, String url, String tbUrl) {
        if (channelType == 3) {
            // Opens the first address when the package is installed, otherwise the fallback address
            try {
                SdkManager.getSdk().getAppContext().getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 250), 0);
                Intent action = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 180), Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 153) + url));
                SdkManager.getSdk().getAppContext().startActivity(action);
            } catch (Exception e) {
                // Reached by any exception in the try block, including one thrown by the first
                // startActivity; an exception here is not caught.
                Intent action = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 241), Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 8) + tbUrl));
                SdkManager.getSdk().getAppContext().startActivity(action);
            }
        }
    }

    /**
     * No agent for the type means the request ends silently, with no callback.
     */
    public void login(int channelType) {
        HandlerUtils.runOnMainThread(new LoginRunnable(this, channelType));
    }

    public void login(int channelType, int scopes) {
        HandlerUtils.runOnMainThread(new LoginWithTypeRunnable(this, channelType, scopes));
    }

    /**
     * Unlike the two overloads above, this reports a missing agent by calling
     * callback.onResult(null), so callback must not be null.
     */
    public void login(int channelType, final ResponseListener callback) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayChannel agent = SocialAgentManager.getInstance().getAgent(channelType);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    public void logout(int channelType) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayChannel agent = SocialAgentManager.getInstance().getAgent(channelType);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    public void openApplication(int channelType) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayChannel agent = SocialAgentManager.getInstance().getAgent(channelType);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Always targets channel type 1, whatever other agents are registered, and reports a missing
     * agent with onResult(null).
     */
    public void openWxCustomer(String corpid, String kfurl, final ResponseListener callback) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayChannel agent = SocialAgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpid, kfurl, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * The list is created even when the callback is null, but a null callback is never added.
     */
    public void registerMiniProgramCallbacks(EventListener callback) {
        if (this.miniProgramCallbacks == null) {
            miniProgramCallbacks = new ArrayList<EventListener>();
        }
        if (callback != null) {
            miniProgramCallbacks.add(callback);
        }
    }

    /**
     * If wxAppid is already non-empty the callback is answered at once and not stored; otherwise
     * it waits in the queue for setWxAppid.
     */
    public void registerWxConfigCallback(StringResultListener callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<StringResultListener>();
        }
        if (callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onResult(wxAppid);
            return;
        }
        wxConfigCallbacks.add(callback);
    }

    public void setUserInfo(int channelType, HashMap<String, String> userInfo) {
        PayChannel agent = getInstance().getAgent(channelType);
        if (agent != null) {
            agent.setUserInfo(userInfo);
        }
    }

    /**
     * Stores the value first, then drains the queue; a null or empty value is still delivered to
     * every waiting callback.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        flushWxConfigCallbacks();
    }

    /**
     * The result listener only reads the message and builds text it never uses, so the outcome
     * does not reach the caller.
     */
    public void share(HashMap<String, String> u) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (u != null) {
                    if (u.get(HexDecryptUtils.decrypt(new byte[]{}, 175)) != null) {
                        PayChannel agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(u.get(HexDecryptUtils.decrypt(new byte[]{}, 52))));
                        if (agent != null) {
                            agent.share(u, new ResponseListener() {
                                @Override
                                public void onResult(final ResponseData data) {
                                    if (data != null) {
                                        new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 100));
                                        data.getMessage();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike login with a callback, cb is never called when the map, the entry or the agent is
     * missing.
     */
    public void share(HashMap<String, String> u, final ResponseListener cb) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (u != null) {
                    if (u.get(HexDecryptUtils.decrypt(new byte[]{}, 103)) != null) {
                        PayChannel agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(u.get(HexDecryptUtils.decrypt(new byte[]{}, 23))));
                        if (agent != null) {
                            agent.share(u, cb);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same lookup as share, but calls shareWithDialog, and its listener likewise discards the
     * result.
     */
    public void shareWithDialog(HashMap<String, String> u) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (u != null) {
                    if (u.get(Base64DecryptUtils.decrypt(new byte[]{}, 179)) != null) {
                        PayChannel agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(u.get(HexDecryptUtils.decrypt(new byte[]{}, 106))));
                        if (agent != null) {
                            agent.shareWithDialog(u, new ResponseListener() {
                                @Override
                                public void onResult(final ResponseData data) {
                                    if (data != null) {
                                        new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 178));
                                        data.getMessage();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    public void shareWithDialog(HashMap<String, String> u, final ResponseListener cb) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (u != null) {
                    if (u.get(HexDecryptUtils.decrypt(new byte[]{}, 162)) != null) {
                        PayChannel agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(u.get(HexDecryptUtils.decrypt(new byte[]{}, 254))));
                        if (agent != null) {
                            agent.shareWithDialog(u, cb);
                        }
                    }
                }
            }
        });
    }

    /**
     * Scopes 0 selects the agent's plain updateUserInfo; any other value is passed through to the
     * scoped overload.
     */
    public void updateUserInfo(int channelType, int scopes) {
        HandlerUtils.runOnMainThread(new UpdateUserInfoRunnable(this, channelType, scopes));
    }

    /**
     * A missing agent is reported as callback.onResult(null), so callback must not be null.
     */
    public void updateUserInfo(int channelType, final ResponseListener callback) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayChannel agent = SocialAgentManager.getInstance().getAgent(channelType);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Locks on the class rather than the instance. Each queued callback gets wxAppid once and is
     * then removed; callbacks added during the loop are not in the iterator's snapshot and stay
     * queued.
     */
    private void flushWxConfigCallbacks() {
        synchronized (SocialAgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 197));
                return;
            }
            Iterator<StringResultListener> iter = wxConfigCallbacks.iterator();
            while (iter.hasNext()) {
                StringResultListener callback = iter.next();
                callback.onResult(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    /**
     * Gets a source name from ConfigBridge, loads a list of XML strings from it, and adds the text
     * of the first element with a fixed tag from each string to configValues; strings without that
     * element are skipped.
     */
    private void loadConfig(Context context) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 144));
        if (context == null) {
            return;
        }
        // Cleared first so a repeat load does not add duplicate class names.
        configValues.clear();
        try {
            String sourceFile = ConfigBridge.getDefault().lookup(Base64DecryptUtils.decrypt(new byte[]{}, 147));
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 253) + sourceFile);
            List<String> loadString = ResourceLoader.loadFromSource(context, sourceFile);
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 21) + loadString);
            if (loadString != null && loadString.size() != 0) {
                for (String xml : loadString) {
                    // getBytes uses the platform default charset, and a parse failure on one
                    // string jumps to the catch blocks, skipping all strings after it.
                    Element rootEl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                    if (rootEl != null) {
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 88));
                        Element elItem = (Element) rootEl.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 200)).item(0);
                        if (elItem != null) {
                            configValues.add(elItem.getTextContent());
                        } else {
                            continue;
                        }
                        String value = elItem.getTextContent();
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 91) + value);
                    }
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
        } catch (SAXException e3) {
            e3.printStackTrace();
        } finally {
            // Runs on success and on every caught failure, so the closing log line always appears.
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 209));
        }
    }

    /**
     * Ignores null names and classes that are not PayChannel subclasses; newInstance needs an
     * accessible no-argument constructor, and any exception while loading or creating the agent is
     * swallowed, so that class is skipped.
     */
    private void registerAgentClass(String className) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 159) + className);
        if (className == null) {
            return;
        }
        Class<? extends PayChannel> supClass = PayChannel.class;
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<?> forName = classLoader.loadClass(className);
            if (supClass.isAssignableFrom(forName)) {
                final PayChannel agent = (PayChannel) forName.newInstance();
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 110));
                // The agent becomes visible to getAgent only when its init runs this Runnable; if
                // it never does, the agent is never added.
                agent.init(SdkManager.getSdk().getAppContext(), new Runnable() {
                    @Override
                    public void run() {
                        String msgString = Base64DecryptUtils.decrypt(new byte[]{}, 198) + className;
                        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 214), msgString);
                        getAgents(SocialAgentManager.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
            return;
        }
    }


}
