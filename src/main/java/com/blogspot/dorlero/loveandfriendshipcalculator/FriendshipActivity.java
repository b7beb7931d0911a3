/*
 * Takes your name and a friend's name, turns the sum of their lengths into a friendship percentage
 * and message, and opens FriendResult with the names and percentage as Intent extras. The click
 * handler stores its inputs and results in static fields, and the ad listener callbacks read those
 * fields later to build the Intent. The showads flag decides the route: either request an
 * interstitial and navigate from its close or failure callback, or navigate straight away.
 */
package com.blogspot.dorlero.loveandfriendshipcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FriendshipActivity extends AppCompatActivity {
    private InterstitialAd interAd;
    /**
     * Set to false when an ad is requested. It goes back to true when that request fails or when a
     * click skips the ad, so after an ad is shown the next valid click goes straight to the
     * result.
     */
    private Boolean showads = true;
    /**
     * Written on each click and read by the ad callbacks, which can run after the click handler
     * has returned.
     */
    static String yourFName;
    static String friendName;
    static int friendPer;
    static String friendMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //this will make full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //here this will hide the app bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        setContentView(R.layout.friendship_layout);

        interAd = new InterstitialAd(this);
        interAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        final AdRequest adRequest = new AdRequest.Builder().build();

        final EditText yName = (EditText) findViewById(R.id.etFYourName);
        final EditText fName = (EditText) findViewById(R.id.etFriendName);
        Button fcal = (Button) findViewById(R.id.btCalFriend);

        final View loadingView = findViewById(R.id.loadingPanelCheckFname);
        loadingView.setVisibility(View.GONE);

        fcal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yNamechk = yName.getText().toString();
                String fNamechk = fName.getText().toString();
                //storing input value in static variable
                friendName = fNamechk;
                yourFName = yNamechk;

                //here we are checking character count of our name and friend name
                int yCount = yNamechk.length();
                int fCount = fNamechk.length();
                //if box is empty if will show toast
                if (yCount == 0 || fCount == 0) {
                    // The empty check comes first, so a blank field gets this toast and not the
                    // short-name one. length() counts every character, spaces included.
                    Toast.makeText(FriendshipActivity.this, "Please fill all input fields", Toast.LENGTH_LONG).show();
                } else if (yCount < 3 || fCount < 3) {
                    //if name is shorter than three characters then we want "please input proper name"
                    Toast.makeText(FriendshipActivity.this, "Please input proper name", Toast.LENGTH_LONG).show();
                } else {
                    //if all conditions are satisfied then code will execute from here
                    int total = (yCount + fCount);
                    //now generating percentage from the name lengths
                    friendPer = (total) * 6;
                    // Each character adds 6, so the raw value moves in steps of six from 36 (two
                    // 3-letter names). Values over 100 are folded down: 102 or 108 become 90, 114
                    // or 120 become 80, and 126 or more become 70. For example, 8 + 10 characters
                    // gives 108, which is shown as 90.
                    if (friendPer > 100 && friendPer <= 110) {
                        friendPer = 90;
                    } else if (friendPer > 110 && friendPer <= 120) {
                        friendPer = 80;
                    } else if (friendPer > 120) {
                        friendPer = 70;
                    }
                    //choosing friendship message by percentage
                    if (friendPer < 50) {
                        friendMsg = " You'er like stars. You don't always see them , but you know they're always there";
                    } else if (friendPer >= 50) {
                        friendMsg = " Good friends are hard to find harder to leave and impossible to forget";

                    }
                    // Shown while an ad request is pending; onAdLoaded, onAdFailedToLoad and the
                    // no-ad branch each hide it again.
                    loadingView.setVisibility(View.VISIBLE);
                    if (showads) {
                        showads = false;
                        // The listener is attached right after loadAd. In this branch navigation
                        // happens only inside its callbacks, after the ad closes or fails.
                        interAd.loadAd(adRequest);
                        interAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                loadingView.setVisibility(View.GONE);
                                displayInter();
                                Log.i("Ads", "onAdLoad");
                            }

                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(FriendshipActivity.this, FriendResult.class);
                                i.putExtra("yname", yourFName);
                                i.putExtra("fname", friendName);
                                // The percentage is sent as a string so that FriendResult can read
                                // it with getStringExtra under the same key.
                                i.putExtra("per", "" + friendPer);
                                startActivity(i);
                                Log.i("Ads", "onAdClosed");
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                loadingView.setVisibility(View.GONE);
                                // Re-armed because no ad was shown, so the next click tries for an
                                // ad again.
                                showads = true;
                                //if add is not load properly then the code will go from here
                                //start activity
                                Intent i = new Intent(FriendshipActivity.this, FriendResult.class);
                                i.putExtra("yname", yourFName);
                                i.putExtra("fname", friendName);
                                i.putExtra("per", "" + friendPer);

                                startActivity(i);
                                Log.i("Ads", "faildtoload");
                            }
                        });
                    } else {
                        loadingView.setVisibility(View.GONE);
                        // Skipping the ad re-arms the flag, so clicks alternate between requesting
                        // an ad and opening the result directly.
                        showads = true;
                        //start activity
                        Intent i = new Intent(FriendshipActivity.this, FriendResult.class);
                        i.putExtra("yname", yourFName);
                        i.putExtra("fname", friendName);
                        i.putExtra("per", "" + friendPer);

                        startActivity(i);
                    }
                }
            }
        });
    }

    public void displayInter() {
        if (interAd.isLoaded()) {
            interAd.show();
        }
    }
}
