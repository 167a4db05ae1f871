/*
 * An immutable order result built through Builder. Each setter returns the builder for chaining,
 * and build copies its fields into a new instance. Fields that are never set stay null, or 0 for
 * resultCode.
 */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String cpOrderNumber;
    private final String transNo;
    private final int resultCode;
    private final String productPrice;

    /**
     * Values are copied at build time, so reusing the builder afterwards does not change objects
     * already built.
     */
    private OrderResultInfo(Builder builder) {
        this.cpOrderNumber = builder.cpOrderNumber;
        this.transNo = builder.transNo;
        this.resultCode = builder.resultCode;
        this.productPrice = builder.productPrice;
    }

    /** Order info for a pay that ended before the service answered. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        // A null pay info gives an instance with every field unset, not a null result.
        if (payInfo == null) {
            return new Builder().build();
        }
        // Only the order number and trans number carry over; resultCode stays 0 and productPrice
        // stays null.
        return new Builder().cpOrderNumber(payInfo.getCpOrderNo()).transNo(payInfo.getTransNo()).build();
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        // productPrice is left out of the text.
        return "OrderResultInfo{cpOrderNumber=" + cpOrderNumber + ", transNo=" + transNo + ", resultCode=" + resultCode + "}";
    }

    public static class Builder {
        private String cpOrderNumber;
        private String transNo;
        private int resultCode;
        private String productPrice;

        public Builder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
