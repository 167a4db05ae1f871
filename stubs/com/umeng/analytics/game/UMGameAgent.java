// Stand-in for the Umeng game analytics SDK's UMGameAgent (not served on Maven Central): keeps each game record it is handed, in memory.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class UMGameAgent {

    public static final List<String> records = new CopyOnWriteArrayList<>();
    public static Context context;
    public static int playerLevel;

    private static synchronized void record(String kind, Object... values) {
        StringBuilder sb = new StringBuilder(kind);
        for (Object v : values) sb.append(',').append(v);
        records.add(sb.toString());
    }

    public static void init(Context c) {
        context = c;
    }

    public static void pay(double cash, double coin, int source) {
        record("pay", cash, coin, source);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        record("pay", cash, item, amount, price, source);
    }

    public static void buy(String item, int amount, double price) {
        record("buy", item, amount, price);
    }

    public static void use(String item, int amount, double price) {
        record("use", item, amount, price);
    }

    public static void bonus(double coin, int source) {
        record("bonus", coin, source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        record("bonus", item, amount, price, source);
    }

    public static void startLevel(String level) {
        record("startLevel", level);
    }

    public static void finishLevel(String level) {
        record("finishLevel", level);
    }

    public static void failLevel(String level) {
        record("failLevel", level);
    }

    public static void setPlayerLevel(int level) {
        playerLevel = level;
    }
}
