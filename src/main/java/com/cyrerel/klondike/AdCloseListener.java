package com.cyrerel.klondike;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * {@link AdListener} for the interstitial ad.
 *
 * <ul>
 *   <li>{@link #onAdClosed()} — loads the next ad, then calls
 *       {@link MainActivity#showAdAndReset()}.</li>
 *   <li>{@link #onAdLoaded()} / {@link #onAdLeftApplication()} — log lines tagged
 *       {@code "TEST"}.</li>
 * </ul>
 */
class AdCloseListener extends AdListener {

    /** Outer activity reference. */
    final MainActivity activity;

    /**
     * Creates the listener bound to the enclosing activity.
     *
     * @param activity the {@link MainActivity} that owns this listener
     */
    AdCloseListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Called when the user dismisses the interstitial ad.
     *
     * <p>Loads the next ad, then calls {@link MainActivity#showAdAndReset()}.</p>
     */
    @Override
    public void onAdClosed() {
        Log.d("TEST", "onAdClosed");
        // The next ad is requested before showAdAndReset runs, so a new load is already under way
        // when play resumes.
        activity.interstitialAd.loadAd(activity.adRequest);
        activity.showAdAndReset();
    }

    /** Called when a click-through causes the user to leave the app; logs it. */
    @Override
    public void onAdLeftApplication() {
        // This callback and onAdLoaded only log and change no game state.
        Log.d("TEST", "onAdLeftApplication");
    }

    /** Called when the ad has been loaded; logs it. */
    @Override
    public void onAdLoaded() {
        Log.d("TEST", "onAdLoaded");
    }
}
