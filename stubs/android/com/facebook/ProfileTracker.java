// Stand-in of the Facebook SDK (a sign-in service, not to be had here): no network, just what the app calls.
package com.facebook;

/**
 * Empty here; the SDK's declares onCurrentProfileChanged and start and stop of tracking.
 */
public abstract class ProfileTracker {
}
