/*
 * Lists the participants of the primary call's conference and lets the user hang up or split each
 * one. It shares the activity's InCallViewModel, builds its own views in code, then observes the
 * primary and secondary calls to refresh the list. When the primary call loses
 * CAPABILITY_MANAGE_CONFERENCE the fragment pops itself off the navigation back stack. Participant
 * clicks go through callClick to OngoingCall.hangup or the Telecom call's splitFromConference.
 */
package com.zenbetix.pokedialer.features.inCall

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telecom.Call
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import app.battle.ConferenceAction
import app.battle.ConferenceCallsView
import app.battle.InCallViewModel

import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.model.OngoingCall

class InCallManageConferenceFragment : Fragment() {
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: InCallViewModel
    private lateinit var calls: ConferenceCallsView
    /**
     * Guards the back-stack pop so it runs once even though both observed LiveData can fire after
     * the capability is lost.
     */
    private var navigatedAway = false

    override fun onAttach(context: Context) {
        super.onAttach((context))
        (activity?.application as? App)?.appComponent?.let {
            viewModelFactory = it.viewModelFactoryProvider.get()
        }
        // Resolved against the activity's viewModelStore, so this is the activity's own
        // InCallViewModel rather than a fragment-scoped copy.
        viewModel = createViewModelLazy(InCallViewModel::class, { requireActivity().viewModelStore }, factoryProducer = { viewModelFactory }).value
    }

    companion object{
        private val handler = Handler(Looper.getMainLooper())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The emitted value is ignored; either LiveData changing triggers a re-read of the primary
        // call.
        val observer = Observer<OngoingCall> {
            val call = viewModel.primaryCall.value
            if (call != null && call != OngoingCall.ONGOING_CALL_NULL) {
                // Leave this screen once the call no longer supports managing the conference.
                if (!call.call.details.can(Call.Details.CAPABILITY_MANAGE_CONFERENCE) && !navigatedAway) {
                    navigatedAway = true
                    NavHostFragment.findNavController(this).popBackStack()
                }
                // Children of the conference with no entry in viewModel.calls are dropped by
                // filterNotNull, so the list shows only calls the view model knows.
                val calls = viewModel.calls.value
                this.calls.setList(
                    call.call.children.map {
                        calls?.get(it)
                    }.filterNotNull()
                )
                // Splitting is offered only when there is no secondary call, treating
                // ONGOING_CALL_NULL as none.
                this.calls.setCanSeparate(currentCall == null || currentCall == OngoingCall.ONGOING_CALL_NULL)
            }
        }
        viewModel.primaryCall.observe(viewLifecycleOwner, observer)
        viewModel.secondaryCall.observe(viewLifecycleOwner, observer)
        // calls must already exist here, which holds because onCreateView assigns it before
        // onViewCreated runs.
        calls.setListener(::callClick)
    }

    private fun callClick(call: OngoingCall, action: ConferenceAction) {
        when (action) {
            ConferenceAction.HANGUP -> {
                call.hangup()
            }

            ConferenceAction.SPLIT -> {
                call.call.splitFromConference()
            }
        }
    }

    /**
     * Despite its name this returns the secondary call.
     */
    private val currentCall: OngoingCall?
        get() {
            return viewModel.secondaryCall.value
        }


    /**
     * The layout is built in code: a vertical root holding a toolbar whose back arrow triggers the
     * activity's back handling, and a body frame holding the conference list.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
        }

        val body = FrameLayout(inflater.context)



        root.setBackgroundColor(inflater.context.getColor(R.color.windowBackground))

        root.addView(Toolbar(inflater.context).apply {
            setBackgroundColor(inflater.context.getColor(R.color.colorPrimary))
            title = inflater.context.getString(R.string.manageConferenceCall)
            setTitleTextColor(inflater.context.getColor(R.color.white))
            navigationIcon = inflater.context.getDrawable(R.drawable.ic_arrow_back)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        })

        calls = ConferenceCallsView(inflater.context)
        body.addView(calls)

        root.addView(body)

        return root
    }


}
