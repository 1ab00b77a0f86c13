/*
 * Each build() returns the same User, which later setters still change; the real builder makes a
 * new one.
 */
package com.twitter.sdk.android.core.models;

/**
 * Stand-in for Twitter Kit's UserBuilder.
 */
public class UserBuilder {

    private final User user = new User();

    public UserBuilder setId(long id) {
        user.id = id;
        return this;
    }

    public UserBuilder setName(String name) {
        user.name = name;
        return this;
    }

    public UserBuilder setScreenName(String screenName) {
        user.screenName = screenName;
        return this;
    }

    public UserBuilder setVerified(boolean verified) {
        user.verified = verified;
        return this;
    }

    public UserBuilder setFollowersCount(int followersCount) {
        user.followersCount = followersCount;
        return this;
    }

    public UserBuilder setProfileImageUrlHttps(String profileImageUrlHttps) {
        user.profileImageUrlHttps = profileImageUrlHttps;
        return this;
    }

    public User build() {
        return user;
    }
}
