/*
 * Shows the details of one grouped call-log entry, passed in the intent under EXTRA_CALL. The
 * header shows the name and number, one list shows each call in the group, and a second list shows
 * actions. The parts that need a number (calling via the icon, the copy and edit options, the
 * posted blocked check) are set up only when the group has one. refreshBlockOption relabels the
 * option with id 7 from isBlocked, so isBlocked must be set before that call.
 */
package com.zenbetix.pokedialer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.model.CallOption;
import com.zenbetix.pokedialer.model.GroupedCallLogItem;

import app.calllog.recents.CallType;
import app.calls.log.CallLogEntry;
import com.zenbetix.pokedialer.model.CallLogItem;

import e.a.a.listeners.CallDetailsAdapter;
import e.a.a.listeners.CallOptionAdapter;
import app.incall.AppUtils;
import app.dialer.helpers.BlockedCheckRunnable;


import java.util.ArrayList;
import java.util.Date;
import java.util.Arrays;
import androidx.appcompat.app.AppCompatActivity;

public class CallDetailsActivity extends AppCompatActivity implements View.OnClickListener, CallOptionAdapter.CallOptionHost {

    /**
     * Read from the intent in onCreate; when it is absent the activity finishes at once.
     */
    public GroupedCallLogItem callLogItem;

    public CallOptionAdapter optionsAdapter;

    /**
     * Chooses the block or unblock label in refreshBlockOption; it stays false until something
     * sets it.
     */
    public boolean isBlocked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_details);

        callLogItem = (GroupedCallLogItem) getIntent().getSerializableExtra("EXTRA_CALL");
        if (callLogItem == null) {
            finish();
            return;
        }

        // Activity Views.
        TextView primaryTv = (TextView) findViewById(R.id.number);
        TextView secondaryTv = (TextView) findViewById(R.id.subtitle);
        ImageView iconView = (ImageView) findViewById(R.id.icon);
        View divider = findViewById(R.id.divider);
        iconView.setOnClickListener(this);

        // With no number there is nothing to call, so the icon is hidden but keeps its space, and
        // the subtitle is removed.
        if (callLogItem.getNumber() == null || callLogItem.getNumber().isEmpty()) {
            iconView.setVisibility(View.INVISIBLE);
            secondaryTv.setVisibility(View.GONE);
        }

        // For example, with a name and an empty number the subtitle gets the empty text but stays
        // GONE from the check above; with no name the number becomes the title.
        if (callLogItem.getName() != null && !callLogItem.getName().isEmpty()) {
            primaryTv.setText(callLogItem.getName());
            secondaryTv.setText(callLogItem.getNumber());
        } else {
            primaryTv.setText(callLogItem.getNumber());
            secondaryTv.setVisibility(View.GONE);
        }

        RecyclerView callLogRecycler = (RecyclerView) findViewById(R.id.recycler_view_call_details);
        callLogRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The calls of the group, newest first.
        ArrayList<CallLogEntry> calls = new ArrayList<>();
        for (CallLogItem call : callLogItem.getCalls()) {
            // Each CallLogItem becomes a CallLogEntry, with its type mapped by CallType.of and its
            // millisecond timestamp wrapped in a Date.
            calls.add(new CallLogEntry(call.getId(), CallType.of(call.getType()), new Date(call.getDate()), call.getDuration()));
        }
        callLogRecycler.setAdapter(new CallDetailsAdapter(calls, this));

        // Copy (id 0) and edit before calling (id 1) need a number; delete (id 2) is always added
        // last, so a call with no number offers delete alone.
        ArrayList<CallOption> options = new ArrayList<>();
        if (callLogItem.getNumber() != null && !callLogItem.getNumber().isEmpty()) {
            options.addAll(Arrays.asList(
                    new CallOption(0, R.drawable.content_copy_black_24, getString(R.string.copy_number)),
                    new CallOption(1, R.drawable.ic_outline_create_black_24, getString(R.string.edit_number_before_call))
            ));

            // Posted to the main looper, so the runnable runs only after onCreate returns, by
            // which time optionsAdapter has been assigned below.
            new Handler(Looper.getMainLooper()).post(new BlockedCheckRunnable(this));
        }
        options.add(new CallOption(2, R.drawable.ic_outline_delete_black_24, getString(R.string.delete)));

        // Dialog options.
        RecyclerView optionsRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_call_details_options);
        optionsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        optionsAdapter = new CallOptionAdapter(options, this, this);
        optionsRecyclerView.setAdapter(optionsAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon:
                AppUtils.callNumber(this, callLogItem.getNumber());
                break;

        }
    }

    /**
     * Relabels the first option with id 7 as unblock or block according to isBlocked and redraws
     * only that row; if no such option exists, nothing changes.
     */
    public final void refreshBlockOption() {
        CallOption blockOption = null;
        // Option id 7 is the block option.
        for (int i = 0; i < optionsAdapter.options.size(); i++)
            if (optionsAdapter.options.get(i).getId() == 7) {
                blockOption = optionsAdapter.options.get(i);
                break;
            }
        if (blockOption != null) {
            int index = optionsAdapter.options.indexOf(blockOption);
            blockOption.setText(getString(isBlocked ? R.string.unblockThisCaller : R.string.blockThisCaller));
            optionsAdapter.notifyItemChanged(index);
        }

    }

}
