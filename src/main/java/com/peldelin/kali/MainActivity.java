/*
 * Shows a list of six song titles, a rating star and a back image, and opens SongActivity with the
 * header and lyrics string resources of the tapped title. Each title tap first stores its number
 * in whichClicked. If an interstitial ad is loaded and the activity is in the foreground, the ad
 * is shown; otherwise the song opens at once. When the ad closes, its listener asks for a fresh ad
 * and opens the song named by whichClicked. The lifecycle callbacks keep shouldStop in step with
 * visibility, and shouldStop decides whether ads may be shown.
 */
package com.peldelin.kali;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Holds the activity itself so the anonymous AdListener can build intents without qualifying
     * the outer this.
     */
    Context mContext;
    InterstitialAd mInterstitialAd;
    /**
     * True after onPause, onStop or onDestroy and false after onStart, onRestart or onResume.
     * While it is true, title taps skip the ad and open the song directly.
     */
    boolean shouldStop = false;
    /**
     * Title number 1 to 6 of the last tap, read by onAdClosed. The initial 0 matches no branch
     * there, so closing an ad before any title tap opens nothing.
     */
    int whichClicked = 0;

    TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10, txt11, txt12, txt13, txt14,
            txt15, txt16, txt17, txt18, txt19, txt20, txt21, txt22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mContext = this;

        // Each of the six title views is looked up and sends its taps to onClick below.
        txt1 = (TextView) findViewById(R.id.txt1);
        txt1.setOnClickListener(this);

        txt2 = (TextView) findViewById(R.id.txt2);
        txt2.setOnClickListener(this);

        txt3 = (TextView) findViewById(R.id.txt3);
        txt3.setOnClickListener(this);

        txt4 = (TextView) findViewById(R.id.txt4);
        txt4.setOnClickListener(this);

        txt5 = (TextView) findViewById(R.id.txt5);
        txt5.setOnClickListener(this);

        txt6 = (TextView) findViewById(R.id.txt6);
        txt6.setOnClickListener(this);

        // The star and back images share the same click handler and are told apart by id.
        findViewById(R.id.ivStar).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);

        // Starts loading the interstitial early so it may be ready by the first tap. Until loading
        // finishes, isLoaded() is false and taps open songs without an ad.
        loadInterstitialAd();

        // The banner ad loads on its own and plays no part in the tap-to-song flow.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivStar:
                launchMarketPlayStore();

                break;
            case R.id.imgBack:
                finish();
                break;


            case R.id.txt1:
                // Set before the branch because, if the ad is shown, the song only opens later in
                // onAdClosed. For example, a tap on the third title with an ad loaded stores 3 and
                // shows the ad; closing the ad then opens song3.
                whichClicked = 1;

                // The song opens on exactly one path: here when no ad can be shown, or in
                // onAdClosed after the ad.
                if (!shouldStop && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    // Passes the title's header and song text under the keys headerSong and
                    // songReal. The other five cases repeat this with their own string resources,
                    // and so does onAdClosed, so all seven places must change together.
                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song1_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song1));
                    startActivity(nxtActivity);

                }
                break;

            case R.id.txt2:
                whichClicked = 2;

                if (!shouldStop && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song2_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song2));
                    startActivity(nxtActivity);

                }
                break;

            case R.id.txt3:
                whichClicked = 3;

                if (!shouldStop && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song3_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song3));
                    startActivity(nxtActivity);

                }
                break;
            case R.id.txt4:
                whichClicked = 4;

                if (!shouldStop && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song4_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song4));
                    startActivity(nxtActivity);

                }
                break;
            case R.id.txt5:
                whichClicked = 5;

                if (!shouldStop && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song5_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song5));
                    startActivity(nxtActivity);

                }
                break;
            case R.id.txt6:
                whichClicked = 6;

                if (!shouldStop && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song6_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song6));
                    startActivity(nxtActivity);

                }
                break;
        }
    }

    private void launchMarketPlayStore() {
        // Builds a market: URI for the hard-coded package id so the store app opens that listing.
        final String appPackageName = "com.peldelin.bar";
        Uri uriMarket = Uri.parse("market://details?id=" + appPackageName);
        Intent rateApp = new Intent(Intent.ACTION_VIEW, uriMarket);
        // If no installed app handles market: URIs, the exception is swallowed and the star tap
        // does nothing.
        try {
            startActivity(rateApp);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Becoming visible again clears the flag, so ads may show on later taps.
        shouldStop = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        shouldStop = false;

    }

    @Override
    protected void onResume() {
        super.onResume();

        shouldStop = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground sets the flag, and the stop and destroy callbacks set it as well,
        // so an ad is never shown while the activity is not resumed.
        shouldStop = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        shouldStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shouldStop = true;

    }

    /**
     * Creates the interstitial with the ad unit id from resources, starts the first load and
     * attaches the listener. That listener drives reloading and song opening for the life of the
     * activity.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inters_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // Closing the ad is the only place that reloads after a show, so each shown ad is
                // followed by exactly one new request.
                super.onAdClosed();

                // Requests the next ad before starting the song activity, so a later title tap can
                // show an ad again once loading finishes.
                requestNewInterstitial();

                // Open the song that was tapped before the ad was shown
                if (whichClicked == 1) {

                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song1_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song1));
                    startActivity(nxtActivity);

                } else if (whichClicked == 2) {

                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song2_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song2));
                    startActivity(nxtActivity);

                } else if (whichClicked == 3) {

                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song3_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song3));
                    startActivity(nxtActivity);

                } else if (whichClicked == 4) {

                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song4_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song4));
                    startActivity(nxtActivity);

                } else if (whichClicked == 5) {

                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song5_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song5));
                    startActivity(nxtActivity);

                } else if (whichClicked == 6) {

                    Intent nxtActivity = new Intent(mContext, SongActivity.class);
                    nxtActivity.putExtra("headerSong", getString(R.string.song6_header));
                    nxtActivity.putExtra("songReal", getString(R.string.song6));
                    startActivity(nxtActivity);

                }

            }

            // After a failed load, isLoaded() stays false and title taps open songs directly until
            // a later request succeeds.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }
        });
    }

    /**
     * Reloads into the same InterstitialAd object, so the listener set in loadInterstitialAd stays
     * attached.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
