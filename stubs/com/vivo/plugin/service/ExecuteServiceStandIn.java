// Stand-in for the account and pay service of the other app that the client binds (not rebuilt here).
// It signs in the account a run hands it, answers every payment unpaid unless a test's own call sets it
// paid, and refuses every paid-copy check (verify and pay-binding commands).
package com.vivo.plugin.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ExecuteServiceStandIn extends ExecuteServiceAIDL.Stub {
    private IAccountCallBack accountCallBack;
    private IPayAndRechargeCallBack payCallBack;
    private IClient client;
    private boolean paid;
    public final List<String> commands = new ArrayList<>();

    /** Only a test's own call makes payments succeed. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Signs in the account the run hands over. */
    public void signIn(String openId, String authToken, String expire) throws RemoteException {
        accountCallBack.loginResult(openId, authToken, expire);
    }


    @Override
    public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                 int orientation, ISinglePayCallBack singlePayCallBack) {
        this.accountCallBack = accountCallBack;
        this.payCallBack = payCallBack;
    }

    @Override
    public void registerClient(IClient client, String packageName, String appId, int sdkVersion, int clientVersion) {
        this.client = client;
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
    }

    @Override
    public void doCommand(String commandKey, String jsonArg, String packageName, int clientVersion) throws RemoteException {
        commands.add(commandKey);
        // a pay page (jump types 3, 27, 39, 45): answered unpaid unless a test set paid
        JSONObject arg = parse(jsonArg);
        String jumpType = arg.optString("jumpType");
        if ("JumpCommand".equals(commandKey) && payCallBack != null
                && ("3".equals(jumpType) || "27".equals(jumpType) || "39".equals(jumpType) || "45".equals(jumpType))) {
            String key = arg.optString("transNo", arg.optString("cpOrderNo"));
            payCallBack.payResult(key, paid, "", arg.optString("orderAmount"), "");
        }
        // the paid-copy check: an empty answer, which the client reads as refused
        if (("VerifyRequest".equals(commandKey) || "BindPayCommand".equals(commandKey)) && client != null) {
            client.doCommandCallback("VerifyRequest".equals(commandKey) ? 50202 : 50203, new JSONObject().toString());
        }
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Claims every ability, so requests reach it and get its answer. */
    @Override
    public boolean checkApkAbility(String ability, String arg1, String arg2) {
        return true;
    }
}
