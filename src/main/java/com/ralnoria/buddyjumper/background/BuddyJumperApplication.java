/*
 * Tracks how long the app stays in the foreground and adds that time to a stored play-time total
 * whenever the process goes to the background. Registering with the process lifecycle in onCreate
 * makes ON_START and ON_STOP fire for the whole app rather than per activity. ON_START resets
 * startTime and ON_STOP reads it. On a stop with a new game message, if music is off and usage
 * reports are on, it also starts a UsageReporter thread.
 */
package com.ralnoria.buddyjumper.background;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.game.GameState;
import app.game.Settings2;

import app.text.StringTable;

	public class BuddyJumperApplication extends Application implements LifecycleObserver {
		/**
		 * Set when the object is built, so a stop before any start still measures from process
		 * creation.
		 */
		long startTime = System.currentTimeMillis();
		@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
		private void onAppBackgrounded() {
			StringTable.resolveString(5666381764792422269L);
			// Adds the seconds spent in the foreground to the stored total play time.
			Settings2.totalPlaySeconds = com.badlogic.gdx.Gdx.app.getPreferences("PrefsBuddyJumperWow").getLong("totTempoInGame", 0L);
			// Rounds elapsed milliseconds to whole seconds: 90,400 ms gives 90.4, which rounds to
			// 90.
			Settings2.totalPlaySeconds += Math.round(((System.currentTimeMillis() - startTime)/1000F));
			com.badlogic.gdx.Preferences prefs = com.badlogic.gdx.Gdx.app.getPreferences("PrefsBuddyJumperWow");
			prefs.putLong("totTempoInGame", Settings2.totalPlaySeconds);
			prefs.flush();
			// lastError holds the message already handled, so the same message is not acted on at
			// two stops in a row. Messages of two or fewer characters after trimming are skipped.
			if (GameState.lastMessage.trim().length() > 2 && !GameState.lastMessage.equals(GameState.lastError)) {
				GameState.lastError = GameState.lastMessage;
				if (GameState.musicEnabled) {
					boolean debugMode = GameState.debugMode;
				} else if (GameState.usageReportsEnabled) {
					int noValue = MainActivity.NO_VALUE;
					new UsageReporter(this).start();
				}
			}
		}

		@OnLifecycleEvent(Lifecycle.Event.ON_START)
		private void onAppForegrounded() {
			startTime = System.currentTimeMillis();
		}

		@Override
		public void onCreate() {
			super.onCreate();
			// Without this registration neither annotated handler is called.
			ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		}
	}
