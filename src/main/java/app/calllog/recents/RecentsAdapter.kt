/*
 * Binds each DialerCall group to a row built from its latest call. The row shows a contact photo
 * loaded with Picasso, or a letter placeholder when the photo URI is blank, and sends clicks to
 * the Listener. The items list is replaced from outside, and assigning it does not notify the
 * RecyclerView, so the fragment reports the change through setDiffData right after.
 */
package app.calllog.recents

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calls.log.DialerConstants
import app.dialer.helpers.DialerUtilsKt
import com.squareup.picasso.Picasso
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.dialer.calls.DialerCall

/**
 * The recents rows: name (or number), how many calls, the latest call's type and time, and the
 * contact photo or a letter avatar. A tap calls back, a long press opens the call actions and the
 * avatar opens the call details.
 */
class RecentsAdapter(private val listener: Listener) : RecyclerView.Adapter<RecentsAdapter.Holder>() {

    interface Listener {
        fun onCall(call: DialerCall)
        fun onActions(call: DialerCall)
        fun onDetails(call: DialerCall)
    }

    var items: List<DialerCall> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_recent_call, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val call = items[position]
        val context = holder.itemView.context
        val latest = call.latest
        // Anonymous groups show a fixed label. Otherwise a blank or null name falls back to the
        // number, which may itself be null.
        val title = when {
            call.isAnonymous -> context.getString(R.string.anonymous)
            latest.name.isNullOrBlank() -> latest.number
            else -> latest.name
        }
        // Groups of more than one call show their size, e.g. three calls to Home give "Home (3)".
        holder.name.text = if (call.calls.size > 1) "$title (${call.calls.size})" else title
        // The call-type label is picked by the enum's ordinal, so R.array.call_types must list all
        // seven types in CallType's order.
        holder.details.text = context.getString(
            R.string.recent_call_details,
            context.resources.getStringArray(R.array.call_types)[latest.type.ordinal],
            DateUtils.getRelativeTimeSpanString(latest.date)
        )
        val photo = latest.photoUri
        if (photo.isNullOrBlank()) {
            holder.image.setImageDrawable(DialerUtilsKt.createContactImagePlaceholder(context, call, DialerConstants.colorGenerator))
        } else {
            Picasso.get().load(photo).transform(DialerConstants.fallbackHandler).into(holder.image)
        }
        // Listeners are set again on every bind because holders are recycled, and a kept listener
        // would act on the row's old call. The long press returns true so no click follows it.
        holder.itemView.setOnClickListener { listener.onCall(call) }
        holder.itemView.setOnLongClickListener { listener.onActions(call); true }
        holder.image.setOnClickListener { listener.onDetails(call) }
    }

    override fun getItemCount() = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textViewName)
        val details: TextView = view.findViewById(R.id.description)
        val image: ImageView = view.findViewById(R.id.image)
    }
}
