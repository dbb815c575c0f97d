package com.valnoro.common.utility;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Form field checks. Depending on the settings, a failed check shows its message on the field
 * and moves the focus to it.
 */
public class Validation {

    private boolean focusToElements;
    private boolean errorToElements;

    /**
     * Both settings start off.
     */
    public Validation(Context context) {
        // Both settings start off: a failed check only returns its result.
    }

    public void setFoccusToElements(boolean focusToElements) {
        this.focusToElements = focusToElements;
    }

    public void setErrorToElements(boolean errorToElements) {
        this.errorToElements = errorToElements;
    }

    /**
     * True when the field holds nothing but white space.
     */
    public boolean checkIfEmpty(EditText editText, String fieldName) {
        if (editText.getText().toString().trim().isEmpty()) {
            fail(editText, fieldName + " is required");
            return true;
        }
        editText.setError(null);
        return false;
    }

    /**
     * True when the trimmed text is an email address.
     */
    public boolean validEmailSimple(EditText editText, String fieldName) {
        if (Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches()) {
            editText.setError(null);
            return true;
        }
        fail(editText, "Please enter a valid " + fieldName.toLowerCase());
        return false;
    }

    private void fail(EditText editText, String message) {
        if (errorToElements) {
            editText.setError(message);
        }
        if (focusToElements) {
            editText.requestFocus();
        }
    }
}
