/*
 * Serializable holder for a single numbers string, exposed both as a public field and through
 * accessors.
 */
package com.cyletia.love.photo.frames.exit;

import java.io.Serializable;

class AdsNumbers implements Serializable {

    public String numbersString;

    public String getNumbersString() {
        return numbersString;
    }

    public void setNumbersString(String numbersString) {
        this.numbersString = numbersString;
    }

    public AdsNumbers() {}
}
