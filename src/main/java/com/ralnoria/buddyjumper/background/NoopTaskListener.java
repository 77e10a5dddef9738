/*
 * Holds the single shared instance of a Play Core task listener whose onComplete does nothing. It
 * can be used wherever a task needs a listener but its outcome is ignored.
 */
package com.ralnoria.buddyjumper.background;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class NoopTaskListener implements OnCompleteListener {
    public static final NoopTaskListener instance = new NoopTaskListener();

    private NoopTaskListener() {
    }

    @Override
    public final void onComplete(Task task) {
        // Completion needs no handling.
    }
}
