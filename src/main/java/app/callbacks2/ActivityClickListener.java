package app.callbacks2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.ArticleSourceActivity;
import com.galnonia.positivelifequotes.activities.OnlinePhotosListActivity;
import com.galnonia.positivelifequotes.models.UnsplashImage;
import com.jaredrummler.android.colorpicker.ColorPanelView;

import app.colorpicker.ColorPickerDialogFragment;
import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.url.UrlBuilder;

/**
 * Click handler whose owner and target types depend on action: 0 ArticleSourceActivity with a URL
 * string, 1 OnlinePhotosListActivity with a Dialog, 2 OnlinePhotosListActivity with an
 * UnsplashImage, any other a ColorPickerDialogFragment with a ColorPanelView.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object owner, target;
    public final int action;

    public ActivityClickListener(Object owner, int action, Object target) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AppUtils.handleButtonClick(((ArticleSourceActivity) owner).activity);
                AppUtils.openUrl(((ArticleSourceActivity) owner).activity, (String) target);
                AdManager.countAction();
                return;
            case 1:
                AppUtils.handleButtonClick(((OnlinePhotosListActivity) owner).activityRef);
                ((Dialog) target).dismiss();

                AppUtils.logEvent(((OnlinePhotosListActivity) owner).analytics, ((OnlinePhotosListActivity) owner).screenName, "ONLINE_PHOTO", "CREDIT_CLOSE");
                return;
            case 2:
                String utmSrc;
                String attribLink = "";
                // The app name with spaces replaced by underscores becomes the utm_source value,
                // e.g. "My App" gives "My_App".
                String pageLink = ((OnlinePhotosListActivity) owner).getResources().getString(R.string.app_name);
                pageLink = pageLink.replace(" ", "_");

                // For the "unsplash" source the link is the site's home page with referral
                // parameters; for any other source it is the photo's own page URL.
                if (((OnlinePhotosListActivity) owner).photoSource.equals("unsplash")) {
                    utmSrc = UrlBuilder.concat("https://unsplash.com/?utm_source=", pageLink, "&utm_medium=referral");
                    attribLink = utmSrc;
                } else {
                    attribLink = ((UnsplashImage) target).getPageUrl();
                }

                AppUtils.openUrl(((OnlinePhotosListActivity) owner).activityRef, attribLink);
                AppUtils.logEvent(((OnlinePhotosListActivity) owner).analytics, ((OnlinePhotosListActivity) owner).screenName, "ONLINE_PHOTO", "LINK_" + ((OnlinePhotosListActivity) owner).photoSource);
                return;
            default:
                // A panel whose tag is true was selected by a previous tap; any other tap selects
                // this panel, sets the adapter's selected position to -1 and refreshes every
                // shade's check mark.
                if (view.getTag() instanceof Boolean && (Boolean) view.getTag()) {
                    // The tapped panel is already selected: deliver the color and close
                    ColorPickerDialogFragment.notifyColorSelected(((ColorPickerDialogFragment) owner), ((ColorPickerDialogFragment) owner).selectedColor);

                    ((ColorPickerDialogFragment) owner).g0(false, false);
                } else {
                    ((ColorPickerDialogFragment) owner).selectedColor = ((ColorPanelView) target).getColor();
                    ((ColorPickerDialogFragment) owner).colorAdapter.selectedPosition = -1;
                    ((ColorPickerDialogFragment) owner).colorAdapter.notifyDataSetChanged();
                    for (int i = 0; i < ((ColorPickerDialogFragment) owner).shadesLayout.getChildCount(); i++) {
                        FrameLayout container = (FrameLayout) ((ColorPickerDialogFragment) owner).shadesLayout.getChildAt(i);
                        ColorPanelView color = container.findViewById(R.id.cpv_color_panel_view);
                        ImageView check = container.findViewById(R.id.cpv_color_image_view);
                        // Resource 0 clears the check image on every panel except the tapped one.
                        check.setImageResource(color == view ? R.drawable.color_picker_panel_done : 0);
                        if (color == view && I.d_2.c(color.getColor()) >= 0.65 || Color.alpha(color.getColor()) <= 165) {
                            check.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                        } else {
                            check.setColorFilter(null);
                        }
                        // Only the tapped panel gets tag true, which the next tap reads at the
                        // start of this branch.
                        color.setTag(color == view);
                    }
                }
                return;
        }
    }
}
