/*
 * Stand-in for com.google.android.play.core.review.ReviewInfo (Play In-App Review, not served): a
 * ticket from requestReviewFlow for one launchReviewFlow.
 */
package com.google.android.play.core.review;

public abstract class ReviewInfo {
    ReviewInfo() {
    }
}
