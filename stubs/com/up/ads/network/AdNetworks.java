package com.up.ads.network;

/**
 * Stand-in for the ad networks: an interstitial loads at once for any placement on request, and a
 * shown one closes at once.
 */
public class AdNetworks {

    public interface Listener {
        void onAdEvent(String event, String placement);
    }

    public static void loadInterstitial(String placement, Listener listener) {
        listener.onAdEvent("loaded", placement);
    }

    public static void showInterstitial(String placement, Listener listener) {
        listener.onAdEvent("didshow", placement);
        listener.onAdEvent("didclose", placement);
    }
}
