package com.twitter.sdk.android.core.models;

/**
 * Stand-in for Twitter Kit's Tweet model: the fields that TweetBuilder sets.
 */
public class Tweet {

    public final long id;
    public final User user;
    public final String text;
    public final String createdAt;

    public Tweet(long id, User user, String text, String createdAt) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
    }
}
