/*
 * Keeps the activity it is built with, and logEvent hands each name unchanged to that activity's
 * logAnalyticsEvent, one call per event.
 */
package com.ralnoria.buddyjumper.services;

import com.ralnoria.buddyjumper.background.MainActivity;

import app.game.PlatformServices;

/**
 * Achievements and analytics for the ad milestones (GameManager.checkAdMilestones). Events go to
 * the activity's analytics; no games service is linked, so the achievement calls do nothing.
 */
public class GameServices implements PlatformServices {

    private final MainActivity activity;

    public GameServices(MainActivity activity) {
        this.activity = activity;
    }

    public void unlockAchievement(String id) {
    }

    public void logEvent(String name) {
        activity.logAnalyticsEvent(name);
    }

    public void incrementAchievement(int steps, String id) {
    }
}
