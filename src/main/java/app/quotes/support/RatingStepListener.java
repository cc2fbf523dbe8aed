/*
 * Reacts to a rating bar: it records each new rating in a shared array and shows a matching emoji.
 * For ratings above 3 it swaps the two form layouts for a result panel with new text and a pulsing
 * action button. Every change ends by calling AppUtils.dismissDialog with the activity.
 */
package app.quotes.support;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fuzzproductions.ratingbar.RatingBar;
import com.google.android.material.button.MaterialButton;
import com.galnonia.positivelifequotes.R;

public final class RatingStepListener implements RatingBar.OnRatingBarChangeListener {
    /**
     * A one-element holder: the creator keeps the same array and reads the latest rating from
     * index 0.
     */
    public final float[] ratingValues;
    public final AppCompatImageView ratingImage;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final LinearLayout resultLayout;
    public final TextView titleText;
    public final Resources resources;
    public final TextView messageText;
    public final MaterialButton actionButton;
    public final Activity activity;

    public RatingStepListener(float[] ratingValues, AppCompatImageView ratingImage, LinearLayout leftLayout, LinearLayout rightLayout,
                              LinearLayout resultLayout, TextView titleText, Resources resources, TextView messageText,
                              MaterialButton actionButton, Activity activity) {
        this.ratingValues = ratingValues;
        this.ratingImage = ratingImage;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.resultLayout = resultLayout;
        this.titleText = titleText;
        this.resources = resources;
        this.messageText = messageText;
        this.actionButton = actionButton;
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        ratingValues[0] = rating;
        // Only exact whole values 1 to 5 change the image; a value such as 2.5 or 0 leaves the
        // previous emoji in place.
        if (rating == 1.0f) {
            ratingImage.setImageResource(R.drawable.ic_emoji_1);
        } else if (rating == 2.0f) {
            ratingImage.setImageResource(R.drawable.ic_emoji_2);
        } else if (rating == 3.0f) {
            ratingImage.setImageResource(R.drawable.ic_emoji_3);
        } else if (rating == 4.0f) {
            ratingImage.setImageResource(R.drawable.ic_emoji_4);
        } else if (rating == 5.0f) {
            ratingImage.setImageResource(R.drawable.ic_emoji_5);
        }
        // So 4, 5 or 3.5 reach this branch, while 3 and below leave the layouts and texts
        // unchanged.
        if (rating > 3.0f) {
            this.leftLayout.setVisibility(View.GONE);
            this.rightLayout.setVisibility(View.GONE);
            this.resultLayout.setVisibility(View.VISIBLE);
            this.titleText.setText(this.resources.getString(R.string.cool_awesome));
            this.messageText.setText(this.resources.getString(R.string.place_ready_review));

            // Pulse animation of 2000 ms on the button, with repeat(2) asking the library to run
            // it again after the first pass.
            YoYo.with(Techniques.Pulse)
                    .duration(2000L)
                    .repeat(2)
                    .playOn(this.actionButton);

        }
        // Runs on every change, whatever the rating.
        AppUtils.dismissDialog(this.activity);
    }
}
