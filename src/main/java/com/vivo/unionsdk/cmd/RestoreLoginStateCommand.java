/*
 * Copies a RequestParams map straight into the command, bypassing addParam. It can also add a
 * parent record under keys with a "parent_" prefix, so a parent key uid becomes parent_uid and
 * both records sit side by side.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.mask.RequestParams;

import java.util.Map;

public class RestoreLoginStateCommand extends BaseCommand {
    public void setCommandPrams(RequestParams requestParams) {
        params.putAll(requestParams.toMap());
    }

    /** Adds the parent record, its keys marked with a prefix. */
    public void addParentParam(RequestParams parentParams) {
        for (Map.Entry<String, String> entry : parentParams.toMap().entrySet()) {
            params.put("parent_" + entry.getKey(), entry.getValue());
        }
    }
}
