/*
 * Builds tweets with only id, user, text and creation time.
 */
package com.twitter.sdk.android.core.models;

/**
 * Stand-in for Twitter Kit's TweetBuilder.
 */
public class TweetBuilder {

    private long id;
    private User user;
    private String text;
    private String createdAt;

    public TweetBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public TweetBuilder setUser(User user) {
        this.user = user;
        return this;
    }

    public TweetBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public TweetBuilder setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public Tweet build() {
        return new Tweet(id, user, text, createdAt);
    }
}
