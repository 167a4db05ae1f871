/*
 * Holds the parameters of one payment request and its outcome as public fields with getters and
 * setters, and converts them to and from a string map. The map constructor walks each entry, sends
 * recognised keys to their setters (parsing the numeric ones) and keeps the rest in extras. toMap
 * does the reverse: it writes fixed keys first and then the extras. applyPayInfo copies the type
 * and attribute from a BasePayAgent. Setting a result code of -1, -2 or -3 also overwrites qrCode,
 * so two inputs share that field.
 */
package ads.quota;

import com.Soltefen.pay.BasePayAgent;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

public class PayParams {
    public int version = 1;
    public int payType = 0;
    /**
     * Stays -1 until applyPayInfo copies the agent's attribute, since no setter exists for it.
     */
    public int payAttribute = -1;
    public int status = 0;
    /**
     * -4 lies outside the -1..-3 cases in setResultCode, so the default leaves qrCode untouched.
     */
    public int resultCode = -4;
    public int timeout = 0;

    public String payNo = "";
    public String returnUrl = "";
    public String subject = "";
    public String payDesc = "";
    public String payUrl = "";
    public String qrCode = "";
    public String merchantId = "";
    public String tradeNo = "";
    public String extra = "";

    public float amount = 0;
    /**
     * Defaults to 1.0 rather than zero, so toMap writes "1.0" when no rate was given.
     */
    public float rate = 1.0f;

    /**
     * Holds entries whose keys the map constructor did not recognise, plus any added through
     * putExtra; toMap copies them into its result.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public PayParams() {
    }

    // Known keys are applied to their fields; any other entry is kept in extras.
    public PayParams(HashMap<String, String> params) {
        // HashMap iteration order is unspecified, so when the input has both the result-code key
        // and the qrCode key, whichever is applied last decides qrCode.
        for (Map.Entry<String, String> info : params.entrySet()) {
            String key = info.getKey();
            String value = info.getValue();

            // Entries with a null key or value are dropped here rather than stored in extras.
            if (key == null || value == null) {
                continue;
            }

            // Each candidate key comes from a decrypt call evaluated again for every entry; the
            // first matching branch wins and later ones are not tried.
            if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
                setPayNo(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 195))) {
                setReturnUrl(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 1))) {
                setSubject(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 108))) {
                setMerchantId(value);
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 6))) {
                setPayUrl(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 0))) {
                setQrCode(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 43))) {
                // Float.parseFloat turns "12.5" into 12.5f but throws NumberFormatException for
                // text such as "abc", which escapes the constructor.
                setAmount(Float.parseFloat(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                setRate(Float.parseFloat(value));
            } else if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 50))) {
                setTradeNo(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 77))) {
                // Integer.parseInt likewise throws on non-integer text such as "3.0".
                setTimeout(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 2))) {
                // Goes through setResultCode, so a value of -1, -2 or -3 also rewrites qrCode.
                setResultCode(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 52))) {
                setExtra(value);
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
                setPayType(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 25))) {
                setStatus(Integer.parseInt(value));
            } else if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 175))) {
                setVersion(Integer.parseInt(value));
            } else {
                putExtra(key, value);
            }
        }
    }

    public static HashMap<String, String> toMap(final PayParams param) {
        // The anonymous HashMap subclass fills its entries in an instance initializer; a later put
        // with an equal key replaces the earlier value.
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put(Base64DecryptUtils.decrypt(new byte[]{}, 211), String.valueOf(param.getVersion()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 93), String.valueOf(param.getPayType()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 138), String.valueOf(param.getPayAttribute()));
                // String.valueOf turns a null String field into the text "null", while direct puts
                // such as the subject keep null as the value.
                put(Base64DecryptUtils.decrypt(new byte[]{}, 198), String.valueOf(param.getPayNo()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 189), String.valueOf(param.getStatus()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 211), String.valueOf(param.getReturnUrl()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 202), param.getSubject());
                put(HexDecryptUtils.decrypt(new byte[]{}, 15), String.valueOf(param.getResultCode()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 163), param.getPayUrl());
                put(HexDecryptUtils.decrypt(new byte[]{}, 100), String.valueOf(param.getQrCode()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 249), param.getMerchantId());
                put(HexDecryptUtils.decrypt(new byte[]{}, 87), String.valueOf(param.getTimeout()));
                // String.valueOf on a float gives "10.0" for 10f and "12.5" for 12.5f.
                put(HexDecryptUtils.decrypt(new byte[]{}, 61), String.valueOf(param.getAmount()));
                put(HexDecryptUtils.decrypt(new byte[]{}, 220), String.valueOf(param.getRate()));
                put(Base64DecryptUtils.decrypt(new byte[]{}, 143), param.getTradeNo());
                put(HexDecryptUtils.decrypt(new byte[]{}, 45), param.getExtra());
            }
        };
        // Extras are copied after the fixed keys, so an extra whose key equals a fixed key
        // replaces that value; entries with a null or empty key or a null value are skipped.
        for (Map.Entry<String, String> info : param.getExtras().entrySet()) {
            String key = info.getKey();
            String value = info.getValue();
            if (key != null && !key.equals("") && value != null) {
                params.put(key, value);
            }
        }
        return params;
    }

    /**
     * Copies only the pay type and attribute from the agent, leaving every other field as it was.
     */
    public void applyPayInfo(final BasePayAgent agent) {
        setPayType(agent.getPayType());
        payAttribute = agent.getPayAttribute();
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public int getResultCode() {
        return resultCode;
    }

    // Failure codes -1..-3 also store their matching message in qrCode.
    public void setResultCode(int resultCode) {
        // The code is stored before the switch; any value outside -1..-3, including 0 and -4,
        // leaves qrCode as it was.
        this.resultCode = resultCode;
        switch (resultCode) {
            case -1:
                qrCode = Base64DecryptUtils.decrypt(new byte[]{}, 55);
                break;
            case -2:
                qrCode = HexDecryptUtils.decrypt(new byte[]{}, 227);
                break;
            case -3:
                qrCode = HexDecryptUtils.decrypt(new byte[]{}, 89);
                break;
        }
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        // A null passed here reads back as an empty string, as in setQrCode and setMerchantId.
        this.payUrl = payUrl == null ? "" : payUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode == null ? "" : qrCode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId == null ? "" : merchantId;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        // Unlike setPayUrl, null is stored as given, and toMap then puts it as a null value.
        this.tradeNo = tradeNo;
    }

    public void putExtra(String key, String value) {
        // An existing key is replaced; null keys or values are accepted here, but toMap skips them
        // later.
        extras.put(key, value);
    }

    public HashMap<String, String> getExtras() {
        // Returns the live map, so changes a caller makes show up in later toMap calls.
        return extras;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
