package com.syrefen.shootinghelper.activities.keyboards;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for an EditText. Returning null accepts the typed text as is, and returning ""
 * drops it.
 */
public class DecimalDigitsInput implements InputFilter {

    private final int decimalDigits;

    public DecimalDigitsInput(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // dotPos is the index of the first '.' or ',' in the current text, or -1 if there is none.
        int dotPos = -1;
        int len = dest.length();
        System.out.println("dest " +dest);
        System.out.println("start "+start);
        System.out.println("end "+end);
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        if (dotPos >= 0) {

            // only one decimal separator is allowed
            if (source.equals(".") || source.equals(","))
                return "";


            // An edit that ends at or before the separator changes the whole-number part, so the
            // decimal limit does not apply.
            if(dend <= dotPos) {
                System.out.println("print ");
                return null;
            }

                // len - dotPos counts the separator plus the existing decimals. For "10.5" that is
                // 4 - 2 = 2, so with decimalDigits 1 no more decimals are accepted.
                if (len - dotPos > decimalDigits) {
                    System.out.println("not print ");
                    return "";
                }
        }
        else
        {
            // Without a separator, the text as it would be after this edit is checked: a result
            // of up to one character is always taken, and one above 10.9, such as "11", is dropped.
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, len);
            if(result.length()-1>0) {
                if (Double.parseDouble(result.replace(',', '.')) > 10.9)
                    return "";
            }
            else {
                return null;
            }
        }

        return null;
    }


}
