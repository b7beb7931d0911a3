/*
 * Shows the friendship result screen. It reads the two names and the percentage that
 * FriendshipActivity put into the launching Intent, writes them into three text views, loads a
 * banner ad, and hands this activity to ShareScreenshotfriend when the share button is pressed.
 */
package com.blogspot.dorlero.loveandfriendshipcalculator;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FriendResult extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //this will make full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //here this will hide the app bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        setContentView(R.layout.result_f_layout);

        AdView adView = (AdView) findViewById(R.id.adViewfr);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        TextView displayFriendPer = (TextView) findViewById(R.id.tvfriendPer);
        TextView friendname = (TextView) findViewById(R.id.tvfriendlovername);
        TextView yourname = (TextView) findViewById(R.id.tvfriendyourname);
        Button share = (Button) findViewById(R.id.btfriendresultshare);

        //getting input value from friendship page
        String percent = getIntent().getStringExtra("per");
        // The keys "per", "yname" and "fname" must match the ones FriendshipActivity writes.
        String yname = getIntent().getStringExtra("yname");
        String fname = getIntent().getStringExtra("fname");
        //passing value to textview
        friendname.setText(fname);
        yourname.setText(yname);
        // The percentage arrives as text and is shown as it came with " %" added, so "90" is
        // displayed as "90 %".
        displayFriendPer.setText(percent + " %");

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //this is code to share the result
                ShareScreenshotfriend ss = new ShareScreenshotfriend(FriendResult.this);
                // A new ShareScreenshotfriend is built from this activity on every press and asked
                // to share.
                ss.shareImage();
            }
        });

    }
}
