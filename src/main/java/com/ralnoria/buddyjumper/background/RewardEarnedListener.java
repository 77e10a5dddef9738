/*
 * Forwards each reward earned from a rewarded ad to the game by calling tick on the listener held
 * in GameState.
 */
package com.ralnoria.buddyjumper.background;

import app.game.GameState;

import app.text.StringTable;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

	class RewardEarnedListener implements OnUserEarnedRewardListener {
	    RewardEarnedListener(final MainActivity activity) {
	    }

		@Override
		public void onUserEarnedReward(RewardItem item) {
			StringTable.resolveString(5666379591538970493L);
			GameState.gameListener.tick();
		}
	}
