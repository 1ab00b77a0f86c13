/*
 * Robolectric tests for the app's start and its menu dialog. start builds and resumes MainActivity
 * and idles the main looper, shownDialog returns the latest dialog, and click presses a button in
 * a dialog and idles again; BoardTest and DownloadTest reuse all three. The tests cover the six
 * buttons in portrait and landscape, leaving the menu with back, and the tweet region when a tweet
 * is cached, when loading fails and when offline. They also cover the dialogs, intents and toast
 * that the buttons lead to.
 */
package com.briratec.plasma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.TweetBuilder;
import com.twitter.sdk.android.core.models.UserBuilder;
import com.twitter.sdk.android.tweetui.CompactTweetView;
import com.twitter.sdk.android.tweetui.TweetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, the menu with its tweet, and the menu's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * All six menu buttons, checked for visibility in both orientations.
     */
    static final int[] BUTTONS = {R.id.menubuttonPlay, R.id.menubuttonHelp, R.id.menubuttonAbout,
            R.id.menubuttonShare, R.id.menubuttonBuy, R.id.menubuttonRate};

    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    //starts the app as the launcher does and lets its tasks finish
    static MainActivity start() {
        // setupActivity creates, starts and resumes the activity, so onCreate has shown the menu
        // by the time it returns.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Dialog shownDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog menu, int buttonId) {
        menu.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String tweetText() {
        ViewGroup container = (ViewGroup) shownDialog().findViewById(R.id.tw_user_profile_container);
        // The tweet view is the container's first child, and its whole text is read.
        return ((CompactTweetView) container.getChildAt(0)).getText().toString();
    }

    @Test
    public void startShowsMenuWithSixButtons() {
        start();
        for (int id : BUTTONS) {
            assertEquals(View.VISIBLE, shownDialog().findViewById(id).getVisibility());
        }
        assertTrue(Game.puzzlesAvailableOnLevel[0] > 0);
    }

    @Test
    public void backInMenuPlaysFirstPuzzleOnce() {
        MainActivity activity = start();
        Dialog menu = shownDialog();
        // Back is sent as a full down and up pair. The menu closes and the first level-0 puzzle is
        // on the board.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        assertEquals(Game.puzzleArray[0][0].split("-")[1], activity.game.startGridKey);
    }

    @Test
    public void landscapeMenuShowsSixButtons() {
        // The land qualifier applies to the activity started after it in this test.
        RuntimeEnvironment.setQualifiers("land");
        start();
        View tweetRegion = shownDialog().findViewById(R.id.tweet_region2);
        View play = shownDialog().findViewById(R.id.menubuttonPlay);
        //side by side, not stacked
        assertEquals(((View) tweetRegion.getParent()), ((View) play.getParent()).getParent());
        for (int id : BUTTONS) {
            assertEquals(View.VISIBLE, shownDialog().findViewById(id).getVisibility());
        }
    }

    @Test
    public void heldTweetShowsInMenu() {
        // Puts a tweet under the menu's tweet id into TweetUtils.tweets for the menu to show. The
        // finally clears it so later tests in the same run start without it.
        TweetUtils.tweets.put(MainActivity.tweetID, new TweetBuilder().setId(MainActivity.tweetID)
                .setUser(new UserBuilder().setName("Plasma Team").build())
                .setText("New puzzles today").build());
        try {
            start();
            // The shown text is the user's name, a line break, then the tweet's text.
            assertEquals("Plasma Team\nNew puzzles today", tweetText());
        } finally {
            TweetUtils.tweets.clear();
        }
    }

    @Test
    public void failedTweetShowsPlaceholder() {
        MainActivity activity = start();
        // With no cached tweet, loading fails here: the view ends with the cannot-connect text and
        // the progress bar is gone.
        assertTrue(tweetText().endsWith(activity.getString(R.string.cannot_connect_to_twitter)));
        assertEquals(View.GONE, shownDialog().findViewById(R.id.progressBar2).getVisibility());
    }

    @Test
    public void offlineHidesTweetRegion() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes onCreate set isNetworkConnected to false, so no download
        // starts and the menu hides its tweet region.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        // INVISIBLE, not GONE, so the region keeps its space in the layout.
        assertEquals(View.INVISIBLE, shownDialog().findViewById(R.id.tweet_region2).getVisibility());
    }

    @Test
    public void helpAboutAndRateShowDialogs() {
        MainActivity activity = start();
        Dialog menu = shownDialog();
        click(menu, R.id.menubuttonHelp);
        assertEquals(activity.getString(R.string.help_text), messageOf(shownDialog()));
        click(menu, R.id.menubuttonAbout);
        // The about text filled with the app name and the package's version name.
        assertEquals("Plasma, version 1.0", messageOf(shownDialog()));

        click(menu, R.id.menubuttonRate);
        assertEquals(activity.getString(R.string.rate_text), messageOf(shownDialog()));
        ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.briratec.plasma", store.getDataString());
    }

    @Test
    public void shareStartsChooserWithText() {
        MainActivity activity = start();
        click(shownDialog(), R.id.menubuttonShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void buyShowsOptionsAndEndsUnpaid() {
        MainActivity activity = start();
        click(shownDialog(), R.id.menubuttonBuy);
        ListView options = ((AlertDialog) shownDialog()).getListView();
        String[] titles = activity.getResources().getStringArray(R.array.donation_titles);
        assertEquals(titles.length, options.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            TextView option = (TextView) options.getAdapter().getView(i, null, options);
            assertEquals(titles[i], option.getText().toString());
            assertNotNull(option.getCompoundDrawables()[0]);
        }

        // Choosing the second option launches a billing flow. Its answer here is not OK, so the
        // failure toast appears.
        shadowOf(options).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
    }

    static String messageOf(Dialog dialog) {
        // An alert dialog's message view has the platform id android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
