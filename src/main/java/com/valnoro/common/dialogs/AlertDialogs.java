/*
 * Shows and tracks one dialog per kind across five kinds: a yes/no alert, a masked text prompt, a
 * custom AlertDialogX alert, a single-choice list and a multi-choice list. Each show method is
 * synchronized, returns early while its own dialog is still showing, does nothing unless the
 * context is an Activity, and keeps the shown dialog in its field. Button handlers forward to the
 * caller's listener and then clear that field. The request…Dismissal methods dismiss and clear it
 * from outside.
 */
package com.valnoro.common.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.valnoro.common.R;
import com.valnoro.common.customwidget.AlertDialogX;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogs {
  /**
   * Each field holds the dialog last shown for its kind, or null; only a stored dialog that is
   * still showing blocks another of the same kind.
   */
  private AlertDialog alertDialog, inputDialog, radioListDialog, checkListDialog;
  private AlertDialogX customAlert;


  /**
   * Passes -1 for "no icon" and null button texts, which fall back to the yes and no strings.
   */
  public synchronized void actionAlert(Context context, String title, String message, ActionListeners listener) {
    actionAlert(context, -1, title, message, null, null, listener);
  }

  public synchronized void actionAlert(Context context, int icon, String title, String message,
                                       String positiveBtnTxt, String negativeBtnTxt, ActionListeners listener) {
    // A second request while one is visible is dropped, not queued; a stored dialog that is no
    // longer showing does not block.
    if(alertDialog != null && alertDialog.isShowing()) return;
    // For a non-Activity context the call returns without showing anything.
    if(context instanceof Activity) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      // Not cancelable, so a back press does not close it; only the buttons or
      // requestAlertDismissal do.
      builder.setCancelable(false);
      if(title != null)
        builder.setTitle(title);

      if(message != null)
        builder.setMessage(message);

      // -1 is the sentinel for no icon; a NotFoundException from setIcon is logged and the dialog
      // is still shown.
      if(icon != -1) {
        try {
          builder.setIcon(icon);
        } catch (Resources.NotFoundException e) {
          e.printStackTrace();
          Log.i(e.getMessage() + " at actionAlert(...) of AlertDialogs");
        }
      }
      builder.setPositiveButton(positiveBtnTxt == null ? context.getString(R.string.yes) : positiveBtnTxt,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  if(listener != null) listener.onPositiveClick(dialog, which);
                  // Clearing after the listener runs lets the next actionAlert call show a new
                  // alert.
                  alertDialog = null;
                }
              });
      builder.setNegativeButton(negativeBtnTxt == null ? context.getString(R.string.no) : negativeBtnTxt,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  if(listener != null) listener.onNegativeClick(dialog, which);
                  alertDialog = null;
                }
              });
      // show() builds and displays the dialog in one step and returns the instance that the guard
      // above checks.
      alertDialog = builder.show();
    }
  }
  public synchronized void inputDialog(Context context, String title, String message, InputListeners listener) {
    if(inputDialog != null && inputDialog.isShowing()) return;
    if(context instanceof Activity) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      LinearLayout container = new LinearLayout(context);
      final AppCompatEditText input = new AppCompatEditText(context);
      // The margin is applied as padding on the wrapping layout, so the field is inset from the
      // dialog edges.
      int margin = context.getResources().getDimensionPixelSize(R.dimen.default_input_dialog_margin);
      container.setOrientation(LinearLayout.VERTICAL);
      container.setPadding(margin, margin, margin, margin);
      // Text class combined with the password variation masks the typed characters.
      input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      input.setFocusable(true);
      container.addView(input);
      builder.setView(container);
      // Unlike actionAlert this one is cancelable. Cancelling calls neither listener and leaves
      // inputDialog set, but the guard passes next time because the dialog is no longer showing.
      builder.setCancelable(true);
      if(title!=null) builder.setTitle(title);
      if(message != null) builder.setMessage(message);

      builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // Passes the EditText itself so the listener can read what was typed.
                  if (listener != null) listener.onPositiveClick(dialog, input, which);
                  inputDialog = null;
                }
              });
      builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  if (listener != null) listener.onNegativeClick(dialog, which);
                  inputDialog = null;
                }
              });
      inputDialog = builder.show();
    }
  }
  public synchronized void customActionAlert(Context context, String title, String positiveBtnTxt, String negativeBtnTxt, String message, CustomActionListeners listener) {
    // Same guard as the other kinds, applied to the custom alert field.
    if(customAlert != null && customAlert.isShowing()) return;
    if(context instanceof Activity) {
      // AlertDialogX buttons do not dismiss by themselves here. The caller must call
      // requestCustomAlertDismissal. The dismiss listener clears the field if it still holds this alert.
      customAlert = new AlertDialogX(context);
      customAlert.setTitle(title);
      customAlert.setMessage(message);
      customAlert.setCancelable(false);
      customAlert.setPositiveBtn(positiveBtnTxt, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(listener != null) {
            listener.onPositiveClick();
          }
        }
      });
      customAlert.setNegativeBtn(negativeBtnTxt, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(listener != null) {
            listener.onNegativeClick();
          }
        }
      });
      customAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          if (customAlert == dialog) customAlert = null;
        }
      });
      customAlert.show();
    }
  }
  public synchronized void radioButtonList(Context context, String title, List<String> items, int selectedIndex, RadioListSelectListeners listeners) {
    radioButtonList(context, title, null, items, selectedIndex, listeners);
  }
  public synchronized void radioButtonList(Context context, String title, ArrayAdapter adapter, int selectedIndex, RadioListSelectListeners listeners) {
    radioButtonList(context, title, adapter, null, selectedIndex, listeners);
  }

  /**
   * The public overloads pass exactly one of adapter or items; a null adapter selects the
   * string-list path.
   */
  private synchronized void radioButtonList(Context context, String title, ArrayAdapter adapter, List<String> items, int selectedIndex, RadioListSelectListeners listener) {
    if(radioListDialog != null && radioListDialog.isShowing()) return;
    if(context instanceof Activity) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      // A one-element array lets the anonymous listener update the index while the variable stays
      // effectively final.
      final int[] selIndex = new int[] {selectedIndex};
      DialogInterface.OnClickListener listeners = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // A tap both picks the row and reports it, passing the tapped index as position and as
          // which, then dismisses the list; tapping the third row reports 2 twice. There is no
          // confirm button.
          selIndex[0] = which;
          if(listener != null) listener.onPositiveClick(dialog, selIndex[0], which);
          requestRadioListDismissal();
        }
      };
      builder.setCancelable(true);
      // A selectedIndex of -1 shows the list with no row checked.
      if(adapter == null)
        builder.setSingleChoiceItems(items.toArray(new String[0]), selIndex[0], listeners);
      else
        builder.setSingleChoiceItems(adapter, selIndex[0], listeners);
      if(title != null) builder.setTitle(title);

      // Cancelling only clears the field; no listener method runs on this path.
      builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          radioListDialog = null;
        }
      });

      radioListDialog = builder.show();
    }
  }


  public synchronized void checkButtonList(Context context, String title, List<String> items, List<Integer> checkedIndexes, CheckListSelectListeners listener) {
    if(checkListDialog != null && checkListDialog.isShowing()) return;
    if(context instanceof Activity) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setCancelable(true);
      // The array is sized by items and shared with the click listener; each checked index must
      // lie in 0..items.size()-1. For example, three items with checkedIndexes [0, 2] give {true,
      // false, true}.
      final boolean[] selectionStatus = new boolean[items.size()];
      for(Integer i : checkedIndexes)
        selectionStatus[i] = true;

      builder.setMultiChoiceItems(items.toArray(new String[0]), selectionStatus, new DialogInterface.OnMultiChoiceClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
          // Mirrors each toggle here, so OK can rebuild the selection without reading the dialog's
          // own state.
          selectionStatus[which] = isChecked;
        }
      });
      if(title != null) builder.setTitle(title);
      builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // Walks in index order, so the result is ascending whatever order boxes were ticked;
          // {true, false, true} yields [0, 2].
          List<Integer> indexes = new ArrayList<>();
          for (int i = 0; i < selectionStatus.length; i++) {
            if (selectionStatus[i])
              indexes.add(i);
          }
          if (listener != null) listener.onPositiveClick(dialog, indexes, which);
          checkListDialog = null;
        }
      });
      builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if (listener != null) listener.onNegativeClick(dialog, which);
          checkListDialog = null;
        }
      });
      checkListDialog = builder.show();
    }
  }
  /**
   * With nothing stored this does nothing. Otherwise it dismisses the alert if still visible and
   * always clears the field, so the next actionAlert can show.
   */
  public synchronized void requestAlertDismissal() {
    if(alertDialog != null) {
      if (alertDialog.isShowing())
        alertDialog.dismiss();
      alertDialog = null;
    }
  }

  public synchronized void requestCustomAlertDismissal() {
    if(customAlert != null) {
      // Dismissing also fires the dismiss listener set in customActionAlert; either way the field
      // ends up null.
      if (customAlert.isShowing()) customAlert.dismiss();
      customAlert = null;
    }
  }

  /**
   * Also called from the list's own click handler, so a tap closes the list through this path.
   */
  public synchronized void requestRadioListDismissal() {
    if(radioListDialog != null) {
      if (radioListDialog.isShowing()) radioListDialog.dismiss();
      radioListDialog = null;
    }
  }

  public synchronized void requestCheckListDismissal() {
    if(checkListDialog != null) {
      if(checkListDialog.isShowing()) checkListDialog.dismiss();
      checkListDialog = null;
    }
  }
  public interface ActionListeners {
    void onPositiveClick(DialogInterface dialog, int which);
    void onNegativeClick(DialogInterface dialog, int which);
  }
  public interface CustomActionListeners {
    void onPositiveClick();
    void onNegativeClick();
  }
  public interface InputListeners {
    void onPositiveClick(DialogInterface dialog, AppCompatEditText input, int which);
    void onNegativeClick(DialogInterface dialog, int which);
  }
  public interface RadioListSelectListeners {
    void onPositiveClick(DialogInterface dialog, int position, int which);
    void onNegativeClick(DialogInterface dialog, int which);
  }
  public interface CheckListSelectListeners {
    void onPositiveClick(DialogInterface dialog, List<Integer> options, int which);
    void onNegativeClick(DialogInterface dialog, int which);
  }
}
