/*
 * Holds only the application context, auth config and debug flag; nothing here checks or uses
 * them.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for Twitter Kit's TwitterConfig: the settings that Twitter.initialize takes.
 */
public class TwitterConfig {

    public final Context context;
    public final TwitterAuthConfig authConfig;
    public final boolean debug;

    private TwitterConfig(Builder builder) {
        context = builder.context;
        authConfig = builder.authConfig;
        debug = builder.debug;
    }

    public static class Builder {
        private final Context context;
        private TwitterAuthConfig authConfig;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(this);
        }
    }
}
