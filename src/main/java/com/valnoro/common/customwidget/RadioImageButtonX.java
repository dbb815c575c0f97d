/*
 * An image button with a checked flag that tints its image in one of two colors. setChecked stores
 * the flag and posts the tint to the view's queue, using the selected color when checked and the
 * normal color otherwise. Every constructor sets the defaults to white and yellow.
 */
package com.valnoro.common.customwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class RadioImageButtonX extends AppCompatImageButton {

  private boolean checked;
  private int normalColor;
  private int selectedColor;

  public boolean isChecked() { return checked; }

  public void setChecked(boolean checked) {
    this.checked = checked;

    // The posted runnable reads the flag and colors when it runs, not when it is posted. Changing
    // a color alone does not retint the image until setChecked is called again.
    post(new Runnable() {
      @Override
      public void run() {
        // SRC_IN keeps the image's alpha and replaces its color with the chosen one.
        setColorFilter(isChecked()?
            getSelectedColor():
            getNormalColor(), PorterDuff.Mode.SRC_IN);
      }
    });
  }

  public int getNormalColor() { return normalColor; }

  public void setNormalColor(int normalColor) { this.normalColor = normalColor; }

  public int getSelectedColor() { return selectedColor; }

  public void setSelectedColor(int selectedColor) { this.selectedColor = selectedColor; }

  public RadioImageButtonX(Context context) {
    super(context);
    init();
  }

  public RadioImageButtonX(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RadioImageButtonX(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setNormalColor(Color.WHITE);
    setSelectedColor(Color.YELLOW);
  }
}
