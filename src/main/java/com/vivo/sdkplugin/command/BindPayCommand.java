package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Asks the service for the order that buys the game. */
public class BindPayCommand extends BaseCommand {
    public void setParams(Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
    }
}
