/*
 * Turns a change of checked chip into a new fetch on the target screen. The listener finds the
 * first checked chip, stores its label (and, for picture quotes, its tag value) on the activity,
 * shows the loading dialog, starts the fetch and logs the tag.
 */
package listeners;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.galnonia.positivelifequotes.activities.ArticlesListActivity;
import com.galnonia.positivelifequotes.activities.PictureQuotesListActivity;

import java.util.List;

import app.quotes.support.AppUtils;

/**
 * Chip filter of a list screen; kind fixes the target. Kind 17 filters the articles list by the
 * checked chip's text (no chip: no filter), kind 18 reloads the picture quotes of the checked
 * chip's category value.
 */
public final class CheckedStateListener implements ChipGroup.OnCheckedStateChangeListener {
    /**
     * Any kind other than 17 takes the picture-quotes branch, so the target must then be a
     * PictureQuotesListActivity or the cast fails.
     */
    public final int kind;
    public final Object target;

    public CheckedStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // Only the first checked id is used. An empty list gives null, which means every chip was
        // unchecked.
        Chip chip = checkedIds.isEmpty() ? null : (Chip) group.findViewById(checkedIds.get(0));
        switch (kind) {
            case 17: {
                ArticlesListActivity activity = (ArticlesListActivity) target;
                // Unchecking every chip clears the filter to "", which logs "TAG_".
                activity.tagFilter = chip != null ? chip.getText().toString() : "";
                // The dialog is shown before the fetch starts.
                activity.loadingDialog.show();
                activity.fetchArticles();
                AppUtils.logEvent(activity.analytics, activity.screenName, "ARTICLE", "TAG_" + activity.tagFilter);
                return;
            }
            default: {
                // In the picture list, unchecking every chip does nothing, so the previous
                // category stays loaded.
                if (chip == null) {
                    return;
                }
                PictureQuotesListActivity activity = (PictureQuotesListActivity) target;
                activity.selectedTag = chip.getText().toString();
                // The chip's tag must be a String, the category value, or this cast throws.
                activity.selectedTagValue = (String) chip.getTag();
                activity.progressDialog.show();
                activity.fetchQuotes(activity.selectedTagValue);
                AppUtils.logEvent(activity.analytics, activity.screenName, "LIST_IMAGE_QUOTES", "TAG_" + activity.selectedTag);
                return;
            }
        }
    }
}
