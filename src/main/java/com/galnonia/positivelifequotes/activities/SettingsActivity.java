package com.galnonia.positivelifequotes.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.E_2;
import androidx.fragment.app.a_2;

import com.galnonia.positivelifequotes.R;

import base.BaseActivity;

import fragments.SettingsFragment;

import utils.AppUtils;

/**
 * Hosts SettingsFragment in R.id.framelayout below its own toolbar.
 */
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
            toolbar.setNavigationOnClickListener(new com.google.android.material.datepicker.j_2(11, this));
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        // This sits outside the try, so the settings fragment still loads when toolbar setup
        // fails. Errors here are not caught.
        E_2 fragmentManager = getSupportFragmentManager();
        a_2 fragmentTransaction = new a_2(fragmentManager);
        fragmentTransaction.e(R.id.framelayout, new SettingsFragment(), null, 2);
        fragmentTransaction.d(false);
    }
}
