package listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fuzzproductions.ratingbar.RatingBar;
import com.galnonia.positivelifequotes.activities.MainActivity;

/**
 * Star changes on the dashboard rating card: keeps the rating in rating[0] for the rate-now button,
 * shows the face for it, and pulses the button for a rating above 3.
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final MainActivity activity;
    public final float[] rating;
    public final AppCompatImageView ratingImage;
    public final View rateNowButton;

    public RatingChangeListener(MainActivity activity, float[] rating, AppCompatImageView ratingImage, View rateNowButton) {
        this.activity = activity;
        this.rating = rating;
        this.ratingImage = ratingImage;
        this.rateNowButton = rateNowButton;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
        rating[0] = value;
        // the faces for 1 to 5 stars, as in the rating dialog
        if (value >= 1.0f && value <= 5.0f) {
            ratingImage.setImageResource(2131230936 + (int) value);
        }
        if (value > 3.0f) {
            YoYo.with(Techniques.Pulse).duration(2000L).repeat(2).playOn(rateNowButton);
        }
    }
}
