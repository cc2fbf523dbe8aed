/*
 * Shows one quote full screen over a chosen background and lets the user restyle it, save it as a
 * favourite and swipe through neighbouring quotes. onCreate reads the quote from intent extras,
 * restores text size, colour, caps state, overlay opacity and background from static fields on
 * MainActivity and Constants, binds the views and registers this activity as their click listener.
 * onClick dispatches on view id to helpers such as showTextSettings, applyTextStyle,
 * changeOpacity, toggleFavourite and showDownloadDialog. changeQuote moves currentIndex through
 * MainActivity.cachedStories, and read or favourite flags are written both to the database through
 * TaskExecutor and to the cached Quote objects. Because the style state lives in statics, it
 * carries over to later instances of this screen. Wallpaper, colour-picker and crop results come
 * back through onActivityResult, onColorSelected and the crop launcher's handler.
 */
package com.galnonia.positivelifequotes.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import adapters.ColorAdapter;
import adapters.FontAdapter;

import app.base.BaseActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.callbacks.CallbackAdapter;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.jaredrummler.android.colorpicker.ColorShape;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Quote;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import database.ColumnUpdate;

import executor.TaskExecutor;
import executor.UpdateTask;

import app.callbacks2.DetailRunnable;
import app.callbacks2.FileImportHandler;
import app.callbacks2.QuoteGestureListener;

import java.util.Arrays;

import app.ui.callbacks.MultiCallback;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;

import app.repository.AdRequestManager;

import app.quotes.support.AdManager;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;

import touch.TextTouchListener;

