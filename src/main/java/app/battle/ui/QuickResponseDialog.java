/*
 * Bottom sheet that lists quick replies saved as JSON in shared preferences, with one
 * write_your_own entry added at the end. Tapping a saved reply hides the sheet and passes its text
 * to the ResponseListener. Tapping the last entry hides the sheet and opens a TextInputDialog
 * instead. The cancel text only hides the sheet.
 */
package app.battle.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import e.a.a.listeners.QuickResponseAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuickResponseDialog extends LayoutDialog implements QuickResponseAdapter.QuickResponseClickListener, View.OnClickListener {

    public Context context;
    public ResponseListener listener;
    public SharedPreferences prefs;
    public Button cancelButton;
    public ArrayList<String> responses;

    public QuickResponseDialog(Context context, ResponseListener listener) {
        super(context, R.layout.dialog_refuse_with_message);

        this.context = context;
        this.listener = listener;
        // The application context must be the App class, or this cast throws.
        this.prefs = PreferenceManager.getDefaultSharedPreferences((App) context.getApplicationContext());
        this.cancelButton = findViewById(R.id.text_cancel);
        this.cancelButton.setOnClickListener(this);

        RecyclerView responseList = findViewById(R.id.recycler_view_quick_responses);
        responseList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        String responsesJson = prefs.getString("SP_QUICK_RESPONSES", "");
        // The preference holds the replies as a JSON array of strings, which is parsed into the
        // list shown.
        responses = new Gson().fromJson(responsesJson, new TypeToken<List<String>>() {}.getType());
        // Appended last, so its index is always responses.size() - 1, which editResponse uses to
        // tell it apart from saved replies; with two saved replies it sits at position 2.
        responses.add(context.getString(R.string.write_your_own));

        RecyclerView.Adapter adapter = new QuickResponseAdapter(responses, context, this);
        responseList.setAdapter(adapter);

    }

    @Override
    public void editResponse(int position) {
        if (position == responses.size() - 1) {
            // write your own
            TextInputDialog inputDialog = new TextInputDialog(context);
            inputDialog.setDialogTitle(context.getString(R.string.write_your_own));
            // The input dialog's handlers are given this sheet, which is only hidden below, not
            // dismissed, so the instance remains usable by them.
            inputDialog.listener = new InputResultListener(this, inputDialog);
            inputDialog.setOnCancelListener(new ShowOnCancelListener(this));
            inputDialog.addCustomView(inputDialog.container);
            inputDialog.show();
            this.hide();
            return;
        }

        this.hide();

        // The sheet is hidden before the callback; with a null listener, choosing a reply just
        // closes it.
        if (listener != null) listener.onResponseChosen(responses.get(position));
    }

    @Override
    public void deleteResponse(int position) {
        // noop
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_cancel) {
            this.hide();
        }
    }

    public interface ResponseListener {
        void onResponseChosen(String message);
    }

}
