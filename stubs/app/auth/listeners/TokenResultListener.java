// Stands in for an internal of firebase-database (the token success listener), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.auth.listeners;

import app.core.PreferenceHolder;

import com.google.android.gms.tasks.OnSuccessListener;

/** kind 0 hands the token to the holder. */
public final class TokenResultListener implements OnSuccessListener<String> {
    public final int kind;
    public final PreferenceHolder holder;

    public TokenResultListener(int kind, PreferenceHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String token) {
        if (kind == 0) {
            holder.onResult(token);
        }
    }
}
