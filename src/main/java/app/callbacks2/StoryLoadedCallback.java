package app.callbacks2;

import android.content.Intent;

import com.galnonia.positivelifequotes.activities.DetailActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.models.Quote;

import java.io.Serializable;
import java.util.ArrayList;

import app.tasks.ResultCallback;

/**
 * Receives today's quote (a list of one) from the local database and keeps it as the activity's
 * story. Kind 0 then opens it in DetailActivity, as a tap on the card does; any other kind shows it
 * on the dashboard card.
 */
public final class StoryLoadedCallback extends ResultCallback {
    public final MainActivity activity;
    public final int kind;

    public StoryLoadedCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(Serializable value) {
        ArrayList result = (ArrayList) value;
        if (result == null || result.isEmpty()) {
            return;
        }
        Quote story = (Quote) result.get(0);
        activity.story = story;
        switch (kind) {
            case 0:
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("STORY_POS", 0);
                intent.putExtra("STORY_DESCRIPTION", story.getDescription());
                intent.putExtra("STORY_ID", "" + story.getId());
                intent.putExtra("STORY_READ", story.getRead());
                intent.putExtra("STORY_FAVOURITE", story.getFavourite());
                activity.startActivity(intent);
                return;
            default:
                activity.showTodayQuote();
                return;
        }
    }
}
