package com.valnoro.common.crypto;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text parses as a double inside the range; min and max
 * may be given in either order.
 */
public class DecimalRangeInputFilter implements InputFilter {

    private double mMinValue, mMaxValue;

    /**
     * Constructor for the DecimalRangeInputFilter
     */
    public DecimalRangeInputFilter(double minRng, double maxRng){
        mMinValue = minRng;
        mMaxValue = maxRng;
    }

    /**
     * Implementation of DecimalRangeInputFilter's filter for accepting the values
     * that are in the specified range.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try
        {
            // Get the current text in the text box
            String cur_text = dest.toString().substring(0 ,dstart) + dest.toString().substring(dend ,dest.toString().length());

            // Get the character or characters that the user typed in
            double input = Double.parseDouble(cur_text.substring(0 ,dstart) + source.toString() + cur_text.substring(dstart ,cur_text.length()));

            // Check if this falls within our range
            // If yes, return null, which allows the new character to be accepted
            if(isInRange(mMinValue, mMaxValue, input))
                return null;
        }
        catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // The new character shouldn't be accepted!
        return "";
    }

    /**
     * Checks whether the value lies between the two bounds, in either order.
     */
    private boolean isInRange(double min, double max, double test) {
        // Both bounds are inclusive.
        if(max > min)
            return test >= min && test <= max;
        else
            return test >= max && test <= min;
    }
}
