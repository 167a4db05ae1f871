package com.vivo.mobilead.unified;

/** An ad in a bidding: its price, and the win or loss notice it is sent. */
public interface IBidding {
    int getPrice();

    String getPriceLevel();

    void sendWinNotification(int price);

    void sendLossNotification(int reason, int winPrice, int winSource, String winAdn);
}
