/*
 * Handles the button press of the text-input dialog that adds a quick response. Non-blank text is
 * appended to the activity's response list, the list view is told about the new last row, and the
 * list is saved. Blank text keeps the dialog open and shows an error toast.
 */
package app.dialer.helpers;

import android.widget.Toast;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.activity.CustomizeQuickResponsesActivity;

import app.battle.ui.ButtonDialog;
import app.battle.ui.TextInputDialog;

public final class AddResponseDialogCallback implements ButtonDialog.OnDialogButtonListener {
  public final CustomizeQuickResponsesActivity activity;
  public final TextInputDialog input;

  public AddResponseDialogCallback(CustomizeQuickResponsesActivity activity, TextInputDialog input) {
    this.activity = activity;
    this.input = input;
  }

  @Override
  public final void onDialogButton(ButtonDialog dialog, int result) {
    CustomizeQuickResponsesActivity activity = this.activity;
    String responseText = input.getInputText();

    // A null input text leaves the dialog open and changes nothing, whatever button was pressed;
    // only a result of -1 can add a response.
    if (responseText != null) {
      if (result == -1) {
        if (responseText.trim().equals("")) {
          Toast.makeText(activity, activity.getString(R.string.error_write_something), Toast.LENGTH_SHORT).show();
        } else {
          dialog.dismiss();
          // Appending puts the new row at size - 1, which is the index passed to
          // notifyItemInserted below.
          activity.responses.add(responseText);

          if (activity.recyclerView.getAdapter() != null) {
            activity.recyclerView.getAdapter().notifyItemInserted(activity.responses.size() - 1);
          }

          activity.saveResponses();
        }
      } else {
        dialog.dismiss();
      }
    }
  }
}
