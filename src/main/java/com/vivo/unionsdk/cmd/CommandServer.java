package com.vivo.unionsdk.cmd;

import android.content.Context;

/** The service side's view of client apps; this client registers none besides itself, so others are unknown (-1). */
public class CommandServer {
    private static CommandServer instance;

    private CommandServer(Context context) {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    public int getAppType(String packageName) {
        return -1;
    }
}
