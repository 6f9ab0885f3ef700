/*
 * Stand-in for the country code picker library (com.rilixtech), which no registry here serves:
 * shows the chosen country with its calling code, and a tap lists every country that
 * libphonenumber knows to pick another. It starts on India.
 */
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryCodePicker extends TextView {
    private final List<Country> countries = new ArrayList<>();
    private OnCountryChangeListener listener;

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        for (String region : phoneNumberUtil.getSupportedRegions()) {
            countries.add(new Country(region, phoneNumberUtil.getCountryCodeForRegion(region)));
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(countries, (a, b) -> collator.compare(a.name, b.name));
        setText(new Country("IN", phoneNumberUtil.getCountryCodeForRegion("IN")).toString());
        setOnClickListener(view -> showCountries());
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    private void showCountries() {
        CharSequence[] labels = new CharSequence[countries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = countries.get(i).toString();
        }
        new AlertDialog.Builder(getContext()).setItems(labels, (dialog, which) -> {
            Country country = countries.get(which);
            setText(country.toString());
            if (listener != null) {
                listener.onCountrySelected(country);
            }
        }).show();
    }
}
