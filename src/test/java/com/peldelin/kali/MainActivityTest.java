/*
 * Robolectric tests that drive the list screen through real taps and check what it starts: each of
 * the six list entries shows its header, and tapping one starts SongActivity with that song's
 * header and text as extras. Taps while resumed pass through one show() of the interstitial, and
 * taps while paused skip it. The star starts a store page view, the back arrow finishes the list,
 * and the song screen shows what its intent carries. Every test inspects what was started through
 * the activity's shadow rather than by moving to another screen.
 */
package com.peldelin.kali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Parallel arrays: index i gives the i-th list view, its header string and its song text, so
     * assertOpened(3) checks the song behind txt4.
     */
    static final int[] SONGS = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6};
    static final int[] HEADERS = {R.string.song1_header, R.string.song2_header, R.string.song3_header,
            R.string.song4_header, R.string.song5_header, R.string.song6_header};
    static final int[] TEXTS = {R.string.song1, R.string.song2, R.string.song3, R.string.song4,
            R.string.song5, R.string.song6};

    /**
     * JUnit builds a new test instance per test, so each test gets a fresh activity already taken
     * through create, start and resume.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();

    void assertOpened(int song) {
        // Takes the oldest intent the activity started and removes it from the shadow's queue, so
        // each call checks the next start.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.getString(HEADERS[song]), started.getStringExtra("headerSong"));
        assertEquals(activity.getString(TEXTS[song]), started.getStringExtra("songReal"));
    }

    @Test
    public void startShowsTheSixSongsAndLoadsTheAd() {
        for (int i = 0; i < 6; i++) {
            TextView song = (TextView) activity.findViewById(SONGS[i]);
            assertEquals(activity.getString(HEADERS[i]), song.getText().toString());
        }
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void tapShowsTheAdThenOpensThatSong() {
        final InterstitialAd ad = activity.mInterstitialAd;
        final int[] shows = {0};
        // This subclass counts show() calls and passes isLoaded, show and loadAd on to the
        // original ad, so any listener set on the original still gets its callbacks.
        activity.mInterstitialAd = new InterstitialAd(activity) {
            @Override
            public boolean isLoaded() {
                return ad.isLoaded();
            }

            @Override
            public void show() {
                shows[0]++;
                ad.show();
            }

            @Override
            public void loadAd(AdRequest request) {
                ad.loadAd(request);
            }
        };
        for (int i = 0; i < 6; i++) {
            activity.findViewById(SONGS[i]).performClick();
            assertEquals(i + 1, shows[0]);
            assertOpened(i);
            // show() clears the loaded flag, so the ad must have been loaded again before the next
            // tap.
            assertTrue(ad.isLoaded());
        }
    }

    @Test
    public void tapWhilePausedOpensTheSongWithoutTheAd() {
        // This ad has no listener: were it shown, it would be used up and no song would open.
        activity.mInterstitialAd = new InterstitialAd(activity);
        activity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Once paused, the tap must open the song directly, and the ad stays loaded because show()
        // was never called.
        controller.pause();
        activity.findViewById(R.id.txt4).performClick();
        assertOpened(3);
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void songScreenShowsWhatItIsGiven() {
        activity.findViewById(R.id.txt2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Launches SongActivity with the captured intent, as Android would, so the test reads
        // exactly the extras the list sent.
        SongActivity song = Robolectric.buildActivity(SongActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.song2_header), song.txtHeader.getText().toString());
        assertEquals(activity.getString(R.string.song2), song.txtSong.getText().toString());
    }

    @Test
    public void starOpensTheStorePage() {
        activity.findViewById(R.id.ivStar).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=com.peldelin.bar"), started.getData());
    }

    @Test
    public void starDoesNothingWhenNoAppTakesTheStorePage() {
        // With this check on, startActivity throws ActivityNotFoundException when nothing resolves
        // the intent; the tap must not crash and must start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ivStar).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backArrowFinishesTheList() {
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
