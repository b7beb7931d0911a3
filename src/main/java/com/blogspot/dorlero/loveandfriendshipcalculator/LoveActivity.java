/*
 * Takes your name and a lover's name, turns the sum of their lengths into a love percentage and
 * message, and opens LoveResult with both names and the percentage as Intent extras. The click
 * handler writes the static fields, and the interstitial's callbacks read them later when they
 * build the Intent. The showads flag makes valid clicks alternate between waiting for an
 * interstitial's close or failure callback and navigating at once.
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

//here we are performing love name insertion and add interstitial ads
public class LoveActivity extends AppCompatActivity {
    private InterstitialAd interAd;
    /**
     * True means the next valid click requests an ad. It is cleared when an ad is requested and
     * set again on load failure or when a click goes straight through.
     */
    private Boolean showads = true;
    /**
     * Static so that the anonymous listener callbacks, which may fire after onClick returns, can
     * read the latest values.
     */
    static String loveName;
    static String YourLName;
    static int lovePer;
    static String loveMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //this will make full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //here this will hide the app bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        setContentView(R.layout.love_layout);

        interAd = new InterstitialAd(this);
        interAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        final AdRequest adRequest = new AdRequest.Builder().build();

        final EditText yName = (EditText) findViewById(R.id.etLYourName);
        final EditText lName = (EditText) findViewById(R.id.etLoverName);
        Button calLove = (Button) findViewById(R.id.btCalLove);

        final View loadingView = findViewById(R.id.loadingPanelCheckLname);
        loadingView.setVisibility(View.GONE);

        calLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yNamechk = yName.getText().toString();
                String lNamechk = lName.getText().toString();
                //storing input value in static variable
                loveName = lNamechk;
                YourLName = yNamechk;

                int yCount = yNamechk.length();
                int lCount = lNamechk.length();
                //if box is empty if will show toast
                if (yCount == 0 || lCount == 0) {
                    Toast.makeText(LoveActivity.this, "Please fill all input fields", Toast.LENGTH_LONG).show();
                } else if (yCount < 3 || lCount < 3) {
                    //if name is shorter than three characters then we want "please input proper name"
                    Toast.makeText(LoveActivity.this, "Please input proper name", Toast.LENGTH_LONG).show();
                } else {
                    //if all conditions are satisfied then code will execute from here
                    int total = (yCount + lCount);
                    // Each character is worth 4, so two 3-letter names give 24. A total of 25
                    // gives exactly 100, which is kept; 104 or 108 become 90, 112 to 120 become
                    // 80, and 124 and above become 70. For example, 12 + 14 characters gives 104,
                    // which is shown as 90.
                    lovePer = total * 4;
                    if (lovePer > 100 && lovePer <= 110) {
                        lovePer = 90;
                    } else if (lovePer > 110 && lovePer <= 120) {
                        lovePer = 80;
                    } else if (lovePer > 120) {
                        lovePer = 70;
                    }

                    // Totals up to 12 characters (48) get the first message, and 13 or more (52
                    // and up) get the second.
                    if (lovePer < 50) {
                        loveMsg = " It is better to lose a lover than love a loser";
                    } else if (lovePer >= 50) {

                        loveMsg = " Your partner is your lover, your Bestfriend, and your Everything";

                    }
                    loadingView.setVisibility(View.VISIBLE);
                    if (showads) {
                        showads = false;
                        // No Intent is sent here; the next screen opens only from onAdClosed or
                        // onAdFailedToLoad below.
                        interAd.loadAd(adRequest);
                        interAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // The spinner is hidden before the ad is shown, so it is not left
                                // visible when the user returns from the ad.
                                loadingView.setVisibility(View.GONE);
                                displayInter();
                                Log.i("Ads", "onAdLoad");
                            }

                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(LoveActivity.this, LoveResult.class);
                                i.putExtra("yname", YourLName);
                                // The lover's name is put under the "fname" key, because that is
                                // the key LoveResult reads.
                                i.putExtra("fname", loveName);
                                i.putExtra("per", "" + lovePer);
                                startActivity(i);
                                Log.i("Ads", "onAdClosed");
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                loadingView.setVisibility(View.GONE);
                                // Resetting the flag gives the next click another chance at an ad,
                                // since none appeared this time.
                                showads = true;
                                //if add is not load properly then the code will go from here
                                Intent i = new Intent(LoveActivity.this, LoveResult.class);
                                i.putExtra("yname", YourLName);
                                i.putExtra("fname", loveName);
                                i.putExtra("per", "" + lovePer);

                                startActivity(i);
                                Log.i("Ads", "faildtoload");
                            }
                        });
                    } else {
                        loadingView.setVisibility(View.GONE);
                        // This branch goes straight to the result and re-arms the flag for the
                        // next click.
                        showads = true;
                        Intent i = new Intent(LoveActivity.this, LoveResult.class);
                        i.putExtra("yname", YourLName);
                        i.putExtra("fname", loveName);
                        i.putExtra("per", "" + lovePer);

                        startActivity(i);
                    }
                }
            }
        });

    }

    public void displayInter() {
        // Shows the ad only if it reports loaded; this is called from onAdLoaded.
        if (interAd.isLoaded()) {
            interAd.show();
        }
    }
}
