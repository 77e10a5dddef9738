// A stand-in for Play Core's ReviewManagerFactory: like the library's fake manager, the flow succeeds and shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<>(new ReviewInfo(), true);
            }

            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Log.i("ReviewManager", "review flow launched");
                return new Task<>(null, true);
            }
        };
    }
}
