/*
 * Shows an article's source page in a WebView, taking the URL, the title and whether to show a
 * view-source button from the starting intent's extras SOURCE_URL, SOURCE_TITLE and SHOW_SOURCE.
 * Page events go to an ArticleSourceWebClient built with this activity, and the button hands the
 * same URL to an ActivityClickListener.
 */
package com.galnonia.positivelifequotes.activities;

import app.callbacks2.ArticleSourceWebClient;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.galnonia.positivelifequotes.R;

import app.callbacks2.ActivityClickListener;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;

public class ArticleSourceActivity extends AppCompatActivity
{
    public ArticleSourceActivity activity = null;
    
    public Dialog loadingDialog = null;
    
    // =============================================================================================
    
    // Lifecycle events
    
    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_article_source);
        
        // Show loading Dialog
        loadingDialog = AppUtils.showLoadingDialog(ArticleSourceActivity.this);
        
        // The loading dialog is shown before this try block, and onCreate dismisses it only when
        // setup throws, so on the normal path it stays up after onCreate returns.
        try
        {
            activity = ArticleSourceActivity.this;
            
            // SetUp Toolbar
            Toolbar toolbar = findViewById(R.id.src_toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            
            String url = getIntent().getStringExtra("SOURCE_URL");
            String title = getIntent().getStringExtra("SOURCE_TITLE");
            // A missing SHOW_SOURCE extra counts as false, which hides the button below.
            boolean showSource = getIntent().getBooleanExtra("SHOW_SOURCE", false);
            
            // Through the activity, as the action bar puts the activity's title on the toolbar
            // once created.
            setTitle(title);
            
            WebView webView = findViewById(R.id.src_web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new ArticleSourceWebClient(2, activity));
            webView.loadUrl(url);
            
            AppCompatImageView viewSource = findViewById(R.id.view_source_button);
            viewSource.setOnClickListener(new ActivityClickListener(activity, 0, url));
            // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
            viewSource.setVisibility (showSource ? View.VISIBLE : View.GONE);
            
            AdManager.showInterstitial(activity, false);
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
            AppUtils.dismissDialog(loadingDialog);
        }
    }
}
