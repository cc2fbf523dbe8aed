package app.quotes.support;

import java.util.Objects;

import config.ConfigData;
import tasks.ArticleItem;
import tasks.ArticleListener;

/**
 * Stores a successful result in Utils.configData, and a failure leaves the previous value
 * unchanged.
 */
public final class ConfigResultCallback implements ArticleListener {

    @Override
    public final void handleResponse(ArticleItem response) {
        response.isSuccessful();
        if (response.isSuccessful()) {
            Utils.configData = (ConfigData) response.getResult();
        } else {
            Objects.toString(response.getException());
        }
    }
}
