package com.ralnoria.buddyjumper.services;

import app.game.PlatformServices;

/**
 * Achievements and analytics for the ad milestones (GameManager.checkAdMilestones). No games or
 * analytics service is linked, so the calls do nothing.
 */
public class GameServices implements PlatformServices {

    public void unlockAchievement(String id) {
    }

    public void logEvent(String name) {
    }

    public void incrementAchievement(int steps, String id) {
    }
}
