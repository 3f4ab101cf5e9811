/*
 * RecyclerView adapter that lists the individual calls behind one call-log entry. Each row gets
 * the call's date and time, a readable duration that is hidden for zero-length calls, and a title
 * and icon chosen by the call type. Rows are inflated from one layout, and the holder caches its
 * four views so binding only sets text, visibility and drawables.
 */
package e.a.a.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;

import app.calls.log.CallLogEntry;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeUnit;

public class CallDetailsAdapter extends RecyclerView.Adapter {
  public List<CallLogEntry> calls;
  public Context context;
  public DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, Locale.getDefault());

  public CallDetailsAdapter(List<CallLogEntry> calls, Context context) {
    this.calls = calls;
    this.context = context;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CallDetailsViewHolder viewHolder = (CallDetailsViewHolder) holder;
    CallLogEntry call = this.calls.get(position);
    int title;
    int icon;

    viewHolder.subtitleView.setText(this.formatter.format(call.date));

    // The else branch must set VISIBLE again because a recycled holder may still carry GONE from
    // an earlier zero-length row.
    if (call.duration == 0L) {
      viewHolder.durationView.setVisibility(View.GONE);
    } else {
      viewHolder.durationView.setVisibility(View.VISIBLE);
      // The duration is scaled by 1000 because toF expects milliseconds.
      viewHolder.durationView.setText(
               toF(call.duration * 1000L)
      );
    }

    // Cases follow the declaration order of the call type constants
    switch (call.type.ordinal()) {
      case 0:
      case 6:
        icon = R.drawable.icon_21;
        title = R.string.incoming_call;
        break;
      case 1:
        icon = R.drawable.icon_16;
        title = R.string.outgoing_call;
        break;
      case 2:
        icon = R.drawable.icon_22;
        title = R.string.missed_call;
        break;
      case 3:
        icon = R.drawable.icon_09;
        title = R.string.voicemail_call;
        break;
      case 4:
        icon = R.drawable.icon_22;
        title = R.string.rejected_call;
        break;
      case 5:
        icon = R.drawable.icon_18;
        title = R.string.blocked_call;
        break;
      default:
        icon = -1;
        title = -1;
    }

    // For an ordinal outside 0 to 6, neither the title nor the icon is set on the row.
    if (icon != -1) {
      viewHolder.titleView.setText(context.getString(title));
      viewHolder.iconView.setImageDrawable(context.getDrawable(icon));
    }
  }

  /**
   * Splits milliseconds into whole hours, the minutes left after the hours, and the seconds left
   * after the minutes, then joins the non-zero parts. For example, 3,725 s becomes 3,725,000 ms,
   * which gives 1 h, 62 - 60 = 2 m and 3,725 - 3,720 = 5 s, so the result is "1h 2m 5s". Zero
   * parts are dropped, so 3,600 s yields "1h " with a trailing space, and "0s" is returned only
   * when every part is zero or less.
   */
  private String toF(long millis) {
    String duration = "";
    long hours = TimeUnit.MILLISECONDS.toHours(millis);
    long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
    long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));

    if (hours > 0) {
      duration += "".concat(hours + "h ");
    }

    if (minutes > 0) {
      duration += "".concat(minutes + "m ");
    }

    if (seconds > 0) {
      duration += "".concat(seconds + "s");
    }

    return duration.isEmpty() ? "0s" : duration;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_details, parent, false);
    return new CallDetailsViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return calls.size();
  }

  /**
   * Looks up the title, subtitle, duration and icon views once, when the row is inflated.
   */
  public class CallDetailsViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView durationView;
    public ImageView iconView;

    public CallDetailsViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(com.applovin.mediation.R.id.title);
      subtitleView = itemView.findViewById(R.id.subtitle);
      durationView = itemView.findViewById(R.id.duration);
      iconView = itemView.findViewById(com.applovin.mediation.R.id.icon);
    }
  }
}
