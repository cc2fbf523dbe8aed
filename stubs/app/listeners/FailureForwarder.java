// Stands in for an internal of firebase-database (the token failure listener), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.listeners;

import app.core.PreferenceHolder;

import com.google.android.gms.tasks.OnFailureListener;

/** kind 1 hands the failure's message to the holder. */
public final class FailureForwarder implements OnFailureListener {
    public final int kind;
    public final PreferenceHolder holder;

    public FailureForwarder(int kind, PreferenceHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onFailure(Exception e) {
        if (kind == 1) {
            holder.onError(e.getMessage());
        }
    }
}
