/*
 * Shows the love result screen. It reads the names and percentage that LoveActivity put into the
 * Intent, fills three text views, loads a banner ad, and passes this activity to
 * ShareScreenshotlove when share is pressed.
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

public class LoveResult extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //this will make full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //here this will hide the app bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        setContentView(R.layout.result_layout);
        AdView adView = (AdView) findViewById(R.id.adViewlr);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The banner request is made on every creation of this screen, independent of the
        // interstitial shown before it.
        adView.loadAd(adRequest);


        TextView displayLovePer = (TextView) findViewById(R.id.tvlovePer);
        TextView lovername = (TextView) findViewById(R.id.tvlovelovername);
        TextView yourname = (TextView) findViewById(R.id.tvloveyourname);
        Button share = (Button) findViewById(R.id.btloveresultshare);

        String percent = getIntent().getStringExtra("per");
        String yname = getIntent().getStringExtra("yname");
        // The lover's name is read under "fname", which is the key LoveActivity uses for it.
        String fname = getIntent().getStringExtra("fname");

        lovername.setText(fname);
        yourname.setText(yname);

        // The percentage comes in as a string such as "104" or "90", and " %" is added only for
        // display.
        displayLovePer.setText(percent + " %");

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating object of sharescreenshotlove.class
                ShareScreenshotlove ss = new ShareScreenshotlove(LoveResult.this);
                //now calling method through object
                ss.shareImage();
            }
        });

    }
}
