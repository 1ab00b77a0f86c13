/*
 * Loads one tweet off the UI thread and inserts it as a compact tweet view at the top of the menu
 * fragment's profile container. onPreExecute reads two strings, initializes the Twitter SDK with
 * keys from MainActivity and shows the fragment's progress bar. doInBackground requests
 * MainActivity.tweetID and blocks on a semaphore until the SDK callback supplies either the loaded
 * tweet or one built locally with the cannot-connect text. onPostExecute adds the view and hides
 * the bar. Each UI step in onPreExecute and onPostExecute runs only while the fragment is still
 * added.
 */
package com.briratec.plasma;

import android.os.AsyncTask;
import android.view.View;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.TweetBuilder;
import com.twitter.sdk.android.core.models.UserBuilder;
import com.twitter.sdk.android.tweetui.CompactTweetView;
import com.twitter.sdk.android.tweetui.TweetUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Semaphore;

public class TwitterHandler extends AsyncTask<Void, Integer, Tweet> {
    private MyDialogFragment container;
    /**
     * Read on the UI thread in onPreExecute and used later by the failure callback; if the
     * fragment was not added by then, it stays null.
     */
    private String unableToConnect;
    private String numFollowers;
    public TwitterHandler(MyDialogFragment containerIn) {
        container=containerIn;
    }
    @Override protected void onPreExecute() {
        super.onPreExecute();
        if (container.isAdded())
        {
            unableToConnect = container.getActivity().getString(R.string.cannot_connect_to_twitter);
            numFollowers=container.getActivity().getString(R.string.twitterfollowers);
            TwitterConfig config = new TwitterConfig.Builder(container.getActivity())
            .twitterAuthConfig(new TwitterAuthConfig(MainActivity.TW_CONSUMER_KEY, MainActivity.TW_CONSUMER_SECRET))
                .debug(false)
                .build();
            Twitter.initialize(config);
            container.progressBar.setVisibility(View.VISIBLE);

        }
    }

    protected Tweet doInBackground(Void... params) {
        // The semaphore starts with zero permits, so acquire below blocks until either callback
        // releases it.
        final Semaphore semaphore = new Semaphore(0);
        // Publishes 0 through 9 before the request is made; onProgressUpdate applies each one, so
        // the last value set on the bar is 9.
        for (int i=0;i<10;i++)
        {
            publishProgress(i);
        }
        // A one-element array lets the anonymous callback write a result that the enclosing method
        // reads, because captured locals must be effectively final.
        final Tweet[] returnTweet = new Tweet[1];
        Callback<Tweet> tweetCallback = new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {
                // Use the Tweet
                returnTweet[0] = result.data;
                semaphore.release();
            }
            @Override public void failure(TwitterException exception) {
                // On failure a tweet is built locally with the cannot-connect text, so
                // onPostExecute gets a Tweet in both the success and the failure case.
                returnTweet[0] = createKnownTweet(unableToConnect);
                semaphore.release();
            }
        };
        // loadTweet reports through tweetCallback rather than returning the tweet, so this thread
        // waits on the semaphore for it.
        TweetUtils.loadTweet(MainActivity.tweetID, tweetCallback);
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the stack trace is printed and returnTweet[0] may still
            // be null when returned.
            e.printStackTrace();
        }
        return returnTweet[0];
    }

    protected void onProgressUpdate(Integer... value) {
        super.onProgressUpdate(value);
        // Runs on the UI thread once for each value passed to publishProgress.
        container.progressBar.setProgress(value[0]);
    }

    protected void onPostExecute(Tweet tweetResult) {
        super.onPostExecute(tweetResult);
        // If the fragment was detached while loading, the result is dropped and no view is
        // touched.
        if (container.isAdded()) {
            CompactTweetView tweetView = new CompactTweetView(container.getActivity(), tweetResult, R.style.tw__TweetDarkWithActionsStyle);
            tweetView.setId(R.id.tweetViewID);
            // Index 0 puts the tweet view before any children already in the container.
            container.profileContainer.addView(tweetView, 0);
            container.progressBar.setVisibility(View.GONE);
        }

    }
    // Builds a local placeholder tweet dated one day back
    public Tweet createKnownTweet(String text){
        // The pattern gives the day name, month, day of month, 24-hour time, full time-zone name
        // and year, using the default locale and zone.
        DateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy");
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        // cal is now minus one day and supplies createdAt; date, the current time, is only
        // printed.
        cal.add(Calendar.DATE, -1);
        System.out.println(dateFormat.format(date));
        // The id and user fields are fixed, so only the text and creation time differ between
        // calls.
        return new TweetBuilder()
                .setId(3)
                .setUser(new UserBuilder()
                                .setId(56210245L)
                                .setName("Sample Studio")
                                .setScreenName("SampleStudio")
                                .setVerified(true)
                                .setFollowersCount(2000)
                                .setProfileImageUrlHttps("https://images.example/profile_bigger.jpg")
                                .build()
                )

                .setText(text)
                .setCreatedAt(dateFormat.format(cal.getTime()))
                .build();
    }
}
