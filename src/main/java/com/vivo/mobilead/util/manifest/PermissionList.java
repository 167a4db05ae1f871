/*
 * Permissions that ManifestChecker.checkPermissions requires; empty means nothing is checked.
 */
package com.vivo.mobilead.util.manifest;

public class PermissionList {
    public static final String[] REQUIRED_PERMISSIONS = new String[]{};
}
