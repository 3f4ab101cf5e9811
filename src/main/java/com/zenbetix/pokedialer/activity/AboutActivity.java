/*
 * Shows the about screen. onCreate inflates the layout, enables the toolbar's up arrow, fills the
 * version text from a fixed version string, makes the links in the credit TextViews clickable, and
 * routes clicks on the contact text and the four icon views to onClick. onClick then sends an
 * email or opens a fixed web address with ACTION_VIEW.
 */
package com.zenbetix.pokedialer.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenbetix.pokedialer.R;

import app.dialer.helpers.DialerUtilsKt;
import androidx.appcompat.app.AppCompatActivity;


public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // The null check keeps a screen without an action bar from crashing here.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.version)).setText(getString(R.string.version, "2.0.8"));

        // LinkMovementMethod lets taps on link spans inside these TextViews open their targets;
        // one shared instance serves all eight views.
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        ((TextView) findViewById(R.id.inspirationValue)).setMovementMethod(movementMethod);
        ((TextView) findViewById(R.id.bulbagarden)).setMovementMethod(movementMethod);
        ((TextView) findViewById(R.id.spritersResource)).setMovementMethod(movementMethod);
        ((TextView) findViewById(R.id.argoh)).setMovementMethod(movementMethod);
        ((TextView) findViewById(R.id.unownFont)).setMovementMethod(movementMethod);
        ((TextView) findViewById(R.id.dragonFlyCave)).setMovementMethod(movementMethod);
        ((TextView) findViewById(R.id.alen)).setMovementMethod(movementMethod);
        ((TextView) findViewById(R.id.push)).setMovementMethod(movementMethod);

        TextView contactUsView = findViewById(R.id.contactUs);
        contactUsView.setOnClickListener(this);
        // ORing UNDERLINE_TEXT_FLAG into the current flags adds the underline and keeps any flags
        // already set.
        contactUsView.setPaintFlags(contactUsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ((ImageView) findViewById(R.id.instagram)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.twitter)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.discord)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.telegram)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; a view not listed here does nothing, and each web
        // address opens in whatever app handles ACTION_VIEW.
        switch (view.getId()) {
            case R.id.contactUs: // Email us.
                DialerUtilsKt.sendContactUsEmail(this);
                break;

            case R.id.instagram:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://photos.example/profile")));
                break;

            case R.id.twitter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://microblog.example/profile")));
                break;

            case R.id.discord:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/invite")));
                break;

            case R.id.telegram:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/channel")));
                break;
        }
    }

}
