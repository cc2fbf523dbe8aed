/*
 * Hosts the settings screen: it sets up a titled toolbar whose navigation click goes to
 * NavigationClickListener(11, this), then places a new SettingsFragment in the framelayout
 * container.
 */
package com.galnonia.positivelifequotes.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnonia.positivelifequotes.R;
import app.callbacks2.NavigationClickListener;

import app.base.BaseActivity;

import fragments.SettingsFragment;

import app.quotes.support.AppUtils;

public class SettingsActivity extends BaseActivity {

    public Toolbar toolbar = null;
    public SettingsActivity activity = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        try {
            activity = this;
            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(getResources().getString(R.string.menu_settings));
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(11, this));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // This runs outside the try, so the fragment is added even if toolbar setup fails; replace
        // runs on every onCreate, so after recreation a new fragment takes the place of the
        // restored one.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayout, new SettingsFragment(), null);
        fragmentTransaction.commit();
    }
}
