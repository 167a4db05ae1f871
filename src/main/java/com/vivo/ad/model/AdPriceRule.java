package com.vivo.ad.model;

import java.io.Serializable;

/** A rectangle given as four values (left, top, right, bottom) that a point is tested against. */
public class AdPriceRule implements Serializable {
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private int fourthValue;

    public void setFirstValue(int firstValue) {
        this.firstValue = firstValue;
    }

    public void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
    }

    public void setThirdValue(int thirdValue) {
        this.thirdValue = thirdValue;
    }

    public void setFourthValue(int fourthValue) {
        this.fourthValue = fourthValue;
    }

    public boolean matches(int x, int y) {
        return x >= this.firstValue && x <= this.thirdValue && y >= this.secondValue && y <= this.fourthValue;
    }
}
