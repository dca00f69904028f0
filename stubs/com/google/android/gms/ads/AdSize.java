// Stand-in for the ads SDK's banner size (the SDK is not served by the reachable registries).
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Holds no width or height, unlike the SDK's smart banner size.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
