/*
 * Handles bid-price reporting for a single AdData that setAd assigns. getPrice and getPriceLevel
 * read the ad's page index value and key. Win and loss notifications both go through
 * reportBidding, which sends the price and result reports once and then sets notified, so later
 * win or loss calls do nothing. winBid picks the reported price from the page index. Index 2 needs
 * the caller's price within (0, value], index 1 uses the ad's own value, and other non-zero
 * indexes pass the caller's price through.
 */
package com.vivo.mobilead.bidding;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.VOpenLog;

public class BiddingAdapter implements IBidding {
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 100);
    /**
     * Set by the first reportBidding call. setAd does not clear it, so one adapter sends at most
     * one pair of reports.
     */
    private volatile boolean notified;
    private AdData ad;
    private String reportId;

    /**
     * Returns 4 when there is no ad, the page index is 0, a report was already sent, or the index
     * is unrecognized. Returns 3 for a rejected price, 2 for an accepted caller price and 1 for a
     * fixed price. Example: with index 2 and value 500, price 300 reports 300 and returns 2, while
     * price 600 reports 600 and returns 3.
     */
    public int winBid(int price) {
        if (ad == null) {
            return 4;
        }

        if (ad.getPageIndex() == 0) {
            return 4;
        }

        if (notified) {
            return 4;
        }

        int finalPrice;
        int result;
        if (ad.getPageIndex() == 2) {
            if (isPriceValid(ad, price)) {
                ad.setShowState(price);
                finalPrice = price;
                result = 2;
            } else {
                VOpenLog.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 63) + price + Base64DecryptUtils.decrypt(new byte[]{}, 112));
                // A rejected price is still reported with success set to true, and this also locks
                // the adapter against further reports.
                reportBidding(ad, true, price, 0, 0, null);
                return 3;
            }
        } else if (ad.getPageIndex() == 1) {
            // For page index 1 the caller's price is ignored and the ad's own value is both shown
            // and reported.
            finalPrice = ad.getPageIndexValue();
            ad.setShowState(ad.getPageIndexValue());
            result = 1;
        } else {
            finalPrice = price;
            result = 4;
        }

        reportBidding(ad, true, finalPrice, 0, 0, null);
        return result;
    }

    public void setAd(AdData ad, String reportId) {
        this.ad = ad;
        this.reportId = reportId;
    }

    public void reportBidding(AdData ad, boolean success, int price,
                              int failReason, int adn, String adnDes) {
        if (notified) {
            return;
        }
        notified = true;
        AdReporter3.reportBiddingPrice(ad, success, price, failReason, reportId);
        AdReporter3.reportBiddingResult(ad, success, price, failReason, adn, adnDes, reportId);
    }

    public boolean isPriceValid(AdData ad, int price) {
        if (ad == null) {
            return false;
        } else {
            // Valid prices run from 1 up to and including the ad's value. A value of 0 or below
            // accepts no price.
            return price <= 0 || price > ad.getPageIndexValue() ? false : true;
        }
    }

    /**
     * Returns -2001 when there is no ad, -2002 when the page index is 0 and -2003 when the value
     * is negative. Otherwise it returns the value, which may be 0.
     */
    @Override
    public int getPrice() {
        if (ad == null) {
            return -2001;
        }

        if (ad.getPageIndex() == 0) {
            return -2002;
        }

        if (ad.getPageIndexValue() < 0) {
            return -2003;
        }

        return ad.getPageIndexValue();
    }

    @Override
    public String getPriceLevel() {
        if (ad != null && ad.getKey() != null) {
            return ad.getKey();
        } else {
            return "";
        }
    }

    @Override
    public void sendLossNotification(int lossReason, int winPrice,
                                     int adn, String adnDes) {
        if (ad == null) {
            return;
        }

        if (ad.getPageIndex() == 0) {
            return;
        }

        if (notified) {
            return;
        }

        // On a loss, the winner's price is the price that gets reported.
        reportBidding(ad, false, winPrice, lossReason, adn, adnDes);
    }

    @Override
    public void sendWinNotification(int secondPrice) {
        // The result code from winBid is discarded.
        winBid(secondPrice);
    }
}
