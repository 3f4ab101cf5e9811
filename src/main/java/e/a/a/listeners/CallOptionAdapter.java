/*
 * RecyclerView adapter for the action list on the call-details screen. Each row shows an option's
 * text and icon, and a click listener carrying this adapter and the option passes the tap on to
 * the host screen. BlockedCheckRunnable appends to the public options list directly and then
 * notifies the inserted row itself.
 */
package e.a.a.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.model.CallOption;

import java.util.ArrayList;

public class CallOptionAdapter extends RecyclerView.Adapter {
  public Context context;
  /**
   * CallOptionClickListener casts this host to CallDetailsActivity, so it must be that screen.
   */
  public CallOptionHost host;
  public ArrayList<CallOption> options;

  public CallOptionAdapter(ArrayList<CallOption> options, Context context, CallOptionHost host) {
    this.options = options;
    this.context = context;
    this.host = host;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CallOptionViewHolder viewHolder = (CallOptionViewHolder) holder;
    CallOption option = this.options.get(position);

    viewHolder.titleView.setText(option.getText());
    viewHolder.iconView.setImageDrawable(context.getDrawable(option.getIcon()));
    // A new listener is attached on every bind, so a recycled row always acts on the option now at
    // its position.
    viewHolder.layoutView.setOnClickListener(new CallOptionClickListener(this,option));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_option, parent, false);
    return new CallOptionViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return this.options.size();
  }

  public class CallOptionViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public LinearLayout layoutView;

    public CallOptionViewHolder(View itemView) {
      super(itemView);
      this.titleView = itemView.findViewById(com.applovin.mediation.R.id.title);
      this.iconView = itemView.findViewById(com.applovin.mediation.R.id.icon);
      this.layoutView = itemView.findViewById(R.id.layout);
    }
  }

  public interface CallOptionHost {}
}
