package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.HashMap;

/** Asks the server whether this account bought the game. */
public class VerifyRequest extends BaseCommand {
    public void setParams(HashMap<String, String> values) {
        params.putAll(values);
    }
}
