package app.callbacks2;

import androidx.recyclerview.widget.RecyclerView;

import app.quotes.support.AdManager;

public final class EndOfListScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // canScrollVertically(1) is false at the bottom, so registerClick runs on every scroll event
        // there.
        if (!recyclerView.canScrollVertically(1)) {
            AdManager.registerClick();
        }
    }
}
