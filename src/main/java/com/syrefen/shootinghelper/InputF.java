package com.syrefen.shootinghelper;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets a field hold only a decimal number from min to max (a shot score such as 10.9). */
public class InputF implements InputFilter {
    private final double min, max;

    public InputF(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (text.isEmpty() || text.equals(".")) {
            return null;
        }
        try {
            double value = Double.parseDouble(text);
            return value >= min && value <= max ? null : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
