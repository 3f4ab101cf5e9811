/*
 * Shows the in-call screen over the lock screen and connects its controls to the current Telecom
 * call. onCreate registers the activity with CallManager, sets the window flags and layout, then
 * setUpControls subscribes one shared refresh to four LiveData of the activity-scoped
 * InCallViewModel. Each refresh rebuilds the button grid through updateControls from the primary
 * call, secondary call, audio state and add-call flag. Taps on grid buttons go to onControl, which
 * acts on the primary call or sends audio changes to CallManager.service. currentCall treats
 * OngoingCall.ONGOING_CALL_NULL the same as no call.
 */
package com.zenbetix.pokedialer.features.inCall

import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import android.content.Intent
import android.telecom.Call
import android.telecom.CallAudioState
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment

import app.battle.ActiveButton
import app.battle.ActiveButtonsView
import app.battle.InCallViewModel
import app.battle.ui.KeypadDialog
import app.battle.ui.QuickResponseDialog
import app.incall.CallManager

import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.model.OngoingCall

class InCallActivity : AppCompatActivity() {
    @JvmField var isStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this instance before anything else so CallManager can reach the screen, then
        // notifies the primary call, if any, that the activity has started.
        CallManager.activity = this
        CallManager.primaryCall.value?.onActivityStart()
        // Turn on the screen first if the phone is locked.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // These flags let the window appear over the keyguard, wake and keep the screen on for the
        // call, ignore cheek touches and hide the status bar.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        supportActionBar?.hide()
        setContentView(R.layout.activity_in_call)
        setUpControls()
    }

    /**
     * Activity-scoped, so InCallManageConferenceFragment, which uses the activity's
     * viewModelStore, gets this same instance.
     */
    private val viewModel: InCallViewModel by viewModels {
        (application as App).appComponent.viewModelFactoryProvider.get()
    }

    /**
     * The call controls under the battle: Fight answers a ringing call, Run declines or hangs up,
     * Message declines with a quick response; while a call is on, the button grid (mute, keypad,
     * speaker, add call, hold, swap, Bluetooth, merge, manage conference).
     */
    private fun setUpControls() {
        val buttons = findViewById<ActiveButtonsView>(R.id.activeButtons)
        buttons.setListener { onControl(it) }
        findViewById<View>(R.id.fight).setOnClickListener { currentCall()?.answer() }
        findViewById<View>(R.id.run).setOnClickListener { currentCall()?.hangup() }
        findViewById<View>(R.id.option).setOnClickListener {
            QuickResponseDialog(this) { message -> currentCall()?.call?.reject(true, message) }.show()
        }
        // One lambda ignores the emitted value and re-reads all four sources, so a change to any
        // of them redraws the whole control set.
        val update = { _: Any? -> updateControls(buttons) }
        viewModel.primaryCall.observe(this, update)
        viewModel.secondaryCall.observe(this, update)
        viewModel.audioState.observe(this, update)
        viewModel.canAddCall.observe(this, update)
    }

    private fun currentCall(): OngoingCall? =
        viewModel.primaryCall.value?.takeIf { it != OngoingCall.ONGOING_CALL_NULL }

    private fun updateControls(buttons: ActiveButtonsView) {
        // With no real call the views are left as they were.
        val call = currentCall() ?: return
        val ringing = call.state == Call.STATE_RINGING
        findViewById<View>(R.id.fight).visibility = if (ringing) View.VISIBLE else View.GONE
        findViewById<View>(R.id.option).visibility = if (ringing) View.VISIBLE else View.GONE
        // While ringing, Fight and Message show and the grid hides; Run stays visible in every
        // state.
        buttons.visibility = if (ringing) View.GONE else View.VISIBLE
        val audio = viewModel.audioState.value
        val other = viewModel.secondaryCall.value?.takeIf { it != OngoingCall.ONGOING_CALL_NULL }
        // These four buttons are always present; each selected flag mirrors the live state, for
        // example MUTE is selected when audio reports isMuted.
        val list = mutableListOf(
            ActiveButton(ActiveButton.ButtonType.MUTE, audio?.isMuted == true, 0),
            ActiveButton(ActiveButton.ButtonType.KEYPAD, false, 0),
            ActiveButton(ActiveButton.ButtonType.SPEAKER, audio?.route == CallAudioState.ROUTE_SPEAKER, 0),
            ActiveButton(ActiveButton.ButtonType.HOLD, call.state == Call.STATE_HOLDING, 0)
        )
        // ADD_CALL only when canAddCall is exactly true; a null value counts as false.
        if (viewModel.canAddCall.value == true) list.add(ActiveButton(ActiveButton.ButtonType.ADD_CALL, false, 0))
        if (other != null) {
            list.add(ActiveButton(ActiveButton.ButtonType.SWAP, false, 0))
            list.add(ActiveButton(ActiveButton.ButtonType.MERGE, false, 0))
        }
        // The infix and binds tighter than !=, so this tests the Bluetooth bit of the mask; a mask
        // of earpiece plus speaker gives no Bluetooth button.
        if (audio != null && audio.supportedRouteMask and CallAudioState.ROUTE_BLUETOOTH != 0) {
            list.add(ActiveButton(ActiveButton.ButtonType.BLUETOOTH, audio.route == CallAudioState.ROUTE_BLUETOOTH, 0))
        }
        // Reads the capability straight from the Telecom call details rather than from the view
        // model.
        if (call.call.details.can(Call.Details.CAPABILITY_MANAGE_CONFERENCE)) {
            list.add(ActiveButton(ActiveButton.ButtonType.MANAGE_CONFERENCE, false, 0))
        }
        // The whole list is swapped and the adapter told to redraw everything, not individual
        // rows.
        buttons.adapter.buttons = list
        buttons.adapter.notifyDataSetChanged()
    }

    private fun onControl(button: ActiveButton) {
        val call = currentCall() ?: return
        val service = CallManager.service
        when (button.id) {
            // selected holds the current state, so every toggle asks for its opposite.
            ActiveButton.ButtonType.MUTE -> service?.setMuted(!button.selected)
            // Turning speaker or Bluetooth off routes back to ROUTE_WIRED_OR_EARPIECE, not to the
            // previous route.
            ActiveButton.ButtonType.SPEAKER -> service?.setAudioRoute(
                if (button.selected) CallAudioState.ROUTE_WIRED_OR_EARPIECE else CallAudioState.ROUTE_SPEAKER
            )
            ActiveButton.ButtonType.BLUETOOTH -> service?.setAudioRoute(
                if (button.selected) CallAudioState.ROUTE_WIRED_OR_EARPIECE else CallAudioState.ROUTE_BLUETOOTH
            )
            ActiveButton.ButtonType.HOLD -> if (button.selected) call.call.unhold() else call.call.hold()
            // Each key sends a DTMF tone and stops it immediately, giving a short tone per press.
            ActiveButton.ButtonType.KEYPAD -> KeypadDialog(this).apply {
                keyListener = KeypadDialog.KeypadListener { key ->
                    call.call.playDtmfTone(key.symbol)
                    call.call.stopDtmfTone()
                }
            }.show()
            // setPackage keeps the dial intent inside this app, so its own dialer opens for the
            // second call.
            ActiveButton.ButtonType.ADD_CALL -> startActivity(Intent(Intent.ACTION_DIAL).setPackage(packageName))
            // Swap only unholds the secondary call.
            ActiveButton.ButtonType.SWAP -> viewModel.secondaryCall.value?.call?.unhold()
            // Merges the primary call with the secondary one through Telecom conference.
            ActiveButton.ButtonType.MERGE -> viewModel.secondaryCall.value?.call?.let { call.call.conference(it) }
            ActiveButton.ButtonType.MANAGE_CONFERENCE ->
                (supportFragmentManager.findFragmentById(R.id.inCallNavHost) as NavHostFragment).navController
                    .takeIf { it.currentDestination?.id == R.id.battleFragment } // not while it is open
                    ?.navigate(R.id.action_battleFragment_to_manageConferenceFragment)
        }
    }


    override fun onDestroy() {
        // Only clears the registration if it still points here, so destroying an older instance
        // does not unregister a newer one.
        if (this === CallManager.activity) {
            CallManager.activity = null
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }
}
