package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

/**
 * Stand-in for Twitter Kit's CompactTweetView: a plain view, in the given style, that shows the
 * tweet's user name and text.
 */
public class CompactTweetView extends TextView {

    public CompactTweetView(Context context, Tweet tweet, int styleResId) {
        super(context, null, 0, styleResId);
        setText(tweet.user.name + "\n" + tweet.text);
    }
}
