/*
 * Completion listener for a task with no result; it reads the success flag and otherwise does
 * nothing.
 */
package app.quotes.support;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ResponseIgnoringCallback implements OnCompleteListener<Void> {

    @Override
    public final void onComplete(Task<Void> response) {
        response.isSuccessful();
    }
}
