/*
 * Stand-in for the country code picker library (com.rilixtech), which no registry here serves:
 * a country with its name from Locale and its calling code.
 */
package com.rilixtech;

import java.util.Locale;

public class Country {
    final String name;
    private final String phoneCode;

    Country(String region, int callingCode) {
        name = new Locale("", region).getDisplayCountry();
        phoneCode = String.valueOf(callingCode);
    }

    /**
     * The calling code's digits without "+", e.g. "44".
     */
    public String getPhoneCode() {
        return phoneCode;
    }

    @Override
    public String toString() {
        return name + " +" + phoneCode;
    }
}
