/*
 * Carries one order from the game to the client. A Builder fills in the fields the game supplies,
 * later setters add the user, the token and the pay mode, and toMapParams flattens everything into
 * string parameters. The amount is kept as a string so that unitConvert can rescale it in place.
 * getCallbackKey picks the identifier a pending callback is filed under.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** One order as the game hands it over; the amount is in fen. */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String accessOpenid;
    private String cpAgreementNo;
    private String token;
    private String uid;
    private boolean pushBySdk;
    private boolean withHoldPay;
    /**
     * Free-form extra parameters added through Builder.appendExtParams. getExtraMap returns this
     * live map, so any change made through it reaches the next toMapParams.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /** The key a pending pay callback is kept under: the trans number, else the game's order number. */
    public String getCallbackKey() {
        // For example, a transNo of null or "" with cpOrderNo "A1" gives "A1", while a transNo of
        // "T9" gives "T9".
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** True when the amount carries a fractional part. */
    public boolean hasSecondNum() {
        // For example, "100" gives false and "100.5" gives true; a null amount gives false.
        return orderAmount != null && orderAmount.contains(".");
    }

    /** Converts the amount from fen to yuan, the unit older service versions take. */
    public void unitConvert() {
        // Dividing by 100 moves the decimal point two places: "150" becomes "1.5", "100" becomes
        // "1" and "1" becomes "0.01". A null or non-numeric amount throws, the exception is
        // ignored, and the amount is left unchanged. Each call divides again, so calling this
        // twice on "150" yields "0.015".
        try {
            orderAmount = new BigDecimal(orderAmount).divide(new BigDecimal(100)).toPlainString();
        } catch (Exception ignored) {
        }
    }

    public Map<String, String> toMapParams() {
        // Extras go in first, so a named field below overrides an extra with the same key. Null
        // fields are skipped, so an extra under that key stays in place.
        Map<String, String> map = new HashMap<>(extraMap);
        put(map, "appId", appId);
        put(map, "cpOrderNo", cpOrderNo);
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "orderAmount", orderAmount);
        put(map, "vivoSignature", vivoSignature);
        put(map, "extUid", extUid);
        put(map, "notifyUrl", notifyUrl);
        put(map, "expireTime", expireTime);
        put(map, "extInfo", extInfo);
        put(map, "transNo", transNo);
        put(map, "accessOpenid", accessOpenid);
        put(map, "cpAgreementNo", cpAgreementNo);
        put(map, "token", token);
        put(map, "uid", uid);
        // Written unconditionally, so the map always holds "pushBySdk" as "true" or "false".
        map.put("pushBySdk", String.valueOf(pushBySdk));
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * Every setter writes straight into one shared instance and build returns that same object, so
     * setters called after build still change the built order.
     */
    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
