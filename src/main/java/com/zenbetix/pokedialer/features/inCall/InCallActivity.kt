package com.zenbetix.pokedialer.features.inCall

import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import app.incall.CallManager

import com.zenbetix.pokedialer.R

class InCallActivity : AppCompatActivity() {
    @JvmField var isStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // CallManager.activity is set before the primary call's onActivityStart runs. A newer
        // activity replaces any earlier one here.
        CallManager.activity = this
        CallManager.primaryCall.value?.onActivityStart()
        // Turn on the screen first if the phone is locked.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        supportActionBar?.hide()
        // Content is set last because requestWindowFeature above must run before any content is
        // added.
        setContentView(R.layout.activity_in_call)
    }


    override fun onDestroy() {
        // The reference is cleared only if no newer activity has replaced it, so a late onDestroy
        // cannot null out the live one.
        if (this === CallManager.activity) {
            CallManager.activity = null
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // isStarted is true only between onStart and onStop.
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }
}
