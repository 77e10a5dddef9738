package com.ralnoria.buddyjumper.background;

import android.content.DialogInterface;

import app.game.GameManager;
import app.game.Settings2;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ConfirmClickListener(MainActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity activity2 = this.activity;
        // Stores today's date as the invite-prompt date and persists it before the status message
        // appears.
        Settings2.invitePrompt = GameManager.today();
        GameManager.saveSettings();
        activity2.showStatusMessage(true);
    }
}
