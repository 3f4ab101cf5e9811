/*
 * Handles the button press of the dialog that edits an existing quick response. Non-blank text
 * replaces the response at the stored position, that row is refreshed and the list is saved. Blank
 * text keeps the dialog open with an error toast, and a null text leaves everything unchanged.
 */
package app.dialer.helpers;

import android.widget.Toast;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.activity.CustomizeQuickResponsesActivity;

import app.battle.ui.ButtonDialog;
import app.battle.ui.TextInputDialog;

public final class EditResponseDialogCallback implements ButtonDialog.OnDialogButtonListener {
  public final CustomizeQuickResponsesActivity activity;
  public final TextInputDialog input;
  /**
   * Index into the activity's responses list, fixed when the dialog opens. It must still be in
   * range when the button is pressed, or List.set throws.
   */
  public final int position;

  public EditResponseDialogCallback(
      CustomizeQuickResponsesActivity activity, TextInputDialog input, int position) {
    this.activity = activity;
    this.input = input;
    this.position = position;
  }

  @Override
  public final void onDialogButton(ButtonDialog dialog, int result) {
    CustomizeQuickResponsesActivity activity = this.activity;
    int position = this.position;
    String responseText = input.getInputText();

    if (responseText != null) {
      if (result == -1) {
        if (responseText.trim().equals("")) {
          Toast.makeText(activity, activity.getString(R.string.error_write_something), Toast.LENGTH_SHORT).show();
        } else {
          dialog.dismiss();
          activity.responses.set(position, responseText);

          if (activity.recyclerView.getAdapter() != null) {
            activity.recyclerView.getAdapter().notifyItemChanged(position);
          }

          activity.saveResponses();
        }
      } else {
        dialog.dismiss();
      }
    }
  }
}
