package app.quotes.support;

import tasks.ArticleItem;
import tasks.ArticleListener;

/**
 * Takes the response and does nothing for either success or failure.
 */
public final class ResponseIgnoringCallback implements ArticleListener {

    @Override
    public final void handleResponse(ArticleItem response) {
        response.isSuccessful();
    }
}
