/*
 * Sends the role's map params; a null role leaves the JSON empty.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {
    public void setCommandParams(VivoRoleInfo roleInfo) {
        if (roleInfo != null) {
            params.putAll(roleInfo.toMapParams());
        }
    }
}
