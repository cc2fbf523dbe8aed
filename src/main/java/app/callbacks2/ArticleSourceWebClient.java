package app.callbacks2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnonia.positivelifequotes.activities.ArticleSourceActivity;

import app.quotes.support.AppUtils;

/**
 * Web client of the article source page (kind 2): the loading dialog closes once the page has
 * finished loading.
 */
public final class ArticleSourceWebClient extends WebViewClient {
    public final ArticleSourceActivity activity;

    public ArticleSourceWebClient(int kind, ArticleSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppUtils.dismissDialog(activity.loadingDialog);
    }
}
