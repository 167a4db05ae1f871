// Stand-in for the GDT (Tencent ads) SDK's component names com.qq.e.comm.constants.CustomPkgConstants.
// The GDT SDK is not part of this build, so it declares no components: every name is empty.
package com.qq.e.comm.constants;

public class CustomPkgConstants {

    public static String getADActivityName() {
        return "";
    }

    public static String getDownLoadServiceName() {
        return "";
    }

    public static String getPortraitADActivityName() {
        return "";
    }
}