/**
 * Implements View.OnClickListener so that a single onClick serves every button bound in onCreate.
 * It implements ColorPickerDialogListener so that the picker opened by openColorPicker reports
 * back through onColorSelected and onDialogDismissed.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener, ColorPickerDialogListener {
    public RelativeLayout rootLayout;
    public AppCompatImageView backgroundImageView;
    public RelativeLayout touchLayout;
    public AppCompatImageView favouriteButton;
    public AppCompatImageView downloadButton;
    public TextView quoteTextView = null;
    public AppCompatImageView backgroundChangeButton;
    /**
     * Position of the opened quote in MainActivity.cachedStories, taken from the STORY_POS extra
     * with 0 as the default. It seeds currentIndex.
     */
    public int startPosition;
    /**
     * The quote's fields are kept as strings. Read and favourite are compared against "1", and
     * toggleFavourite flips favourite between "0" and "1". changeQuote overwrites all four fields
     * when the user swipes.
     */
    public String storyId;
    public String storyDescription;
    public String storyRead;
    public String storyFavourite;
    /**
     * Busy dialog shared by the download flow, onActivityResult and the error paths, which all
     * dismiss it through AppUtils.dismissDialog.
     */
    public Dialog progressDialog = null;
    /**
     * Index of the quote now shown within MainActivity.cachedStories. It starts at startPosition
     * and wraps at both ends in changeQuote. It is also used to update the cached Quote's read and
     * favourite flags.
     */
    public int currentIndex;
    /**
     * Asset file name under fonts/, read from the DETAIL_FONT_STYLE preference with raleway.ttf as
     * the default. onCreate replaces it with fontNames[1] when the name is not in the font list.
     */
    public String fontStyle = "";

    public AppStore preferences = null;
    public FirebaseAnalytics analytics;
    public AdView adHelper;
    public FrameLayout adContainer;
    public LinearLayout toastContainer = null;
    /**
     * Static copy of Constants.fontFiles. Its order defines the positions used by fontIndex and by
     * the typeface array given to FontAdapter.
     */
    public static String[] fontNames;
    /**
     * Self reference assigned in onCreate. It is used as the Glide context in applyBackgroundColor
     * and passed to Constants.applyWallpaper.
     */
    public DetailActivity instance = null;
    public AppCompatImageView moreButton;
    /**
     * Registered in a field initializer so that registration happens before the activity starts,
     * as registerForActivityResult requires. openGalleryPicker launches it, and the crop result is
     * delivered to FileImportHandler.
     */
    public final ActivityResultLauncher imagePickerLauncher =
            registerForActivityResult(new CropImageContract(),
                    new FileImportHandler(this));
    public AppCompatImageView wallpaperButton;
    public AppCompatImageView fontButton;
    public TextView fontSmallButton = null, fontLargeButton = null;
    public TextView fontSizeValue = null, opacityValue = null;
    public TextView sizeTabLabel = null, colorTabLabel = null;
    public TextView fontTabLabel = null, alignmentTabLabel = null;
    public TextView bgOpacityTabLabel = null;
    public LinearLayout sizePanel = null, colorPanel = null, fontPanel = null;
    public LinearLayout alignmentPanel = null, bgOpacityPanel = null;
    public RelativeLayout settingsPanel;
    public RecyclerView fontRecyclerView, colorRecyclerView;
    public ColorAdapter colorAdapter = null;
    public FontAdapter fontAdapter = null;
    /**
     * Adapter positions that are highlighted when the colour and font lists are built. colorIndex
     * is found by matching MainActivity.quoteTextColor, and fontIndex by looking up fontStyle in
     * fontNames.
     */
    public int colorIndex = 0;
    public int fontIndex = 0;
    public AppCompatImageView settingsCloseButton = null;
    public AppCompatImageView alignLeftButton, alignCenterButton, alignRightButton;
    public AppCompatImageView underlineButton, allCapsButton;
    public AppCompatImageView opacityIncreaseButton, opacityDecreaseButton;
    /**
     * Loaded from the KEY_SWIPE_UP_DOWN_QUOTE_TOAST preference. While it is false, changeQuote
     * sets that preference once MainActivity.swipeCount passes 3.
     */
    public boolean swipeToastShown = false;
    public boolean swipeHintShown = false;
    /**
     * Simple class name, passed as the screen parameter of every analytics event logged here.
     */
    public final String screenName = getClass().getSimpleName();
    public boolean ready = false;
    /**
     * Text as it was before all caps was applied. applyTextStyle restores it when caps are
     * switched off.
     */
    public String originalDescription = "";
    /**
     * Font name persisted to DETAIL_FONT_STYLE in onDestroy, and only when it is non-empty.
     */
    public String fontStyleToSave = "";
    /**
     * opacityPercent is the label value derived from the overlay index. opacityIndex mirrors
     * MainActivity.opacityIndex, and onCreate overwrites it from that static.
     */
    public int opacityPercent, opacityIndex = 5;
    /**
     * Remains -1 unless the intent carries STORY_BG_ID. The value -1 makes onCreate fall back to
     * background 0.
     */
    public int backgroundId = -1;
    /**
     * View whose background colour, taken from opacityLevels, tints the picture behind the quote.
     */
    public View colorOverlay = null;
    /**
     * Colour strings from a resource array. They feed ColorAdapter and are matched against the
     * saved text colour to find colorIndex.
     */
    public String[] colorNames = null;
    public AdRequestManager storyRepository = null;
    /**
     * Overlay colour strings, indexed from 0 to length-1. Percentages are computed as round(100 /
     * (length-1) * index).
     */
    public String[] opacityLevels = null;
    /**
     * Instance-only underline state, flipped by applyTextStyle. A new instance starts with it
     * false.
     */
    public boolean underlineOn = false;

    /**
     * Renders a view off screen at the full display size. It measures with EXACTLY specs of the
     * display width and height, lays the view out at the origin, and then draws it into an
     * ARGB_8888 bitmap. Measuring and laying out first gives a view that was never attached a real
     * size to draw into. For example, a 1080×2340 display yields a 1080×2340 bitmap of about 10.1
     * MB (4 bytes per pixel).
     */
    public static Bitmap captureView(Context context, View view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        view.measure(
                View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Snapshots the window's root view through its drawing cache. Bitmap.createBitmap copies the
     * cache before the cache is turned off, because turning it off destroys the cached bitmap. On
     * any exception it logs, dismisses the progress dialog, shows the error snackbar and returns
     * null, so callers must handle a null bitmap.
     */
    public final Bitmap captureRootView(View view) {
        View rootView = view.getRootView();
        Bitmap bitmap = null;
        try {
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, toastContainer,
                    getResources().getString(R.string.txt_error));
        }
        return bitmap;
    }

    /**
     * Works in two guarded blocks. The first reads intent extras and preferences. The second binds
     * the views, restores the background and text style, and marks the quote as read. An exception
     * in the first block is logged and shown, and the second block still runs.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These layout flags let the content draw under the status bar. The next line gives that
        // bar an alpha-zero colour so the background shows through.
        findViewById(android.R.id.content).setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.parseColor("#00FFFFFF"));
        setContentView(R.layout.activity_detail);

        try {
            instance = this;
            // Created early because the error paths of both blocks dismiss this dialog.
            progressDialog = AppUtils.createProgressDialog(this);
            AppUtils.setupWindow(this);
            analytics = FirebaseAnalytics.getInstance(this);
            try {
                adContainer = findViewById(R.id.ad_container);
                // With banner ads on, the AdView is set up after the container is laid out.
                // Otherwise the app's own banner of suggested apps is shown right away.
                if (AdManager.bannerEnabled) {
                    adHelper = new AdView(this);
                    adContainer.post(new DetailRunnable(this, 1));
                } else {
                    loadAdBanner(adContainer);
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }

            // Read the quote passed in the intent
            Intent intent = getIntent();
            // The string extras may be null when absent. Later code calls equals on storyRead and
            // storyFavourite, and any exception that causes falls into the surrounding catch.
            startPosition = intent.getIntExtra("STORY_POS", 0);
            storyId = intent.getStringExtra("STORY_ID");
            storyDescription = intent.getStringExtra("STORY_DESCRIPTION");
            storyRead = intent.getStringExtra("STORY_READ");
            storyFavourite = intent.getStringExtra("STORY_FAVOURITE");
            // Checked with hasExtra so that backgroundId keeps -1 when the extra is absent. That
            // value later selects background 0.
            if (intent.hasExtra("STORY_BG_ID")) {
                backgroundId = intent.getIntExtra("STORY_BG_ID", -1);
            }
            if (intent.hasExtra("MAIN_CATEGORY_NAME")) {
                intent.getStringExtra("MAIN_CATEGORY_NAME");
            }
            storyRepository = new AdRequestManager(this);

            preferences = AppStore.getInstance(getApplicationContext());
            // prefs is cast to SharedPreferences to read the swipe-toast flag and the saved detail
            // font.
            swipeToastShown = ((SharedPreferences) preferences.prefs)
                    .getBoolean("KEY_SWIPE_UP_DOWN_QUOTE_TOAST", false);
            fontStyle = ((SharedPreferences) preferences.prefs)
                    .getString("DETAIL_FONT_STYLE", "raleway.ttf");
            // Navigation starts from the quote that was tapped. changeQuote then moves this index
            // from here.
            currentIndex = startPosition;
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getBoolean(getResources().getString(R.string.pref_shuffle_quotes),
                            false);
            fontNames = Constants.fontFiles;
            // Loaded before the views are bound, because setupColorList and the overlay restore
            // both index into this array.
            opacityLevels = getResources().getStringArray(R.array.pos_life_quotes_item_opacity_list);
        } catch (Exception e) {
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, toastContainer,
                    getResources().getString(R.string.txt_error));
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
        try {
            // Bind views
            rootLayout = findViewById(R.id.rootLayout);
            touchLayout = findViewById(R.id.touchLayout);
            toastContainer = findViewById(R.id.toastContainer);
            backgroundImageView = findViewById(R.id.bg_iv);
            colorOverlay = findViewById(R.id.color_overlay);
            // from defaults to "" when there is no FROM extra. When the screen was opened from the
            // text settings screen, useDefault is forced on, so the stored background index is
            // ignored in favour of the default background.
            String from = "";
            if (getIntent().hasExtra("FROM")) {
                from = getIntent().getStringExtra("FROM");
            }
            boolean useDefault = Constants.useDefaultBackground;
            boolean isNotNull = from != null;
            if (from.equals(getString(R.string.pos_life_quotes_from_text_settings))
                    & isNotNull) {
                useDefault = true;
            }
            // selectedBackground falls back to 0 when the intent carried no STORY_BG_ID.
            int selectedBackground = Constants.SELECTED_BACKGROUND;
            if (backgroundId == -1) {
                selectedBackground = 0;
            }
            // Background restore priority: a picked solid colour (backgroundColorHex) wins, then an
            // online image (backgroundImageUrl), then the theme background. These are static
            // fields, so the choice carries over to later instances of this screen.
            if (!MainActivity.backgroundColorHex.isEmpty()) {
                applyBackgroundColor(MainActivity.backgroundColorHex);
            } else if (MainActivity.backgroundImageUrl != null &&
                    !MainActivity.backgroundImageUrl.isEmpty()) {
                loadBackgroundImage(MainActivity.backgroundImageUrl);
            } else {
                int storedBackground = Constants.backgroundIndex;
                boolean isDefault;
                // The stored background index is used only when it is above 1 and useDefault is
                // off. Otherwise selectedBackground is used with isDefault true.
                if (storedBackground > 1 && !useDefault) {
                    isDefault = false;
                    selectedBackground = storedBackground;
                } else {
                    isDefault = true;
                }
                Constants.setBackground(this, backgroundImageView, selectedBackground,
                        isDefault);
            }
            favouriteButton = findViewById(R.id.save_iv);
            moreButton = findViewById(R.id.more_iv);
            backgroundChangeButton = findViewById(R.id.background_iv);
            downloadButton = findViewById(R.id.exit_iv);
            fontButton = findViewById(R.id.font_iv);
            wallpaperButton = findViewById(R.id.media_iv);
            quoteTextView = findViewById(R.id.quote_tv);

            // Settings panel
            settingsPanel = findViewById(R.id.settings_panel);
            fontSmallButton = findViewById(R.id.font_small_btn);
            fontLargeButton = findViewById(R.id.font_large_btn);
            fontSizeValue = findViewById(R.id.font_size_value);
            opacityValue = findViewById(R.id.opacity_value);
            colorRecyclerView = findViewById(R.id.pos_life_quotes_color_rv);
            fontRecyclerView = findViewById(R.id.pos_life_quotes_font_rv);
            sizeTabLabel = findViewById(R.id.tab_size);
            fontTabLabel = findViewById(R.id.tab_font);
            colorTabLabel = findViewById(R.id.tab_color);
            alignmentTabLabel = findViewById(R.id.tab_alignment);
            bgOpacityTabLabel = findViewById(R.id.tab_bg_opacity);
            sizePanel = findViewById(R.id.panel_size);
            colorPanel = findViewById(R.id.panel_color);
            fontPanel = findViewById(R.id.panel_font);
            alignmentPanel = findViewById(R.id.panel_alignment);
            bgOpacityPanel = findViewById(R.id.panel_bg_opacity);
            settingsCloseButton = findViewById(R.id.settings_close_btn);
            alignLeftButton = findViewById(R.id.align_left_btn);
            alignCenterButton = findViewById(R.id.align_center_btn);
            alignRightButton = findViewById(R.id.align_right_btn);
            underlineButton = findViewById(R.id.underline_btn);
            allCapsButton = findViewById(R.id.all_caps_btn);
            opacityIncreaseButton = findViewById(R.id.opacity_increase_btn);
            opacityDecreaseButton = findViewById(R.id.opacity_decrease_btn);

            fontSmallButton.setOnClickListener(this);
            fontLargeButton.setOnClickListener(this);

            // Click listeners
            favouriteButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
            backgroundChangeButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            fontButton.setOnClickListener(this);
            wallpaperButton.setOnClickListener(this);
            quoteTextView.setOnClickListener(this);

            // Settings panel click listeners
            sizeTabLabel.setOnClickListener(this);
            fontTabLabel.setOnClickListener(this);
            colorTabLabel.setOnClickListener(this);
            alignmentTabLabel.setOnClickListener(this);
            bgOpacityTabLabel.setOnClickListener(this);
            settingsCloseButton.setOnClickListener(this);
            alignLeftButton.setOnClickListener(this);
            alignCenterButton.setOnClickListener(this);
            alignRightButton.setOnClickListener(this);
            underlineButton.setOnClickListener(this);
            allCapsButton.setOnClickListener(this);
            opacityIncreaseButton.setOnClickListener(this);
            opacityDecreaseButton.setOnClickListener(this);

            // Quote content
            quoteTextView.setMovementMethod(new ScrollingMovementMethod());
            // A saved font name that is not in Constants.fontFiles is replaced by the second
            // entry. fontIndex then becomes 1, and the font list highlights that position.
            if (!Arrays.asList(fontNames).contains(fontStyle)) {
                fontStyle = fontNames[1];
            }
            fontIndex = Arrays.asList(fontNames).indexOf(fontStyle);
            // A font asset that fails to load is only logged, and the view keeps its current
            // typeface.
            try {
                Typeface fontFace = Typeface.createFromAsset(getAssets(),
                        "fonts/" + fontStyle);
                if (fontFace != null) {
                    quoteTextView.setTypeface(fontFace);
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }

            // calculateTextSize also stores its result in MainActivity.quoteTextSize, so the size
            // buttons step from this value. For example, a 100-character quote gets 27 sp.
            quoteTextView.setTextSize(calculateTextSize(storyDescription));
            // The colour is applied only when the saved string is exactly seven characters long,
            // the #RRGGBB form. Other saved forms leave the layout's text colour.
            if (MainActivity.quoteTextColor != null &&
                    !MainActivity.quoteTextColor.isEmpty() &&
                    MainActivity.quoteTextColor.length() == 7) {
                quoteTextView.setTextColor(
                        Color.parseColor(MainActivity.quoteTextColor));
            }
            // applyAllCaps runs before setText so a caps state saved in MainActivity.allCapsOn
            // also applies to this quote. The text is then parsed as HTML.
            if (storyDescription != null) {
                applyAllCaps();
                quoteTextView.setText(Html.fromHtml(storyDescription));
            }

            // Mark as read
            if (!storyRead.equals("1")) {
                ColumnUpdate update = new ColumnUpdate("READ", "1", storyId);
                TaskExecutor.execute(new UpdateTask(storyRepository.dao, update, 1));
                if (MainActivity.cachedStories != null && MainActivity.cachedStories.size() > 0) {
                    MainActivity.cachedStories.get(
                            currentIndex).setRead("1");
                }
            }

            // Favourite state
            if (storyFavourite.equals("1")) {
                favouriteButton.setImageResource(
                        R.drawable.pos_life_quotes_item_saved);
            }

            // Gestures on the surrounding layout go to QuoteGestureListener with this activity.
            // The quote text has its own TextTouchListener, so touches on the text are handled
            // separately.
            touchLayout.setOnTouchListener(new QuoteGestureListener(this, this));
            quoteTextView.setOnTouchListener(
                    new TextTouchListener(1));

            // Both lists are built after opacityLevels and fontNames are set. setupColorList
            // divides by the opacityLevels length, and setupFontList loads one typeface per font
            // name.
            setupColorList();
            setupFontList();

            // The overlay index is restored from the static. An index outside opacityLevels fails
            // only the colour step, which is logged.
            opacityIndex = MainActivity.opacityIndex;
            try {
                colorOverlay.setBackgroundColor(
                        Color.parseColor(opacityLevels[opacityIndex]));
            } catch (Exception e) {
                AppUtils.logException(e);
            }

            // The handler is created on the main thread, so this DetailRunnable runs on the UI
            // thread after AppUtils.delayMillis milliseconds.
            new Handler().postDelayed(new DetailRunnable(this, 3), AppUtils.delayMillis);
            AdManager.showInterstitial(this, false);
        } catch (Exception e) {
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, toastContainer,
                    getResources().getString(R.string.txt_error));
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
    }

    /**
     * Shows the app's own banner in the given container. removeAllViews runs first so repeated
     * calls replace the earlier banner instead of stacking one more. The container gets
     * WRAP_CONTENT width, AdManager.bannerHeight height and bottom alignment.
     */
    public final void loadAdBanner(FrameLayout layout) {
        try {
            if (layout != null && AdManager.bannerApps != null) {
                layout.removeAllViews();
                // RelativeLayout params are set on the container, which requires its parent to be
                // a RelativeLayout. Nothing happens unless AdManager already holds banner apps.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, AdManager.bannerHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.setLayoutParams(params);
                AdManager.loadBanner(this, layout, analytics);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Builds the horizontal list of text colours. colorIndex becomes the first entry equal to
     * MainActivity.quoteTextColor. If no entry matches, colorIndex keeps its previous value, which
     * is 0 on a fresh instance. The opacity label is also filled here. For example, with 11
     * opacity levels and index 5 the label reads 50%.
     */
    public final void setupColorList() {
        try {
            LinearLayoutManager colorLayoutManager = new LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false);
            // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
            // size, so it can skip relayout of the list itself.
            colorRecyclerView.setHasFixedSize(true);
            colorRecyclerView.setLayoutManager(colorLayoutManager);
            colorNames =
                    getResources().getStringArray(R.array.pos_life_quotes_story_background_samples);
            String currentTextColor = MainActivity.quoteTextColor;
            if (currentTextColor != null && !currentTextColor.isEmpty()) {
                for (int i = 0; i < colorNames.length; i++) {
                    if (colorNames[i].equals(MainActivity.quoteTextColor)) {
                        colorIndex = i;
                        break;
                    }
                }
            }
            ColorAdapter adapter = new ColorAdapter();
            adapter.selectedPosition = colorIndex;
            adapter.colors = colorNames;
            colorAdapter = adapter;
            colorRecyclerView.setAdapter(adapter);
            // The click listener is attached to the adapter after setAdapter. The adapter object
            // is the same, so the listener takes effect.
            colorAdapter.listener = new MultiCallback(15, this);
            opacityPercent =
                    (int) Math.round(100.0D / (opacityLevels.length - 1) * MainActivity.opacityIndex);
            opacityValue.setText(opacityPercent + "%");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Loads every font asset up front, in fontNames order, so that adapter position i shows
     * fontNames[i]. Typeface.createFromAsset throws when a file is missing. The catch then skips
     * setAdapter, and the font list stays empty.
     */
    public final void setupFontList() {
        try {
            LinearLayoutManager fontLayoutManager = new LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false);
            fontRecyclerView.setHasFixedSize(true);
            fontRecyclerView.setLayoutManager(fontLayoutManager);
            Typeface[] fontFaces = new Typeface[fontNames.length];
            for (int i = 0; i < fontNames.length; i++) {
                fontFaces[i] = Typeface.createFromAsset(getAssets(),
                        "fonts/" + fontNames[i]);
            }
            FontAdapter adapter = new FontAdapter();
            adapter.selectedPosition = fontIndex;
            adapter.typefaces = fontFaces;
            adapter.context = this;
            fontAdapter = adapter;
            fontRecyclerView.setAdapter(adapter);
            fontAdapter.listener = new FileImportHandler(this);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Makes exactly one of the five panels visible and gives its tab the "on" colour, with the
     * other four tabs "off". An unrecognised name returns before any panel changes and logs
     * nothing, but the click sound has already played. For a known name, the event is logged with
     * the upper-case tab name, for example "color" logs COLOR.
     */
    public final void showTextSettings(String tabName) {
        try {
            AppUtils.playClickSound(this);
            if (tabName.equals("size")) {
                sizePanel.setVisibility(View.VISIBLE);
                colorPanel.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                alignmentPanel.setVisibility(View.GONE);
                bgOpacityPanel.setVisibility(View.GONE);
                sizeTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_on));
                colorTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                fontTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                alignmentTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                bgOpacityTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                tabName = "SIZE";
            } else if (tabName.equals("color")) {
                sizePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.VISIBLE);
                fontPanel.setVisibility(View.GONE);
                alignmentPanel.setVisibility(View.GONE);
                bgOpacityPanel.setVisibility(View.GONE);
                sizeTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                colorTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_on));
                fontTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                alignmentTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                bgOpacityTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                tabName = "COLOR";
            } else if (tabName.equals("font")) {
                sizePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
                alignmentPanel.setVisibility(View.GONE);
                bgOpacityPanel.setVisibility(View.GONE);
                sizeTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                colorTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                fontTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_on));
                alignmentTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                bgOpacityTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                tabName = "FONT";
            } else if (tabName.equals("alignment")) {
                sizePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                alignmentPanel.setVisibility(View.VISIBLE);
                bgOpacityPanel.setVisibility(View.GONE);
                sizeTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                colorTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                fontTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                alignmentTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_on));
                bgOpacityTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                tabName = "ALIGNMENT";
            } else {
                if (!tabName.equals("bg_opacity")) {
                    return;
                }
                sizePanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                alignmentPanel.setVisibility(View.GONE);
                bgOpacityPanel.setVisibility(View.VISIBLE);
                sizeTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                colorTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                fontTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                alignmentTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_off));
                bgOpacityTabLabel.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_image_settings_on));
                tabName = "BG_OPACITY";
            }
            AppUtils.logEvent(analytics, screenName, "TEXT_SETTINGS", tabName);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Dispatches on the clicked view's id. The branches that set action are logged under
     * DETAIL_TEXT_QUOTE at the end. Any exception is logged and then falls through to the error
     * snackbar below.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            String action = "";
            // Cycles the built-in background through Constants.setBackground with -1. When default
            // backgrounds are in use, backgroundIndex is reset to 1 first. Clearing
            // backgroundImageUrl stops later instances from restoring an online image. If a solid
            // colour was active, it is cleared and the overlay goes to index 8.
            if (id == R.id.background_iv) {
                AppUtils.playClickSound(this);
                AdManager.registerClick();
                AppUtils.animateView(this, v);
                try {
                    if (Constants.useDefaultBackground) {
                        Constants.backgroundIndex = 1;
                    }
                    Constants.setBackground(this, backgroundImageView, -1,
                            Constants.useDefaultBackground);
                } catch (Exception e) {
                    // If Constants.setBackground throws, the plain font background drawable is
                    // shown instead.
                    backgroundImageView.setBackgroundResource(
                            R.drawable.pos_life_quotes_font_bg);
                    AppUtils.logException(e);
                }
                hideSettingsPanel();
                MainActivity.backgroundImageUrl = "";
                if (!MainActivity.backgroundColorHex.isEmpty()) {
                    MainActivity.backgroundColorHex = "";
                    setOpacityIndex(8);
                }
                action = "BG_CHANGE";
            } else if (id == R.id.save_iv) {
                AppUtils.playClickSound(this);
                AppUtils.animateView(this, v);
                AdManager.registerClick();
                toggleFavourite();
                hideSettingsPanel();
                action = "FAVOURITE";
            } else if (id == R.id.more_iv) {
                AppUtils.playClickSound(this);
                AppUtils.animateView(this, v);
                showMoreMenu(moreButton);
                hideSettingsPanel();
                AdManager.registerClick();
            } else if (id == R.id.exit_iv) {
                AppUtils.playClickSound(this);
                hideSettingsPanel();
                showDownloadDialog();
                action = "DOWNLOAD_OPTION";
                AdManager.registerClick();
            } else if (id == R.id.font_iv) {
                AppUtils.playClickSound(this);
                AppUtils.animateView(this, v);
                if (settingsPanel.getVisibility() ==
                        View.INVISIBLE ||
                        settingsPanel.getVisibility() ==
                                View.GONE) {
                    settingsPanel.setVisibility(View.VISIBLE);
                    int currentTextSize = (int) MainActivity.quoteTextSize;
                    fontSizeValue.setText("" + currentTextSize);
                    AppUtils.logEvent(analytics, screenName,
                            "TEXT_SETTINGS", "SHOW_READER_VIEW");
                } else if (settingsPanel.getVisibility() == View.VISIBLE) {
                    settingsPanel.setVisibility(View.GONE);
                }
                action = "FONT";
                AdManager.registerClick();
            } else if (id == R.id.media_iv) {
                AppUtils.playClickSound(this);
                AppUtils.animateView(this, v);
                hideSettingsPanel();
                try {
                    // Request code 789. onActivityResult reads WALLPAPER_POSITION from any
                    // successful result, whatever its request code.
                    startActivityForResult(
                            new Intent(this, WallpaperActivity.class), 789);
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                AdManager.registerClick();
                action = "CHANGE_WALLPAPER";
            } else if (id == R.id.font_small_btn) {
                if (MainActivity.quoteTextSize > 15.0F) {
                    MainActivity.quoteTextSize -= 1.0F;
                    int displaySize = (int) MainActivity.quoteTextSize;
                    fontSizeValue.setText("" + displaySize);
                    // Sp is the same unit the plain setTextSize call uses, so the sizes stay
                    // consistent.
                    quoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, MainActivity.quoteTextSize);
                }
                AppUtils.logEvent(analytics, screenName,
                        "TEXT_SETTINGS", "FONT_SMALL");
            } else if (id == R.id.font_large_btn) {
                // Steps up by 1 sp with a ceiling of 50. At 50 nothing changes, but FONT_LARGE is
                // still logged.
                if (MainActivity.quoteTextSize < 50.0F) {
                    MainActivity.quoteTextSize += 1.0F;
                    int displaySize = (int) MainActivity.quoteTextSize;
                    fontSizeValue.setText("" + displaySize);
                    quoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, MainActivity.quoteTextSize);
                }
                AppUtils.logEvent(analytics, screenName,
                        "TEXT_SETTINGS", "FONT_LARGE");
            } else if (id == R.id.settings_close_btn) {
                AppUtils.playClickSound(this);
                AdManager.registerClick();
                hideSettingsPanel();
            } else if (id == R.id.tab_size) {
                showTextSettings("size");
            } else if (id == R.id.tab_font) {
                showTextSettings("font");
            } else if (id == R.id.tab_color) {
                showTextSettings("color");
            } else if (id == R.id.tab_alignment) {
                showTextSettings("alignment");
            } else if (id == R.id.tab_bg_opacity) {
                showTextSettings("bg_opacity");
            } else if (id == R.id.align_left_btn) {
                applyTextStyle("left");
                AppUtils.animateView(this, v);
            } else if (id == R.id.align_center_btn) {
                applyTextStyle("center");
                AppUtils.animateView(this, v);
            } else if (id == R.id.align_right_btn) {
                applyTextStyle("right");
                AppUtils.animateView(this, v);
            } else if (id == R.id.underline_btn) {
                applyTextStyle("underline");
                AppUtils.animateView(this, v);
            } else if (id == R.id.all_caps_btn) {
                applyTextStyle("allCaps");
                AppUtils.animateView(this, v);
            } else if (id == R.id.opacity_increase_btn) {
                changeOpacity("increase");
                AppUtils.animateView(this, v);
            } else if (id == R.id.opacity_decrease_btn) {
                changeOpacity("decrease");
                AppUtils.animateView(this, v);
            }
            // Only clicks that set an action are logged under DETAIL_TEXT_QUOTE. The more-menu and
            // settings-panel actions are not.
            if (!action.isEmpty()) {
                AppUtils.logEvent(analytics, screenName,
                        "DETAIL_TEXT_QUOTE", action);
            }
            // On success the method returns here, so the trailing error snackbar is reached only
            // after an exception.
            return;
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, toastContainer,
                getResources().getString(R.string.txt_error));
    }

    /**
     * Opens the overflow menu anchored to the given view. The menu is themed through a
     * ContextThemeWrapper with the popup overlay style, and item clicks go to CallbackAdapter with
     * this activity. A failure shows the error snackbar.
     */
    public final void showMoreMenu(View anchorView) {
        try {
            ContextThemeWrapper ctx =
                    new ContextThemeWrapper(this, R.style.AppTheme_PopupOverlay);
            PopupMenu popup = new PopupMenu(ctx, anchorView);
            new SupportMenuInflater(ctx).inflate(R.menu.pos_life_quotes_read_more_menu_popup,
                    popup.getMenu());
            popup.setOnMenuItemClickListener(new CallbackAdapter(11, this));
            popup.show();
        } catch (Exception e) {
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, toastContainer,
                    getResources().getString(R.string.txt_error));
            AppUtils.logException(e);
        }
    }

    /**
     * Resumes the AdView when the banner path created one, and re-reads AppStore so that
     * useDecryption reflects the current preference. It then posts DetailRunnable with code 2
     * after AppUtils.delayMillis. Because onResume runs on every return to the screen, that
     * runnable repeats each time.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (adHelper != null) {
            adHelper.resume();
        }
        AppStore.reload();
        AdManager.useDecryption =
                ((SharedPreferences) preferences.prefs).getBoolean("USE_DECRYPTION", false);
        new Handler().postDelayed(new DetailRunnable(this, 2), AppUtils.delayMillis);
    }

    /**
     * Only dialog id 0 is handled. Integer.toHexString gives ARGB digits without '#', for example
     * opaque red 0xFFFF0000 becomes "ffff0000". applyBackgroundColor then prefixes '#', and
     * Color.parseColor reads the result as #AARRGGBB. Storing the string in
     * MainActivity.backgroundColorHex lets the next onCreate restore this colour before any image.
     */
    @Override
    public final void onColorSelected(int dialogId, int color) {
        if (dialogId == 0) {
            try {
                String hexColor = Integer.toHexString(color);
                applyBackgroundColor(hexColor);
                MainActivity.backgroundColorHex = hexColor;
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }

    /**
     * A dismissal with no selection changes nothing, so the background stays as it was.
     */
    @Override
    public final void onDialogDismissed(int dialogId) {
    }

    // Fills the background with a gradient built from the given hex color
    public final void applyBackgroundColor(String hexString) {
        try {
            GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
            // A '#' is added only when it is missing, so "ffff0000" and "#ffff0000" both parse to
            // the same colour.
            String baseHex = hexString.contains("#") ? hexString :
                    "#" + hexString;
            int startColor =
                    Color.parseColor(baseHex.contains("#") ? baseHex :
                            "#" + baseHex);
            String endHex = hexString.contains("#") ? hexString :
                    "#" + hexString;
            int endColor = Color.parseColor(endHex.contains("#") ?
                    endHex : "#" + endHex);
            float[] hsv = new float[3];
            Color.colorToHSV(endColor, hsv);
            hsv[2] *= 1.0F;
            GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation,
                    new int[]{startColor, Color.HSVToColor(hsv)});
            gradientDrawable.setCornerRadius(0.0F);
            // Glide draws the gradient into the background view, with the font background as
            // placeholder. instance is used as the Glide context.
            Glide.with(instance).load(gradientDrawable).placeholder(
                    R.drawable.pos_life_quotes_font_bg).into(backgroundImageView);
            // After a solid colour, the overlay moves to the last opacity level. The label then
            // reads 100%, since 100 / (n-1) * (n-1) = 100 for any n levels.
            setOpacityIndex(opacityLevels.length - 1);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Only acts when MainActivity.allCapsOn is set. It saves the current text in
     * originalDescription and upper-cases storyDescription, but leaves the view alone, so the
     * caller must set the text afterwards. A null description throws in toUpperCase, and the
     * exception is only logged.
     */
    public final void applyAllCaps() {
        try {
            if (MainActivity.allCapsOn) {
                originalDescription = storyDescription;
                storyDescription = originalDescription.toUpperCase();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    // Longer quotes get a smaller text size
    public final float calculateTextSize(String text) {
        // The chosen size is also written to MainActivity.quoteTextSize, replacing any size the
        // user set with the buttons. Traced values: 500 characters gives 17, exactly 300 gives 21
        // (the test is strictly greater than 300), 230 gives 23, and 100 gives 27. Lengths from
        // 186 to 220, and 10 or fewer, match no branch and keep 24.
        float textSize = 24.0F;
        try {
            if (text.length() > 480) {
                textSize = 17.0F;
            } else if (text.length() > 450 || text.length() > 400) {
                textSize = 18.0F;
            } else if (text.length() > 360 || text.length() > 340) {
                textSize = 19.0F;
            } else if (text.length() > 320 || text.length() > 300) {
                textSize = 20.0F;
            } else if (text.length() > 280 || text.length() > 260) {
                textSize = 21.0F;
            } else if (text.length() > 240) {
                textSize = 22.0F;
            } else if (text.length() > 220) {
                textSize = 23.0F;
            } else if (text.length() <= 210 && text.length() <= 185) {
                if (text.length() > 160 || text.length() > 140) {
                    textSize = 25.0F;
                } else if (text.length() > 110) {
                    textSize = 26.0F;
                } else if (text.length() > 90) {
                    textSize = 27.0F;
                } else if (text.length() > 70) {
                    textSize = 28.0F;
                } else if (text.length() > 50) {
                    textSize = 29.0F;
                } else if (text.length() > 30) {
                    textSize = 30.0F;
                } else if (text.length() > 10) {
                    textSize = 31.0F;
                }
            }
        } catch (Exception e) {
            // A null text throws on length(). The error snackbar is shown, and 24 is still stored
            // and returned.
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, toastContainer,
                    getResources().getString(R.string.txt_error));
            AppUtils.logException(e);
        }
        MainActivity.quoteTextSize = textSize;
        return textSize;
    }

    /**
     * Pauses the AdView only when the banner path created one, matching the resume in onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (adHelper != null) {
            adHelper.pause();
        }
    }

    /**
     * finish is called here only when interstitials are off or an exception occurs. Otherwise this
     * method hands off to AdManager.showInterstitial with true and does not finish the activity
     * itself.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (AdManager.interstitialEnabled) {
                AdManager.showInterstitial(this, true);
                AdManager.registerClick();
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
            AppUtils.logException(e);
        }
    }

    /**
     * Persists a non-empty fontStyleToSave and destroys the AdView. It closes the repository and
     * nulls it so that nothing uses it after close. It also drops the shared bitmaps held on
     * MainActivity so those static fields no longer reference them.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (fontStyleToSave != null && fontStyleToSave.length() > 0) {
            preferences.putString("DETAIL_FONT_STYLE",
                    fontStyleToSave);
        }
        if (adHelper != null) {
            adHelper.destroy();
        }
        if (storyRepository != null) {
            storyRepository.close();
            storyRepository = null;
        }
        if (MainActivity.shareBitmap != null) {
            MainActivity.shareBitmap = null;
        }
        if (MainActivity.backgroundBitmap != null) {
            MainActivity.backgroundBitmap = null;
        }
    }

    /**
     * Hides the toast container (INVISIBLE) and the ad container (GONE) and then shows the
     * progress dialog. A failure while hiding is only logged, so the dialog still opens.
     * DetailRunnable with code 0 is posted one second later. Neither container is made visible
     * again by this method.
     */
    public final void showDownloadDialog() {
        try {
            try {
                if (toastContainer.getVisibility() == View.VISIBLE) {
                    toastContainer.setVisibility(View.INVISIBLE);
                }
                if (adContainer != null &&
                        adContainer.getVisibility() == View.VISIBLE) {
                    adContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            progressDialog.show();
            new Handler().postDelayed(new DetailRunnable(this,
                    0), 1000L);
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, toastContainer,
                    getResources().getString(R.string.txt_error));
        }
    }

    /**
     * Applies one styling command from the settings panel and logs it. An unrecognised style
     * returns before logging. Alignment calls replace the gravity flags entirely, so each
     * alignment button sets both horizontal and vertical gravity.
     */
    public final void applyTextStyle(String style) {
        try {
            String action;
            if (style.equals("left")) {
                quoteTextView.setGravity(Gravity.LEFT);
                action = "GRAVITY_LEFT";
            } else if (style.equals("center")) {
                quoteTextView.setGravity(Gravity.CENTER);
                action = "GRAVITY_CENTER";
            } else if (style.equals("right")) {
                quoteTextView.setGravity(Gravity.RIGHT);
                action = "GRAVITY_RIGHT";
            } else if (style.equals("underline")) {
                // The AND with the complement clears exactly the bit set in the other branch.
                if (underlineOn) {
                    // Other paint flags stay untouched, because only this one bit is cleared here
                    // or set in the else branch.
                    quoteTextView.setPaintFlags(quoteTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    underlineOn = false;
                } else {
                    quoteTextView.setPaintFlags(quoteTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    underlineOn = true;
                }
                action = "UNDERLINE";
            } else if (style.equals("allCaps")) {
                // Turning caps off restores the text saved when caps were applied. If nothing was
                // saved, caps are applied again instead.
                if (MainActivity.allCapsOn &&
                        !originalDescription.isEmpty()) {
                    storyDescription = originalDescription;
                    MainActivity.allCapsOn = false;
                } else {
                    originalDescription = storyDescription;
                    storyDescription = storyDescription.toUpperCase();
                    MainActivity.allCapsOn = true;
                }
                // The text is parsed as HTML again after each toggle, so storyDescription remains
                // the source of what is shown.
                quoteTextView.setText(Html.fromHtml(storyDescription));
                action = "ALL_CAPS";
            } else {
                return;
            }
            AppUtils.logEvent(analytics, screenName,
                    "TEXT_SETTINGS", action);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * "increase" moves the overlay index down towards 0, and "decrease" moves it up towards the
     * last level. Each move stops at its bound, but the event is logged even at a bound. The label
     * is recomputed from the new index. For example, with 11 levels, index 5 becomes 4 after
     * "increase" and the label shows 40%.
     */
    public final void changeOpacity(String direction) {
        try {
            if (direction.equals("increase")) {
                if (MainActivity.opacityIndex < opacityLevels.length && MainActivity.opacityIndex > 0) {
                    MainActivity.opacityIndex--;
                    colorOverlay.setBackgroundColor(
                            Color.parseColor(opacityLevels[MainActivity.opacityIndex]));
                }
                AppUtils.logEvent(analytics, screenName,
                        "TEXT_SETTINGS", "OPACITY_INCREASE");
            } else if (direction.equals("decrease")) {
                if (MainActivity.opacityIndex >= 0 && MainActivity.opacityIndex < opacityLevels.length - 1) {
                    MainActivity.opacityIndex++;
                    colorOverlay.setBackgroundColor(
                            Color.parseColor(opacityLevels[MainActivity.opacityIndex]));
                }
                AppUtils.logEvent(analytics, screenName,
                        "TEXT_SETTINGS", "OPACITY_DECREASE");
            }
            // Any other direction string skips both branches but still refreshes the label and
            // copies the static index into opacityIndex.
            opacityPercent = (int) Math.round(100.0D / (opacityLevels.length - 1) * MainActivity.opacityIndex);
            opacityValue.setText(opacityPercent + "%");
            opacityIndex = MainActivity.opacityIndex;
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * VISIBLE and INVISIBLE are both treated as shown, and the panel is set to GONE, so it also
     * stops taking layout space.
     */
    public final void hideSettingsPanel() {
        try {
            if (settingsPanel.getVisibility() == View.VISIBLE ||
                    settingsPanel.getVisibility() == View.INVISIBLE) {
                settingsPanel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * The index is not range-checked. An index outside opacityLevels fails only the inner colour
     * step. It is still stored in MainActivity.opacityIndex, and the percentage still changes.
     */
    public final void setOpacityIndex(int index) {
        try {
            int maxOpacity = opacityLevels.length - 1;
            try {
                colorOverlay.setBackgroundColor(
                        Color.parseColor(opacityLevels[index]));
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
            MainActivity.opacityIndex = index;
            // Percentage of the top index. For example, with 11 levels maxOpacity is 10, so index
            // 8 shows 80%.
            opacityPercent = (int) Math.round(100.0D / maxOpacity * index);
            if (opacityValue != null) {
                opacityValue.setText(opacityPercent + "%");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Opens the preset colour dialog with custom colours, shades and circle swatches allowed,
     * starting from black. It is shown through the support fragment manager under a fixed tag. The
     * chosen colour arrives in onColorSelected, which uses it as the background.
     */
    public final void openColorPicker() {
        try {
            ColorPickerDialog.Builder colorPicker = ColorPickerDialog.newBuilder();
            colorPicker.setDialogType(ColorPickerDialog.TYPE_PRESETS);
            colorPicker.setAllowPresets(true);
            colorPicker.setAllowCustom(true);
            colorPicker.setColorShape(ColorShape.CIRCLE);
            colorPicker.setColor(Color.BLACK);
            colorPicker.setShowColorShades(true);
            colorPicker.create().show(
                    getSupportFragmentManager(), "color-picker-dialog");
            AppUtils.logEvent(analytics, screenName,
                    "DETAIL_TEXT_QUOTE", "COLOR_PICKER");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Flips favourite: "0" becomes "1", and any other value, "1" included, becomes "0". The new
     * value goes to the database on a background task and to the cached Quote at currentIndex. The
     * rating dialog is offered only when saving and only when the FROM extra is absent or empty.
     * The confirmation snackbar is given a duration of 500.
     */
    public final void toggleFavourite() {
        try {
            storyFavourite = storyFavourite.equals("0") ? "1" : "0";
            ColumnUpdate update =
                    new ColumnUpdate("FAVOURITE", storyFavourite, storyId);
            TaskExecutor.execute(new UpdateTask(storyRepository.dao, update, 1));

            String toastMessage;
            if (storyFavourite.equals("1")) {
                favouriteButton.setImageResource(R.drawable.pos_life_quotes_item_saved);
                toastMessage = getString(R.string.txt_saved);
                if ((getIntent().hasExtra("FROM") ? getIntent().getStringExtra("FROM") : "").isEmpty()) {
                    AppUtils.showRatingDialog(this, preferences, progressDialog, analytics);
                }
            } else {
                favouriteButton.setImageResource(R.drawable.pos_life_quotes_item_save);
                toastMessage = getString(R.string.txt_un_saved);
            }
            if (MainActivity.cachedStories != null && MainActivity.cachedStories.size() > 0) {
                MainActivity.cachedStories.get(
                        currentIndex).setFavourite(storyFavourite);
            }
            AppUtils.showSnackbar(500, rootLayout, toastContainer, toastMessage);
        } catch (Exception e) {
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, toastContainer,
                    getResources().getString(R.string.txt_error));
            AppUtils.logException(e);
        }
    }

    /**
     * Launches the cropper with no source image and a fixed 1:1 aspect ratio, guidelines on and
     * multi-touch off. The cropped result is delivered to FileImportHandler through
     * imagePickerLauncher, and the GALLERY event is logged as soon as the picker is launched.
     */
    public final void openGalleryPicker() {
        CropImageOptions pickerOptions = new CropImageOptions();
        CropImageContractOptions pickerRequest = new CropImageContractOptions(null, pickerOptions);
        pickerOptions.aspectRatioX = 1;
        pickerOptions.aspectRatioY = 1;
        pickerOptions.fixAspectRatio = true;
        pickerOptions.guidelines = CropImageView.Guidelines.ON;
        pickerOptions.multiTouchEnabled = false;
        imagePickerLauncher.launch(pickerRequest);
        AppUtils.logEvent(analytics, screenName,
                "DETAIL_TEXT_QUOTE", "GALLERY");
    }

    /**
     * Loads an online picture into the background with Glide, using the font background as
     * placeholder and automatic disk caching. When the overlay is INVISIBLE, it is shown and the
     * quote text switches to the light text colour. An overlay that is GONE stays GONE.
     */
    public final void loadBackgroundImage(String imageUrl) {
        try {
            Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.pos_life_quotes_font_bg)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(backgroundImageView);
            if (colorOverlay.getVisibility() == View.INVISIBLE) {
                colorOverlay.setVisibility(View.VISIBLE);
                quoteTextView.setTextColor(
                        getResources().getColor(R.color.pos_life_quotes_light_text));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    // Shows the previous or next quote of the cached list
    public final void changeQuote(String direction) {
        try {
            if (MainActivity.cachedStories != null && MainActivity.cachedStories.size() > 0) {
                if (direction.equals("LEFT")) {
                    if (++currentIndex > MainActivity.cachedStories.size() - 1) {
                        currentIndex = 0;
                    }
                } else if (--currentIndex < 0) {
                    currentIndex = MainActivity.cachedStories.size() - 1;
                }
                Quote quote = MainActivity.cachedStories.get(currentIndex);
                if (quote != null) {
                    storyDescription = quote.description;
                    storyRead = quote.getRead();
                    storyId = String.valueOf(quote.id);
                    storyFavourite = quote.favourite;
                    // The HTML is converted to plain text before caps are applied, and setText
                    // receives a plain string here, whereas onCreate passes the parsed HTML.
                    storyDescription = Html.fromHtml(storyDescription).toString();
                    applyAllCaps();
                    quoteTextView.setText(storyDescription);
                    // The size is recalculated for each quote, which replaces any size the user
                    // set with the size buttons.
                    quoteTextView.setTextSize(calculateTextSize(storyDescription));
                    // Marks the new quote as read in both the database and the cache, the same way
                    // as onCreate does for the first quote.
                    if (!storyRead.equals("1") && MainActivity.cachedStories.get(currentIndex) != null) {
                        ColumnUpdate update = new ColumnUpdate("READ", "1", storyId);
                        TaskExecutor.execute(new UpdateTask(storyRepository.dao, update, 1));
                        MainActivity.cachedStories.get(currentIndex).setRead("1");
                    }
                    if (storyFavourite.equals("1")) {
                        favouriteButton.setImageResource(R.drawable.pos_life_quotes_item_saved);
                    } else {
                        favouriteButton.setImageResource(R.drawable.pos_life_quotes_item_save);
                    }
                    // Only the preference is written here. swipeToastShown itself keeps its loaded
                    // value for this instance.
                    if (!swipeToastShown && MainActivity.swipeCount > 3) {
                        preferences.putBoolean("KEY_SWIPE_UP_DOWN_QUOTE_TOAST", true);
                    }
                    Animation animation;
                    // A LEFT swipe slides the next quote in from the right, and the other
                    // direction slides it in from the left. The animation runs for 300 ms on the
                    // quote text.
                    if (direction.equals("LEFT")) {
                        animation = AnimationUtils.loadAnimation(this, R.anim.quote_slide_in_right);
                    } else {
                        animation = AnimationUtils.loadAnimation(this, R.anim.quote_slide_in_left);
                    }
                    AnimationSet animationSet = new AnimationSet(true);
                    animation.setDuration(300L);
                    animationSet.addAnimation(animation);
                    quoteTextView.startAnimation(animation);
                    // Every successful quote change calls AdManager.showInterstitial with false
                    // and counts a click.
                    AdManager.showInterstitial(this, false);
                    AdManager.registerClick();
                }
            }
        } catch (Exception e) {
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, toastContainer,
                    getResources().getString(R.string.txt_error));
            AppUtils.logException(e);
        }
    }

    /**
     * Shows the progress dialog at once and then branches on WALLPAPER_POSITION from a successful
     * result. The value 1 opens the colour picker, and 98 loads ONLINE_IMAGE_URL. Values above 1
     * apply a built-in wallpaper. Other values except -1 open the gallery cropper. The dialog is
     * dismissed at the end, except when an online image was started.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        progressDialog.show();

        boolean skipProgressDismiss = false;
        try {
            if (data != null && resultCode == RESULT_OK) {
                int wallpaperPos = data.getIntExtra("WALLPAPER_POSITION", -1);
                // Because 98 is tested before the general "above 1" branch, 98 never reaches
                // Constants.applyWallpaper. For example, position 5 applies built-in wallpaper 5,
                // clears the online URL and reapplies the current overlay index.
                if (wallpaperPos == 1) {
                    openColorPicker();
                    AppUtils.dismissDialog(progressDialog);
                } else if (wallpaperPos == 98) {
                    String onlineUrl = data.getStringExtra("ONLINE_IMAGE_URL");
                    if (onlineUrl != null) {
                        // Only this branch sets skipProgressDismiss, which leaves the dialog
                        // showing. DetailRunnable with code 5 is then posted after 1.5 seconds.
                        skipProgressDismiss = true;
                        MainActivity.backgroundImageUrl = onlineUrl;
                        loadBackgroundImage(onlineUrl);
                        new Handler().postDelayed(new DetailRunnable(this,
                                5), 1500L);
                    }
                } else if (wallpaperPos != -1) {
                    if (wallpaperPos > 1) {
                        MainActivity.backgroundImageUrl = "";
                        Constants.applyWallpaper(instance, backgroundImageView, wallpaperPos);
                        setOpacityIndex(opacityIndex);
                    } else {
                        openGalleryPicker();
                    }
                }
                // On every successful result with data, an active solid colour is cleared and the
                // overlay goes to index 8, including the colour-picker case. onColorSelected sets
                // a new colour afterwards if one is picked.
                if (!MainActivity.backgroundColorHex.isEmpty()) {
                    MainActivity.backgroundColorHex = "";
                    setOpacityIndex(8);
                }
            } else if (resultCode == 204) {
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, toastContainer,
                        getResources().getString(R.string.txt_error));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            AppUtils.dismissDialog(progressDialog);
        }
        // Normal and failed paths both end with the dialog dismissed. An exception dismisses it
        // twice, once in the catch and once here.
        if (!skipProgressDismiss) {
            AppUtils.dismissDialog(progressDialog);
        }
    }
}
