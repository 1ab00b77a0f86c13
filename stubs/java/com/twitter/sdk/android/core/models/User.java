package com.twitter.sdk.android.core.models;

/**
 * Stand-in for Twitter Kit's User model: the fields that UserBuilder sets.
 */
public class User {

    public long id;
    public String name;
    public String screenName;
    public boolean verified;
    public int followersCount;
    public String profileImageUrlHttps;
}
