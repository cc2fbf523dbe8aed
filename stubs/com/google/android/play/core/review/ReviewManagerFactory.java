/*
 * Stand-in for com.google.android.play.core.review.ReviewManagerFactory (Play In-App Review, not
 * served). There is no Play Store here: a requested flow gives a ReviewInfo, and launching it
 * shows nothing and completes, as the real flow does when Play decides not to show the dialog
 * (the app is never told whether the user reviewed).
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forResult(new ReviewInfo() {
                });
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return Tasks.forResult(null);
            }
        };
    }
}
