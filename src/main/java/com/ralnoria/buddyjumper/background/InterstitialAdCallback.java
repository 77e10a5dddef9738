/*
 * Follows one interstitial through its display events, reaching MainActivity through the load
 * callback that created it. The showed event empties interstitialAd and starts the next load at
 * once. A failure empties it and lowers GameState.isAdShowing with no reload, and dismissal lowers
 * the flag.
 */
package com.ralnoria.buddyjumper.background;

import app.game.GameState;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class InterstitialAdCallback extends FullScreenContentCallback {
    InterstitialAdCallback(final MainActivity.InterstitialLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dismissal clears the flag. A new load starts only if the ad slot is already empty.
        GameState.isAdShowing = false;
        final MainActivity activity = this.owner.activity;
        // After a normal show, onAdShowedFullScreenContent has already emptied the slot, so this
        // reloads unless that load has filled it by now.
        if (activity.interstitialAd == null) {
            GameState.isAdShowing = false;
            activity.loadInterstitialAd();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        // A show failure drops the ad without starting a new load here.
        this.owner.activity.interstitialAd = null;
        GameState.isAdShowing = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // An interstitial shows only once, so it is dropped right away and the next one starts
        // loading.
        final MainActivity activity = this.owner.activity;
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
    }

    final MainActivity.InterstitialLoadCallback owner;
}
