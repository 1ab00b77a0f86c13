package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Twitter Kit's TweetUtils, in place of the Twitter service: it answers from the
 * tweets held here, by id, and fails for any other id. It holds none unless a test adds one.
 */
public class TweetUtils {

    public static final Map<Long, Tweet> tweets = new ConcurrentHashMap<>();

    /**
     * Answers synchronously, unlike Twitter Kit, which fetches asynchronously.
     */
    public static void loadTweet(long tweetId, Callback<Tweet> callback) {
        Tweet tweet = tweets.get(tweetId);
        if (tweet != null) {
            callback.success(new Result<>(tweet));
        } else {
            callback.failure(new TwitterException("Tweet " + tweetId + " is not available"));
        }
    }
}
