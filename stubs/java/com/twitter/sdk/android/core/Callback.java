package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Callback: receives the answer of a call, either the result or the
 * failure.
 */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
