/*
 * Holds the single shared instance of a completion listener for a Google Play services Task. It
 * checks whether the task succeeded and, on success, whether the String result is non-null,
 * resolving a different StringTable entry in each branch.
 */
package com.ralnoria.buddyjumper.background;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.text.StringTable;

public final class FirebaseTokenListener implements OnCompleteListener {
    public static final FirebaseTokenListener instance = new FirebaseTokenListener();

    private FirebaseTokenListener() {
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            if (token != null) {
                StringTable.resolveString(5666380106935046013L);
            }
        } else {
            StringTable.resolveString(5666380055395438461L);
        }
    }
}
