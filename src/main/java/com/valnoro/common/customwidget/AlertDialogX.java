/*
 * A dialog with a title, an optional message and up to two optional buttons. The setters only
 * store text and listeners in fields, and show() copies them onto the views. Either button runs
 * its listener if one was given, then closes the dialog.
 */
package com.valnoro.common.customwidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valnoro.common.R;

public class AlertDialogX extends Dialog implements View.OnClickListener {

    private TextView titleTxt;
    private TextView messageTxt;
    private Button positiveBtn, negativeBtn;
    private String title;
    private String message;
    private String posBtnTitle;
    private String negBtnTitle;
    private View.OnClickListener posBtnListener;
    private View.OnClickListener negBtnListener;

    public AlertDialogX(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; the platform throws if content
        // was already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ts_dialog_action);

        titleTxt = findViewById(R.id.title);
        messageTxt = findViewById(R.id.message);
        positiveBtn = findViewById(R.id.positive);
        negativeBtn = findViewById(R.id.negative);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate, so the view fields are only non-null
        // after this call; touching them earlier throws a NullPointerException.
        super.show();

        titleTxt.setText(title);

        // A null or empty message hides the view as INVISIBLE, which still keeps its space in the
        // layout, unlike GONE.
        if (message == null || message.isEmpty()) {
            messageTxt.setVisibility(View.INVISIBLE);
        } else {
            messageTxt.setVisibility(View.VISIBLE);
            messageTxt.setText(message);
        }

        if (posBtnTitle == null || posBtnTitle.isEmpty()) {
            positiveBtn.setVisibility(View.INVISIBLE);
        } else {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setText(posBtnTitle.toUpperCase());
            // The dialog is the click listener for both buttons, so onClick can run the stored
            // callback and then dismiss.
            positiveBtn.setOnClickListener(this);
        }

        if (negBtnTitle == null || negBtnTitle.isEmpty()) {
            negativeBtn.setVisibility(View.INVISIBLE);
        } else {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setText(negBtnTitle.toUpperCase());
            negativeBtn.setOnClickListener(this);
        }
    }

    /**
     * The title and listener only reach the button at the next show(). A null or empty title hides
     * the button, and a null listener still lets the click close the dialog.
     */
    public void setPositiveBtn(String title, View.OnClickListener listener) {
        posBtnTitle = title;
        posBtnListener = listener;
    }

    public void setNegativeBtn(String title, View.OnClickListener listener) {
        negBtnTitle = title;
        negBtnListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(positiveBtn)) {
            if (posBtnListener != null) posBtnListener.onClick(v);
        } else {
            if (negBtnListener != null) negBtnListener.onClick(v);
        }

        // The dialog closes after every click, after the callback has run.
        dismiss();
    }
}
