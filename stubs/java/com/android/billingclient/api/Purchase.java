package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's Purchase; the stand-in client never makes one, as nothing is
 * ever paid.
 */
public class Purchase {
}
