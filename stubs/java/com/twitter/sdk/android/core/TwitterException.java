package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterException: the reason a call failed.
 */
public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
