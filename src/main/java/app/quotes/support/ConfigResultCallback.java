package app.quotes.support;

import java.util.Objects;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Stores a successful result in AppUtils.reviewInfo, and a failure leaves the previous value
 * unchanged.
 */
public final class ConfigResultCallback implements OnCompleteListener<ReviewInfo> {

    @Override
    public final void onComplete(Task<ReviewInfo> response) {
        if (response.isSuccessful()) {
            AppUtils.reviewInfo = response.getResult();
        } else {
            Objects.toString(response.getException());
        }
    }
}
