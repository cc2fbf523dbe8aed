/*
 * Forwards a tap on a span of text to the View.OnClickListener in listener, which must be assigned
 * before the span can be clicked.
 */
package app.callbacks2;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableListenerSpan extends ClickableSpan {
    public View.OnClickListener listener;

    @Override
    public final void onClick(View widget) {
        listener.onClick(widget);
    }
}
