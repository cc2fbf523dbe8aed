package com.galnonia.positivelifequotes.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import com.galnonia.positivelifequotes.R;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener
{
    // Variables
    public AboutActivity activity = null;
    
    /**
     * Parent view for the no-internet snackbar that onClick shows.
     */
    public LinearLayout layout = null;
    
    // =============================================================================================
    
    // Lifecycle events
    
    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_about);
        
        try
        {
            // activity holds this instance from here on; it is null before this line and serves as
            // the context and click listener below.
            activity = AboutActivity.this;
            
            layout = findViewById(R.id.about_constraint_layout);
            
            // SetUp Toolbar
            Toolbar toolbar = findViewById(R.id.about_toolbar);
            toolbar.setTitle(getResources().getString(R.string.action_about));
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            
            AppCompatTextView version = findViewById(R.id.about_version);
            AppCompatTextView copyright = findViewById(R.id.about_copyright);
            
            version.setText("version: " + versionName);
            copyright.setText(getResources().getString(R.string.text_copyright));
            
            findViewById(R.id.share_image_view).setOnClickListener(activity);
            findViewById(R.id.rate_us_image_view).setOnClickListener(activity);
            findViewById(R.id.other_apps_image_view).setOnClickListener(activity);
            
            findViewById(R.id.share_text_view).setOnClickListener(activity);
            findViewById(R.id.rate_us_text_view).setOnClickListener(activity);
            findViewById(R.id.other_apps_text_view).setOnClickListener(activity);
            
            AdManager.showInterstitial(activity, false);
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
        }
    }
    
    // =============================================================================================
    
    @Override
    public void onClick (View v)
    {
        // The click sound plays on every click, before the id is matched, even for an id that
        // matches no branch.
        AppUtils.playClickSound(AboutActivity.this);
        
        int id = v.getId();
        
        if (id == R.id.share_image_view || id == R.id.share_text_view)
        {
            AppUtils.shareApp(activity);
        }
        else if (id == R.id.rate_us_image_view || id == R.id.rate_us_text_view)
        {
            // Rating needs the network; offline, a short snackbar in layout reports it and
            // openPlayStore is not called.
            if (AppUtils.isNetworkAvailable(activity))
            {
                AppUtils.openPlayStore(activity, "com.galnonia.positivelifequotes");
            }
            else
            {
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, layout, v, getString(R.string.msg_no_internet));
            }
        }
        else if (id == R.id.other_apps_image_view
                 || id == R.id.other_apps_text_view)
        {
            AppUtils.openOtherApps(activity);
        }
    }
}
