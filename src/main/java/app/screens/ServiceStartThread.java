/*
 * A background thread that connects billing on the current MainActivity, then schedules the
 * message service job with that same activity.
 */
package app.screens;

import app.game.GameState;

import com.ralnoria.buddyjumper.background.MainActivity;
import com.ralnoria.buddyjumper.background.MessageService;

class ServiceStartThread extends Thread
{
    ServiceStartThread(LoadingScreen owner) {}

    @Override
    public void run() {
        ((MainActivity) GameState.currentMacro).connectBilling();

        MessageService.scheduleJob(((MainActivity) GameState.currentMacro));
    }
}
