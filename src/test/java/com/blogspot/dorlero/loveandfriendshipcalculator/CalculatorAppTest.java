/*
 * Robolectric tests that drive both calculators from the launcher entries through name checks, the
 * interstitial wait, the result screens and the shared picture. Each helper types both names,
 * clicks, and idles the main looper so that the ad result posted by loadAd runs, then reads the
 * next started activity. The interstitial fill flag is static and FileProvider caches its roots,
 * so reset() clears both after every test. Until the looper idles, a click only shows the spinner
 * and starts nothing.
 */
package com.blogspot.dorlero.loveandfriendshipcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorAppTest {
    @After
    public void reset() throws Exception {
        // The fill flag is static, so a test that turns it on would make loads succeed in every
        // later test.
        InterstitialAd.setFill(false);
        // FileProvider keeps each authority's roots for the process, while Robolectric gives each
        // test a data folder of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so reflection is needed; once it is cleared, the next
        // lookup reads its roots from the new test's data folder.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void eachLauncherEntryStartsItsInputScreen() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Exactly two launcher entries, and they must be two different activities.
        assertEquals(2, entries.size());
        assertNotEquals(entries.get(0).activityInfo.name, entries.get(1).activityInfo.name);
        for (ResolveInfo entry : entries) {
            // A copy of the launcher intent aimed at this entry, so the activity starts as the
            // launcher would start it.
            Intent start = new Intent(main).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            Activity activity = Robolectric.buildActivity(load(entry.activityInfo.name), start).setup().get();
            // Any entry that is not LoveActivity is checked as the friendship screen.
            if (activity instanceof LoveActivity) {
                assertShown(activity, R.id.etLYourName, R.id.etLoverName);
            } else {
                assertShown(activity, R.id.etFYourName, R.id.etFriendName);
            }
        }
    }

    @Test
    public void loveCalculationOpensLoveResultThatShowsAndSharesIt() throws Exception {
        LoveActivity love = Robolectric.setupActivity(LoveActivity.class);
        Intent result = calculate(love, R.id.etLYourName, R.id.etLoverName, R.id.btCalLove, "Alice", "Bobby");
        assertExtras(result, LoveResult.class, "Alice", "Bobby", "40");

        // The intent the calculation started is fed to the result screen, so it reads the same
        // extras.
        LoveResult screen = Robolectric.buildActivity(LoveResult.class, result).setup().get();
        assertText(screen, R.id.tvlovelovername, "Bobby");
        assertText(screen, R.id.tvloveyourname, "Alice");
        assertText(screen, R.id.tvlovePer, "40 %");
        // The expected text must match the message field exactly, including its leading space.
        assertShared(screen, R.id.btloveresultshare, " It is better to lose a lover than love a loser");
    }

    @Test
    public void friendshipCalculationOpensFriendResultThatShowsAndSharesIt() throws Exception {
        FriendshipActivity friendship = Robolectric.setupActivity(FriendshipActivity.class);
        Intent result = calculate(friendship, R.id.etFYourName, R.id.etFriendName, R.id.btCalFriend,
                "Alice", "Charlie");
        assertExtras(result, FriendResult.class, "Alice", "Charlie", "72");

        FriendResult screen = Robolectric.buildActivity(FriendResult.class, result).setup().get();
        assertText(screen, R.id.tvfriendlovername, "Charlie");
        assertText(screen, R.id.tvfriendyourname, "Alice");
        assertText(screen, R.id.tvfriendPer, "72 %");
        assertShared(screen, R.id.btfriendresultshare,
                " Good friends are hard to find harder to leave and impossible to forget");
    }

    @Test
    public void longNamesAreCappedBelowHundred() {
        // love: 13 + 13 chars give 104, friendship: 9 + 10 give 114
        Intent love = calculate(Robolectric.setupActivity(LoveActivity.class),
                R.id.etLYourName, R.id.etLoverName, R.id.btCalLove, "Alexandrinaaa", "Maximilianooo");
        // Both long-name cases land on a fixed value, 90 for love and 80 for friendship, rather
        // than on their raw totals.
        assertEquals("90", love.getStringExtra("per"));
        Intent friendship = calculate(Robolectric.setupActivity(FriendshipActivity.class),
                R.id.etFYourName, R.id.etFriendName, R.id.btCalFriend, "Alexandra", "Maximilian");
        assertEquals("80", friendship.getStringExtra("per"));
    }

    @Test
    public void emptyOrShortNamesShowToastAndStartNothing() {
        LoveActivity love = Robolectric.setupActivity(LoveActivity.class);
        // An empty field starts nothing, so calculate returns null.
        assertNull(calculate(love, R.id.etLYourName, R.id.etLoverName, R.id.btCalLove, "Alice", ""));
        assertEquals("Please fill all input fields", ShadowToast.getTextOfLatestToast());
        FriendshipActivity friendship = Robolectric.setupActivity(FriendshipActivity.class);
        // The two-letter "Al" is rejected with a different toast than an empty field.
        assertNull(calculate(friendship, R.id.etFYourName, R.id.etFriendName, R.id.btCalFriend, "Al", "Bobby"));
        assertEquals("Please input proper name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAdLoadOpensResultAndNextClickAsksAgain() {
        LoveActivity love = Robolectric.setupActivity(LoveActivity.class);
        View spinner = love.findViewById(R.id.loadingPanelCheckLname);
        // Two rounds show that after a failed load the next click again waits for an ad instead of
        // opening the result at once.
        for (int click = 0; click < 2; click++) {
            type(love, R.id.etLYourName, R.id.etLoverName, "Alice", "Bobby");
            love.findViewById(R.id.btCalLove).performClick();
            assertEquals(View.VISIBLE, spinner.getVisibility());
            // The load result is posted, so before idling only the spinner has changed.
            assertNull(shadowOf(love).getNextStartedActivity());
            // Running the posted no-fill callback hides the spinner and starts the result.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, spinner.getVisibility());
            assertEquals(LoveResult.class.getName(), shadowOf(love).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void filledAdOpensResultWhenClosedAndNextClickSkipsIt() {
        InterstitialAd.setFill(true);
        FriendshipActivity friendship = Robolectric.setupActivity(FriendshipActivity.class);
        View spinner = friendship.findViewById(R.id.loadingPanelCheckFname);
        type(friendship, R.id.etFYourName, R.id.etFriendName, "Alice", "Bobby");
        friendship.findViewById(R.id.btCalFriend).performClick();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertNull(shadowOf(friendship).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, spinner.getVisibility());
        // For Alice and Bobby the friendship value is 60, and it arrives only after the looper
        // idles.
        assertEquals("60", shadowOf(friendship).getNextStartedActivity().getStringExtra("per"));

        // showads is now false: this click opens the result at once, without waiting for an ad
        friendship.findViewById(R.id.btCalFriend).performClick();
        // No idle is needed here: the spinner never appears and the result is already started.
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals("60", shadowOf(friendship).getNextStartedActivity().getStringExtra("per"));
    }

    /**
     * Fills both name fields and does not click.
     */
    private static void type(Activity activity, int yourId, int otherId, String yourName, String otherName) {
        ((EditText) activity.findViewById(yourId)).setText(yourName);
        ((EditText) activity.findViewById(otherId)).setText(otherName);
    }

    /**
     * Returns null when the click started nothing; idling first lets a failed ad load finish
     * opening the result.
     */
    private static Intent calculate(Activity activity, int yourId, int otherId, int buttonId,
                                    String yourName, String otherName) {
        type(activity, yourId, otherId, yourName, otherName);
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the target screen and the three string extras yname, fname and per that the result
     * screens read.
     */
    private static void assertExtras(Intent intent, Class<?> screen, String yname, String fname, String per) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(yname, intent.getStringExtra("yname"));
        assertEquals(fname, intent.getStringExtra("fname"));
        assertEquals(per, intent.getStringExtra("per"));
    }

    private static void assertText(Activity activity, int id, String text) {
        assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
    }

    private static void assertShared(Activity screen, int shareId, String message) throws Exception {
        screen.findViewById(shareId).performClick();
        // The share button starts a chooser that wraps the real ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading through the content resolver proves the PNG was written and that the provider
        // resolves this authority to the cache folder.
        InputStream in = screen.getContentResolver().openInputStream(uri);
        Bitmap picture = BitmapFactory.decodeStream(in);
        in.close();
        DisplayMetrics screenSize = screen.getResources().getDisplayMetrics();
        // A picture as large as the display shows that the whole window was drawn and not just
        // part of it.
        assertEquals(screenSize.widthPixels, picture.getWidth());
        assertEquals(screenSize.heightPixels, picture.getHeight());
    }

    /**
     * Turns a class name from the launcher query into a class; a missing class fails the test as
     * an AssertionError instead of a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> load(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Checks that each given view exists and is visible; a missing id throws a
     * NullPointerException, which also fails the test.
     */
    private static void assertShown(Activity activity, int... ids) {
        for (int id : ids) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
