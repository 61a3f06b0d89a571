// Stand-in for AdColony's AdColonyInterstitial: showing it opens it at once; it plays nothing.
package com.adcolony.sdk;

public class AdColonyInterstitial {

    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        AdColony.post(() -> listener.onOpened(this));
        return true;
    }
}
