/*
 * Keeps the clear button in step with the search text. The button is shown while any text is
 * present and hidden once the text is empty.
 */
package app.callbacks2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galnonia.positivelifequotes.activities.OnlinePhotosListActivity;

public final class OnlinePhotosTextWatcher implements TextWatcher {
    public final OnlinePhotosListActivity activity;

    public OnlinePhotosTextWatcher(OnlinePhotosListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the button's layout space reserved. Deleting the last
        // character gives a length of 0 and hides it.
        activity.clearButton.setVisibility(cs.length() != 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void afterTextChanged(Editable editable) { }
}
