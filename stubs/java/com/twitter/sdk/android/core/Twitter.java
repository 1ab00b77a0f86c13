package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Twitter entry point: keeps the last configuration it was given.
 */
public class Twitter {

    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
