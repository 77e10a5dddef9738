package com.ralnoria.buddyjumper.background;

import android.content.DialogInterface;

import app.game.GameManager;
import app.game.Settings2;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stores today's date as the store-confirm date and persists it before the store page
        // opens.
        Settings2.storeConfirmDate = GameManager.today();
        GameManager.saveSettings();
        this.activity.openStorePage(true);
    }
}
