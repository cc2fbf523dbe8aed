/*
 * Shows the credits screen: a toolbar that goes back on navigation and a text view filled with the
 * credits string resource. After that setup, onCreate asks AdManager for an interstitial, and any
 * exception on the way is only logged.
 */
package com.galnonia.positivelifequotes.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galnonia.positivelifequotes.R;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;

public class CreditsActivity extends AppCompatActivity
{
    // Variables
    public CreditsActivity activity = null;
    
    // =============================================================================================
    
    // Lifecycle events
    
    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_credits);
        
        try
        {
            activity = CreditsActivity.this;
            
            // SetUp Toolbar
            Toolbar toolbar = findViewById(R.id.credits_toolbar);
            toolbar.setTitle(getResources().getString(R.string.action_credits));
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            
            TextView creditPageTextView = findViewById(R.id.credit_page_text_view);
            
            // The resource is parsed as HTML, so its markup becomes styled text and its anchors
            // become link spans rather than literal tags.
            creditPageTextView.setText(Html.fromHtml(getResources().getString(R.string.text_credits)));
            // LinkMovementMethod makes those link spans respond to taps; without it they are drawn
            // but do nothing when tapped.
            creditPageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            
            AdManager.showInterstitial(activity, false);
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
        }
    }
}
