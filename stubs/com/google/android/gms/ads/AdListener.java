// Stand-in for the ads SDK's ad listener (the SDK is not served by the reachable registries).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }
}
