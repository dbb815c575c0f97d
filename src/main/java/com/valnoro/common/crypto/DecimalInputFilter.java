package com.valnoro.common.crypto;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for filtering the decimal inputs on the edit
 * text as to avoid them providing more precision that was
 * necessary.
 */
public class DecimalInputFilter implements InputFilter {

    // Filter details
    private final int decimalDigits;

    /**
     * Filter for verifying the input and re-assigning the data to
     * text views when required.
     * @param decimalDigits Maximum number of decimals that
     *                      this filter would allow.
     */
    public DecimalInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    /**
     * Only the existing text is measured, before the edit is applied. With decimalDigits 2, "12.3"
     * (dot at 2, length 4) allows a digit and becomes "12.34". "12.34" gives 5 - 2 = 3 > 2, so the
     * edit is rejected.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Locate the decimal point
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            // Either '.' or ',' counts as the separator, and only the first one found is used.
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }

        // Case where decimal point is found in a non-whole-number text
        if (dotPos >= 0) {

            // block a second decimal-point
            if (source.equals(".") || source.equals(",")) {
                return "";
            }

            // edit ends before the decimal point
            // accept the entry (non-decimal digit entries)
            if (dend <= dotPos) {
                return null;
            }

            // prevent more decimals
            if (len - dotPos > decimalDigits) {
                // Returning "" for a deletion leaves it unchanged, because the source is already
                // empty.
                return "";
            }
        }

        return null;
    }

}
