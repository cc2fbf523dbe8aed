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

/**
 * Updates the rating dialog each time the user picks a star value.
 */
public final class RatingStepListener implements RatingBar.OnRatingBarChangeListener {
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

    public RatingStepListener(float[] fArr, AppCompatImageView appCompatImageView, LinearLayout linearLayout, LinearLayout linearLayout2,
                              LinearLayout linearLayout3, TextView textView, Resources resources, TextView textView2,
                              MaterialButton materialButton, Activity activity) {
        this.ratingValues = fArr;
        this.ratingImage = appCompatImageView;
        this.leftLayout = linearLayout;
        this.rightLayout = linearLayout2;
        this.resultLayout = linearLayout3;
        this.titleText = textView;
        this.resources = resources;
        this.messageText = textView2;
        this.actionButton = materialButton;
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        float[] ratingValues = this.ratingValues;
        // The caller reads the latest rating back from slot 0 of the array it passed in.
        ratingValues[0] = rating;
        AppCompatImageView appCompatImageView = this.ratingImage;
        // Only the whole values 1 to 5 change the image. Any other value keeps the previous image.
        if (rating == 1.0f) {
            appCompatImageView.setImageResource(2131230937);
        } else if (rating == 2.0f) {
            appCompatImageView.setImageResource(2131230938);
        } else if (rating == 3.0f) {
            appCompatImageView.setImageResource(2131230939);
        } else if (rating == 4.0f) {
            appCompatImageView.setImageResource(2131230940);
        } else if (rating == 5.0f) {
            appCompatImageView.setImageResource(2131230941);
        }
        // Ratings above 3 replace the choice layouts with the review prompt. Ratings of 3 or less
        // leave the layouts unchanged.
        if (rating > 3.0f) {
            this.leftLayout.setVisibility(View.GONE);
            this.rightLayout.setVisibility(View.GONE);
            this.resultLayout.setVisibility(View.VISIBLE);
            this.titleText.setText(this.resources.getString(R.string.cool_awesome));
            this.messageText.setText(this.resources.getString(R.string.place_ready_review));
            this.resultLayout.setVisibility(View.VISIBLE);

            // The pulse lasts 2000 ms and repeats twice.
            YoYo.with(Techniques.Pulse)
                    .duration(2000L)
                    .repeat(2)
                    .playOn(this.actionButton);

        }
        // Runs for every rating, after the layout update.
        AppUtils.dismissDialog(this.activity);
    }
}
