/*
 * Shows the recent-calls list from RecentsViewModel, built by the app component's factory. It
 * turns a tap on a row into a call, a press on the avatar into the details screen and a long press
 * into an actions dialog. Each new list swaps the adapter's items and feeds the diff, and a second
 * observer on the same data sets a flag through CacheFlagSetter. Actions chosen in the dialog
 * reach the view model by a fixed number per action, and failures appear as a short toast.
 */
package app.calllog.recents

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.failure.Failure
import app.dialer.search.ActionClickListener
import app.incall.AppUtils
import app.ui.binding.RecyclerListBinding
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.activity.CallDetailsActivity
import com.zenbetix.pokedialer.features.dialer.calls.DialerCall
import com.zenbetix.pokedialer.model.CallLogItem
import com.zenbetix.pokedialer.model.CallOption
import com.zenbetix.pokedialer.model.GroupedCallLogItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The recent calls page of the home screen. */
class CallLogFragment : Fragment(), RecentsAdapter.Listener {

    private val viewModel: RecentsViewModel by viewModels {
        (requireActivity().application as App).appComponent.viewModelFactoryProvider.get()
    }

    private val adapter = RecentsAdapter(this)

    /** Set when the list changed while the page was away; the list is then shown from the top. */
    @JvmField
    var needsRefresh = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recents, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        val placeholder = view.findViewById<TextView>(R.id.placeholder)
        viewModel.calls.observe(viewLifecycleOwner) { calls ->
            placeholder.visibility = if (calls.isEmpty()) View.VISIBLE else View.GONE
            // The new rows and their diff reach the list together, on the main thread.
            lifecycleScope.launch(Dispatchers.Main) {
                // The old list is taken before the assignment so the diff compares the rows as
                // they were with the rows just set.
                val old = adapter.items
                adapter.items = calls
                adapter.setDiffData(old, calls)
            }
        }
        viewModel.calls.observe(viewLifecycleOwner, CacheFlagSetter<List<DialerCall>>(this))
        // Only the permission case gets its own message; every other Failure shows the generic
        // one.
        viewModel.failureEvent.observe(viewLifecycleOwner) { (failure, _) ->
            val message = if (failure is Failure.PermissionDenied) R.string.permissionDenied else R.string.genericFailure
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first, so one change leads to one scroll back to the top, not one on
        // every later resume.
        if (needsRefresh) {
            needsRefresh = false
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(0)
        }
    }

    override fun onCall(call: DialerCall) {
        // A tap on an anonymous group does nothing; every other group dials its id.
        if (!call.isAnonymous) AppUtils.callNumber(requireContext(), call.id)
    }

    override fun onDetails(call: DialerCall) {
        val context = requireContext()
        // Each call log of the group becomes a CallLogItem. Adding 1 to the ordinal turns CallType
        // back into the call log's type numbers, e.g. MISSED (ordinal 2) becomes 3.
        val items = call.calls.map {
            CallLogItem(context, it.id, it.number, null, it.name, it.date, it.duration, it.type.ordinal + 1, false, it.photoUri)
        }
        // The first item heads the group and the rest follow it in the group's order.
        val group = GroupedCallLogItem(context, items.first(), null)
        group.calls.addAll(items.drop(1))
        startActivity(Intent(context, CallDetailsActivity::class.java).putExtra("EXTRA_CALL", group))
    }

    override fun onActions(call: DialerCall) {
        viewModel.options(call) { options -> showActions(call, options) }
    }

    private fun showActions(call: DialerCall, options: List<CallOption>) {
        // The options arrive by callback, and the fragment may be detached by then; with no
        // context the dialog is not shown.
        val context = context ?: return
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding: RecyclerListBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_call_actions, null, false)
        val labels = resources.getStringArray(R.array.call_actions)
        val list = binding.root.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = options.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object :
                RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_call_option, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val option = options[position]
                // The label array is read by the option's id, so it must hold an entry at every id
                // an option can carry.
                holder.itemView.findViewById<TextView>(R.id.title).text = labels[option.id]
                holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(option.icon)
                // The picked option comes back as Any and is cast to CallOption; the dialog closes
                // before the action runs.
                holder.itemView.setOnClickListener(ActionClickListener({ picked: Any? ->
                    dialog.dismiss()
                    onAction(call, (picked as CallOption).id)
                }, option))
            }
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    private fun onAction(call: DialerCall, id: Int) {
        // Ids other than these five are ignored, so picking a label with no case here does
        // nothing.
        when (id) {
            0 -> AppUtils.copyToClipboard(requireContext(), call.id)
            1 -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + call.id)))
            2 -> viewModel.delete(call)
            7 -> viewModel.block(call)
            8 -> viewModel.unblock(call)
        }
    }
}
