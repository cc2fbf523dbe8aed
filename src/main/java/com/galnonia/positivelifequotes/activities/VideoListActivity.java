/*
 * Builds a vertical list of video entries from a JSON array and shows a banner slot and a toolbar
 * above it. onCreate prepares the dialog, analytics, banner, list, store and a one-time network
 * check, then picks a data source: the text in MainActivity.cachedKeyword if non-empty, otherwise
 * a download of data/videos_info.json when online, otherwise nothing. parseVideoList turns the
 * JSON into VideoItem objects in the shared videoList, and showVideoList binds that list to the
 * RecyclerView and schedules follow-up tasks. Both rely on videoList, appStore and recyclerView
 * having been set in onCreate first.
 */
package com.galnonia.positivelifequotes.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.StorageReference;
import com.galnonia.positivelifequotes.R;
import app.callbacks2.NavigationClickListener;
import com.galnonia.positivelifequotes.models.VideoItem;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CallbackAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.callbacks.MultiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks2.VideoListTask;

import adapters.VideoAdapter;

import app.quotes.support.AdManager;
import app.quotes.support.AppConfig;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;
import app.quotes.support.DataDownloadTask;

public class VideoListActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public Dialog progressDialog;
    public RecyclerView recyclerView = null;
    public VideoAdapter videoAdapter = null;
    /**
     * Raw list of VideoItem objects, created in onCreate and only appended to by parseVideoList;
     * it stays null if setup fails before it is created.
     */
    public ArrayList videoList = null;
    public AppStore appStore = null;
    /**
     * Sampled once in onCreate and never refreshed; it chooses the download path and decides
     * whether showVideoList posts its second delayed task.
     */
    public boolean isOnline = false;
    public FirebaseAnalytics firebaseAnalytics;
    public final String className = getClass().getSimpleName();
    public AdView bannerAd;
    public FrameLayout bannerContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        // setting up dependencies
        try {
            // Created first so that each later failure path in this class has a dialog to dismiss.
            progressDialog = AppUtils.createProgressDialog( this );

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            // The inner try keeps a banner failure from skipping the list, store and network setup
            // that follow.
            try {
                bannerContainer = findViewById(R.id.player_banner_id_hld);
                if (AdManager.bannerEnabled) {
                    bannerAd = new AdView(this);
                    // View.post runs the task later on the main thread, after the current message
                    // finishes, rather than inside onCreate.
                    bannerContainer.post(new VideoListTask(this, 2));
                } else {
                    showBanner(bannerContainer);
                }
            } catch (Exception e) {
                AppUtils.logException( e );
            }

            // If any of these three lines throws, the outer catch leaves the remaining fields
            // null, and later parsing or listing fails into its own catch.
            videoList = new ArrayList<>();
            appStore = AppStore.getInstance( this );
            isOnline = AppUtils.isNetworkAvailable( this );

        } catch (Exception e) {
            AppUtils.logException( e );
            AppUtils.dismissDialog(progressDialog);
        }

        // setting up views
        try {

            Toolbar toolbar = findViewById(R.id.app_toolbar_id);
            toolbar.setTitle( getResources().getString( R.string.tutorials ) );
            setSupportActionBar( toolbar );

            toolbar.setNavigationOnClickListener(new NavigationClickListener(13, this));

            // data for RecyclerView
            recyclerView = findViewById(R.id.videos_list_rv_id);
            recyclerView.setHasFixedSize(true);

            // attach a linear layout manager to RecyclerView
            recyclerView.setLayoutManager( new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            // set layout to list
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);

            // Cached text wins over the network even when online; for example a cached "[]" yields
            // zero items and an empty list is still shown.
            if ( MainActivity.cachedKeyword != null && !MainActivity.cachedKeyword.isEmpty() ) {
                // show cached results
                parseVideoList( MainActivity.cachedKeyword );

                showVideoList();
            } else if (isOnline) {
                //loading videos_info.json
                CallbackAdapter callback = new CallbackAdapter(16, this);
                StorageReference storageRef = AppConfig.storageRef;
                // The download runs on a new single-thread executor, off the main thread. Its
                // result comes back through the callback built above, on the main thread, as it
                // sets up the list.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DataDownloadTask("data/videos_info.json", bytes -> runOnUiThread(() -> callback.onBytes(bytes)), 0));
                // shutdown lets the one submitted download finish, after which the worker thread
                // ends, and no more tasks are accepted.
                executor.shutdown();
            } else {
                // Offline with nothing cached: the dialog goes away and no adapter is attached, so
                // the list stays empty.
                AppUtils.dismissDialog(progressDialog);
            }

        } catch (Exception e) {
            // Failures here only dismiss the dialog and are not logged, unlike the other catch
            // blocks.
            AppUtils.dismissDialog(progressDialog);
        }

    }

    /**
     * Appends one VideoItem per array element, so calling it twice duplicates entries. Each
     * element needs all seven keys, because getString throws on a missing one; that stops the
     * loop, keeps the items already added and skips storing the count. For example, a three-object
     * array adds 3 items and stores 3.
     */
    public final void parseVideoList(String jsonText) {
        try {
            JSONArray jsonArray = new JSONArray( jsonText );
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject videoJson = jsonArray.getJSONObject(i);

                String mVideoName = videoJson.getString("NAME");
                String mTitle = videoJson.getString("TITLE");
                String mThumbnail = videoJson.getString("THUMBNAIL");
                String mUploadDateTime = videoJson.getString("UPLOADED_ON");
                String mDurationTime = videoJson.getString("DURATION");
                String mUrl = videoJson.getString("URL");
                String mSubscribeUrl = videoJson.getString("SUB_URL");

                VideoItem mItem = new VideoItem();
                mItem.setVideoName(mVideoName);
                mItem.setTitle(mTitle);
                mItem.setUrl(mUrl);
                mItem.setThumbnail(mThumbnail);
                mItem.setSubscribeUrl(mSubscribeUrl);
                mItem.setUploadDateTime(mUploadDateTime);
                mItem.setDurationTime(mDurationTime);
                videoList.add(mItem);
            }

            // The count is written only when the list is non-empty, so an empty array keeps
            // whatever count was stored before.
            if ( videoList != null && videoList.size() > 0 ) {
                appStore.putIntPref(
                        videoList.size(),
                        "KEY_VIDEO_COUNT"
                );
            }

        } catch (JSONException e) {
            AppUtils.logException( e );
            AppUtils.dismissDialog(progressDialog);
        }
    }

    /**
     * Does nothing when the layout or AdManager.bannerApps is null. The params are LinearLayout ones,
     * with content width and AdManager.bannerHeight as the height.
     */
    public final void showBanner(FrameLayout layout) {
        try {
            if (layout != null && AdManager.bannerApps != null) {
                // Clearing first keeps repeated calls from stacking several banners in the
                // container.
                layout.removeAllViews();
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AdManager.bannerHeight));
                AdManager.loadBanner(this, layout, firebaseAnalytics);
            }
        } catch (Exception e) {
            AppUtils.logException( e );
        }
    }

    /**
     * Each call builds a new adapter over the same videoList instance, so items appended later
     * show up only after the adapter is notified or rebuilt.
     */
    public final void showVideoList() {
        try {
            // get the returned videos
            // and pass them to the adapter
            // to be displayed in the RecyclerView
            int size = videoList.size();

            // pass loadedVideosList to the adapter
            // to be displayed in the RecyclerView
            videoAdapter = new VideoAdapter( this, videoList );

            // attach the adapter to the RecyclerView
            recyclerView.setAdapter(videoAdapter);

            // set a click listener for our adapter
            videoAdapter.onItemClickListener = new MultiCallback(22, this);

            // Handler() binds to the calling thread's Looper, so this must run on the main thread
            // for the tasks to run there; the second task is posted only when online.
            new Handler().postDelayed(new VideoListTask(this, 0), 250);

            if ( isOnline ) {
                new Handler().postDelayed(new VideoListTask(this, 1), 1500);
            }
        } catch (Exception e) {
            AppUtils.logException( e );
            AppUtils.dismissDialog(progressDialog);
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            if (!AdManager.isInterstitialAdLoaded) {
                finish();
                return;
            }

            AdManager.registerClick();
            AdManager.showInterstitial(this, true);
        } catch (Exception e) {
            finish();
            AppUtils.logException( e);
        }
    }
}
