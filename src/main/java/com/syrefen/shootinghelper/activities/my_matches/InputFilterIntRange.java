package com.syrefen.shootinghelper.activities.my_matches;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

/**
 * Keeps a field to whole numbers from min to max: typing that would leave the range is refused, and a
 * value out of range is cleared when the field loses focus.
 */
public class InputFilterIntRange implements InputFilter, View.OnFocusChangeListener {
    private final int min, max;

    public InputFilterIntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            return value <= max ? null : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            EditText field = (EditText) v;
            String text = field.getText().toString();
            if (!text.isEmpty() && Integer.parseInt(text) < min) {
                field.setText("");
            }
        }
    }
}
