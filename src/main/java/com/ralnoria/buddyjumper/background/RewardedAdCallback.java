/*
 * Works like InterstitialAdCallback for the ad held in MainActivity.rewardedAd. Showing empties
 * the slot and reloads, and a failed show empties it and lowers GameState.isAdShowing. Dismissal
 * lowers the flag and reloads only into an empty slot.
 */
package com.ralnoria.buddyjumper.background;

import app.game.GameState;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

	/**
	 * Reacts to rewarded-ad display events by clearing the activity's ad reference and loading the
	 * next ad.
	 */
	class RewardedAdCallback extends FullScreenContentCallback {
	    /**
	     * The load callback this instance was made for; its activity field is read anew on every
	     * event.
	     */
	    final private MainActivity.RewardedLoadCallback owner;
	    RewardedAdCallback(final MainActivity.RewardedLoadCallback owner) {
	        this.owner = owner;
	    }

		@Override
		public void onAdDismissedFullScreenContent() {
			MainActivity activity = owner.activity;
			GameState.isAdShowing = false;
			// Reloads only while no ad is held; onAdShowedFullScreenContent has already cleared
			// the reference and started a load.
			if (activity.rewardedAd == null) {
				activity.loadRewardedAd();
			}
		}

		@Override
		public void onAdFailedToShowFullScreenContent(AdError adError) {
			// A failed show leaves no ad to reuse, and no new load is started here.
			owner.activity.rewardedAd = null;
			GameState.isAdShowing = false;
		}

		@Override
		public void onAdShowedFullScreenContent() {
			MainActivity activity = owner.activity;
			activity.rewardedAd = null;
			activity.loadRewardedAd();
		}
	}
