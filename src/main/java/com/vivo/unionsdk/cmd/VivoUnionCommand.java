/*
 * Wraps an api code and a params string as two text fields.
 */
package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {
    public void setCommandParams(String apiCode, String params) {
        addParam("apiCode", apiCode);
        addParam("params", params);
    }
}
