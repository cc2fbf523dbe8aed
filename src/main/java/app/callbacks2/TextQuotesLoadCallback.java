/*
 * Receives a loaded list, stores it in the static MainActivity.cachedStories and has the activity
 * rebuild its list. Every index value takes the same path. The value is cast to a raw ArrayList
 * before the switch, so any other type throws ClassCastException, while null passes the cast and
 * is stored.
 */
package app.callbacks2;

import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.TextQuotesListActivity;

import java.io.Serializable;
import java.util.ArrayList;

import app.tasks.ResultCallback;

public final class TextQuotesLoadCallback extends ResultCallback {

    public final int index;
    public final TextQuotesListActivity activity;

    public TextQuotesLoadCallback(TextQuotesListActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onResult(Serializable value) {
        ArrayList result = (ArrayList) value;
        switch (index) {
            case 0:
                // The list is stored before populateList runs, since the activity is asked to
                // rebuild only after the cache is set.
                MainActivity.cachedStories = result;
                activity.populateList();
                break;
            case 1:
                MainActivity.cachedStories = result;
                activity.populateList();
                break;
            case 2:
                MainActivity.cachedStories = result;
                activity.populateList();
                break;
            case 3:
                MainActivity.cachedStories = result;
                activity.populateList();
                break;
            default:
                MainActivity.cachedStories = result;
                activity.populateList();
                break;
        }
    }
}
