/*
 * Hosts the call screen's controls around an embedded BattleView and RouteView. The constructor
 * inflates in_call_ui_view into this view and caches its title, SIM, action-button and toggle
 * children. setOnButtonClickListener stores the listener and makes this view the click handler of
 * all twelve buttons. onClick then turns the clicked id into a numeric call-state code for
 * InCallUIActivity.handleCallState. The setters only change text, visibility or the selected state
 * of these children.
 */
package com.zenbetix.pokedialer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.activity.InCallUIActivity;

public class InCallUIView extends ConstraintLayout implements View.OnClickListener {
    public OnButtonClickListener buttonListener;
    public BattleView battleView;
    public View rootView;
    public MyButton runButton;
    public ImageView bluetoothButton;
    public ImageView swapButton;
    public ImageView addCallButton;
    public MyButton runSingleButton;
    public LinearLayout simContainer;
    public TextView simText;
    public TextView subtitleText;
    public TextView titleText;
    public MyButton fightButton;
    public ConstraintLayout mainLayout;
    public MyButton hideButton;
    public ImageView holdButton;
    public ImageView keypadButton;
    public ImageView muteButton;
    public MyButton optionButton;
    public ImageView speakerButton;
    public boolean showHoldButton = true;

    public RouteView routeView;

    /**
     * Declares no methods: onClick casts the stored listener to InCallUIActivity, so a listener
     * that only implements this interface fails with a ClassCastException on the first click.
     */
    public interface OnButtonClickListener {
    }


    public InCallUIView(Context context, AttributeSet attrs) {
        super(context, attrs);

        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.in_call_ui_view, this, true);

        titleText = (TextView) rootView.findViewById(R.id.title);
        subtitleText = (TextView) rootView.findViewById(R.id.subtitle);

        simText = (TextView) rootView.findViewById(R.id.sim);
        simContainer = (LinearLayout) rootView.findViewById(R.id.simContainer);

        runButton = (MyButton) rootView.findViewById(R.id.run);
        fightButton = (MyButton) rootView.findViewById(R.id.fight);
        hideButton = (MyButton) rootView.findViewById(R.id.hide);
        optionButton = (MyButton) rootView.findViewById(R.id.option);
        runSingleButton = (MyButton) rootView.findViewById(R.id.runSingle);

        muteButton = (ImageView) rootView.findViewById(R.id.mute);
        addCallButton = (ImageView) rootView.findViewById(R.id.addCall);
        holdButton = (ImageView) rootView.findViewById(R.id.hold);
        keypadButton = (ImageView) rootView.findViewById(R.id.keypad);
        speakerButton = (ImageView) rootView.findViewById(R.id.speaker);
        bluetoothButton = (ImageView) rootView.findViewById(R.id.bluetooth);
        swapButton = (ImageView) rootView.findViewById(R.id.swap);
        // Looked up on this view rather than rootView, which is the same here, because inflating
        // with attachToRoot true returns this view.
        battleView = (BattleView) findViewById(R.id.battle_view);
        routeView = (RouteView) findViewById(R.id.route_view);
        mainLayout = (ConstraintLayout) findViewById(R.id.main_layout);
    }

    public BattleView getBattleView() {
        return battleView;
    }

    public ImageView getButtonAddCall() {
        return addCallButton;
    }

    public RouteView getRouteView() {
        return routeView;
    }

    @Override
    public void onClick(View view) {
        OnButtonClickListener onButtonClickListener;
        int state_id;
        // Codes per button: run and runSingle 1, fight 2, hide 3, option 4, mute 5, hold 6, keypad
        // 7, addCall 8, speaker 9, bluetooth 10, swap 11.
        switch (view.getId()) {
            case R.id.run: case R.id.runSingle:
                onButtonClickListener = buttonListener;
                state_id = 1;
                break;
            case R.id.fight:
                onButtonClickListener = buttonListener;
                state_id = 2;
                break;
            case R.id.hide:
                onButtonClickListener = buttonListener;
                state_id = 3;
                break;
            case R.id.option:
                onButtonClickListener = buttonListener;
                state_id = 4;
                break;
            case R.id.mute:
                onButtonClickListener = buttonListener;
                state_id = 5;
                break;
            case R.id.addCall:
                onButtonClickListener = buttonListener;
                state_id = 8;
                break;
            case R.id.hold:
                onButtonClickListener = buttonListener;
                state_id = 6;
                break;
            case R.id.keypad:
                onButtonClickListener = buttonListener;
                state_id = 7;
                break;
            case R.id.speaker:
                onButtonClickListener = buttonListener;
                state_id = 9;
                break;
            case R.id.bluetooth:
                onButtonClickListener = buttonListener;
                state_id = 10;
                break;
            case R.id.swap:
                onButtonClickListener = buttonListener;
                state_id = 11;
                break;
            // Any other view id returns without calling the listener.
            default:
                return;
        }
        ((InCallUIActivity) onButtonClickListener).handleCallState(state_id);
    }

    /**
     * The toggles use the selected state, not the pressed state, so the highlight stays after the
     * finger lifts.
     */
    public void setBluetoothButtonPressed(boolean pressed) {
        bluetoothButton.setSelected(pressed);
    }

    public void setHoldButtonPressed(boolean pressed) {
        holdButton.setSelected(pressed);
    }

    public void setMuteButtonPressed(boolean pressed) {
        muteButton.setSelected(pressed);
    }

    /**
     * No button has a click handler until this runs. Calling it with null still wires the buttons,
     * so the first click fails on the cast in onClick.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        buttonListener = onButtonClickListener;
        runButton.setOnClickListener(this);
        fightButton.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        runSingleButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        addCallButton.setOnClickListener(this);
        holdButton.setOnClickListener(this);
        keypadButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        bluetoothButton.setOnClickListener(this);
        swapButton.setOnClickListener(this);
    }

    public void setShowHoldButton(boolean showHoldButton) {
        this.showHoldButton = showHoldButton;
    }

    /**
     * This only shows the SIM container; no method here hides it again.
     */
    public void setSim(String sim) {
        simContainer.setVisibility(View.VISIBLE);
        simText.setText(sim);
    }

    public void setSpeakerButtonPressed(boolean imageViewWithQuit) {
        speakerButton.setSelected(imageViewWithQuit);
    }

    public void setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
