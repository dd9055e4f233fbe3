package com.syrefen.shootinghelper.activities.my_matches;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

/**
 * Lets a field hold only whole numbers from min to max; leaving the field clears a value below
 * min.
 */
public class InputFilterIntRange implements InputFilter, View.OnFocusChangeListener {
    private final int min, max;

    public InputFilterIntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (text.isEmpty()) {
            return null;
        }
        try {
            return Integer.parseInt(text) <= max && text.length() <= String.valueOf(max).length() ? null : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String text = ((EditText) v).getText().toString();
        if (!hasFocus && !text.isEmpty() && Integer.parseInt(text) < min) {
            ((EditText) v).setText("");
        }
    }
}
