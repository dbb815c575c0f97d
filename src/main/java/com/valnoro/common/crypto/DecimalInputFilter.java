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
     * The text that would result from the edit is measured. With decimalDigits 2, "12.3" plus a
     * digit becomes "12.34" and is allowed; "12.34" plus a digit would give "12.345", which has
     * 3 > 2 decimals, so the edit is rejected.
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
        }

        // prevent more decimals in the text that would result from the edit
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end) + dest.subSequence(dend, len);
        int resultDot = -1;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c == '.' || c == ',') {
                resultDot = i;
                break;
            }
        }
        if (resultDot >= 0 && result.length() - resultDot - 1 > decimalDigits) {
            // Returning "" for a deletion leaves it unchanged, because the source is already
            // empty.
            return "";
        }

        return null;
    }

}
