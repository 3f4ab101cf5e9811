/*
 * Adapter for a list of quick-response texts that reports taps and long presses to its host by
 * position. An observer keeps the optional placeholder in step with the list on full changes,
 * insertions and removals. The constructor also sets the placeholder once for the initial list.
 */
package e.a.a.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;

import java.util.ArrayList;

/**
 * Rows of quick-response texts. A tap and a long press report the row's position to host; the
 * placeholder, when given, shows while the list is empty.
 */
public class QuickResponseAdapter extends RecyclerView.Adapter<QuickResponseAdapter.ResponseViewHolder> {
    public final ArrayList<String> responses;
    public final Context context;
    public final QuickResponseClickListener host;
    public final View placeholder;

    public QuickResponseAdapter(ArrayList<String> responses, Context context, QuickResponseClickListener host) {
        // Passes null, so this form never touches a placeholder.
        this(responses, context, host, null);
    }

    public QuickResponseAdapter(ArrayList<String> responses, Context context, QuickResponseClickListener host, View placeholder) {
        this.responses = responses;
        this.context = context;
        this.host = host;
        this.placeholder = placeholder;
        // Item changes are not watched, since they leave the list's length as it is.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showPlaceholder();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                showPlaceholder();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                showPlaceholder();
            }
        });
        // The observer only fires on later notifications, so the initial state is set here.
        showPlaceholder();
    }

    private void showPlaceholder() {
        // Reads responses at call time, so callers must update the list before notifying.
        if (placeholder != null) placeholder.setVisibility(responses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ResponseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResponseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_response, parent, false));
    }

    @Override
    public void onBindViewHolder(ResponseViewHolder holder, int position) {
        holder.text.setText(responses.get(position));
        // Both listeners carry the position from this bind, which the host then receives.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return responses.size();
    }

    public static class ResponseViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ResponseViewHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.title);
        }
    }

    /** Told which row was tapped (edit) or long pressed (delete). */
    public interface QuickResponseClickListener {
        void editResponse(int position);

        void deleteResponse(int position);
    }
}
