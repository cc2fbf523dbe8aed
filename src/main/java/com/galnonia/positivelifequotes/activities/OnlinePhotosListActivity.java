/*
 * Shows a two-column grid of photos fetched page by page from an HTTP search service, with a
 * search box that restarts the search. onCreate builds the views and a fresh shared list,
 * MainActivity.onlinePhotos, which the adapter keeps by reference, so this code appends to it or
 * clears it rather than replacing it. loadPhotos(query) records the query and hands the fetch to a
 * worker thread. The static loadPhotos(activity) reads provider, searchQuery and currentPage from
 * the activity's fields, parses the JSON reply and posts showPhotos to the main thread. showPhotos
 * appends the page and updates the paging flags, and taps in the grid go through PhotoAdapter to
 * choosePhoto or showCredit.
 */
package com.galnonia.positivelifequotes.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.UnsplashImage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.base.BaseActivity;
import app.callbacks2.ActivityClickListener;
import app.callbacks2.BackgroundTask;
import app.callbacks2.ItemClickListener;
import app.callbacks2.OnlinePhotosEditorActionListener;
import app.callbacks2.OnlinePhotosRunnable;
import app.callbacks2.OnlinePhotosScrollListener;
import app.callbacks2.OnlinePhotosTextWatcher;
import app.data.ActionCallback;
import app.quotes.support.AppUtils;
import app.ui.callbacks.MultiCallback;

/**
 * Searches the online photos of the provider that the wallpaper screen passes as TYPE (unsplash or
 * pixabay), page by page as the grid scrolls. A photo's credit opens the photographer's and the
 * provider's pages; a tap on a photo returns its URL as ONLINE_IMAGE_URL.
 *
 * The photo service is asked at photosBaseUrl: the system property "photos.base.url", by default
 * a server on this machine.
 */
public class OnlinePhotosListActivity extends BaseActivity {

    public static String photosBaseUrl = System.getProperty("photos.base.url", "http://localhost:8765/");
    /**
     * Sent as per_page, so the service returns at most this many photos per page.
     */
    public static final int PER_PAGE = 20;

    /**
     * These three fields hold the same instance once onCreate has run, and are null before then.
     */
    public OnlinePhotosListActivity activity = null;
    public OnlinePhotosListActivity activityRef = null;
    public OnlinePhotosListActivity context = null;
    public FirebaseAnalytics analytics;
    public final String screenName = getClass().getSimpleName();
    /**
     * photoSource and provider both take the TYPE extra. A missing or empty extra keeps
     * "unsplash". provider goes into the request path and the labels, and photoSource into the
     * event names.
     */
    public String photoSource = "unsplash";
    public String provider = "unsplash";
    public String searchQuery = "";
    public RelativeLayout rootLayout;
    public RecyclerView contentView;
    public PhotoAdapter photoAdapter;
    public EditText searchView;
    public AppCompatImageView clearButton;
    public TextView hintView;
    public TextView emptyView;
    public ProgressBar loadMoreProgress;
    public Dialog progressDialog;
    /**
     * -1 means no photo is highlighted; the adapter compares each bound position with this value.
     */
    public int selectedIndex = -1;
    /**
     * Pages are 1-based. totalPages comes from the reply's total_pages field.
     */
    public int currentPage = 1;
    public int totalPages = 1;
    public int childCount = 0;
    public int itemCount = 0;
    /**
     * isLoading is true from loadPhotos(query) until showPhotos runs on the main thread.
     * isLastPage is recomputed in showPhotos and reset by a new search.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_photos_list);
        // Any exception here is logged and skips the rest of the setup, but the open event below
        // is still logged.
        try {
            activity = this;
            activityRef = this;
            context = this;
            analytics = FirebaseAnalytics.getInstance(this);
            progressDialog = AppUtils.createProgressDialog(this);
            String type = getIntent().getStringExtra("TYPE");
            if (type != null && !type.isEmpty()) {
                photoSource = type;
                provider = type;
            }
            if (getSupportActionBar() != null) {
                // Any provider other than "unsplash" gets the pixabay label.
                getSupportActionBar().setTitle(provider.equals("unsplash") ? R.string.label_unsplash : R.string.label_pixabay);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            rootLayout = findViewById(R.id.online_photos_root);
            contentView = findViewById(R.id.online_photos_list);
            searchView = findViewById(R.id.online_photos_search);
            clearButton = findViewById(R.id.online_photos_clear);
            hintView = findViewById(R.id.online_photos_hint);
            emptyView = findViewById(R.id.online_photos_empty);
            loadMoreProgress = findViewById(R.id.online_photos_load_more);

            searchView.setOnEditorActionListener(new OnlinePhotosEditorActionListener(this));
            searchView.addTextChangedListener(new OnlinePhotosTextWatcher(this));
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchView.setText("");
                }
            });
            findViewById(R.id.online_photos_search_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchPhotos();
                }
            });

            // Each opening of the screen starts a new empty shared list. The adapter is given this
            // exact list, so later pages must be added to it and announced to the adapter.
            MainActivity.onlinePhotos = new ArrayList<>();
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            contentView.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(this, MainActivity.onlinePhotos);
            photoAdapter.listener = new MultiCallback(19, this);
            contentView.setAdapter(photoAdapter);
            contentView.addOnScrollListener(new OnlinePhotosScrollListener(this, layoutManager));

            // The Handler is bound to the main thread's looper, because onCreate runs there, so
            // OnlinePhotosRunnable kind 0 runs on the main thread four seconds later.
            new Handler().postDelayed(new OnlinePhotosRunnable(this, 0), 4000L);
            AppUtils.showProgressDialog(this, progressDialog, true, "");
            // The first fetch uses the empty query, which lists all photos.
            loadPhotos(searchQuery);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        AppUtils.logEvent(analytics, screenName, "ONLINE_PHOTO", "OPEN_" + photoSource);
    }

    /** A new search for the text typed, from its first page. */
    public final void searchPhotos() {
        AppUtils.hideKeyboard(this);
        // Surrounding spaces are dropped, so "  sunset " searches for "sunset", and a blank box
        // searches everything.
        searchQuery = searchView.getText().toString().trim();
        // The paging state is reset before the fetch, because the worker reads currentPage from
        // this object.
        currentPage = 1;
        totalPages = 1;
        isLastPage = false;
        resetSelection();
        MainActivity.onlinePhotos.clear();
        // Clearing the list and then notifying the adapter keeps it from binding positions past
        // the new, empty size.
        photoAdapter.notifyDataSetChanged();
        AppUtils.showProgressDialog(this, progressDialog, true, "");
        loadPhotos(searchQuery);
        AppUtils.logEvent(analytics, screenName, "ONLINE_PHOTO", "SEARCH");
    }

    /** Fetches page currentPage of query off the main thread. */
    public final void loadPhotos(String query) {
        // The worker reads activity.searchQuery rather than this parameter, so the query must be
        // stored before the task starts.
        searchQuery = query;
        isLoading = true;
        // Each call makes its own single-thread executor. shutdown() does not cancel the queued
        // task; it only lets the thread end once that task finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new BackgroundTask(5, this));
        executor.shutdown();
    }

    /**
     * Asks the photo service for page currentPage of the search (an empty query lists all) and
     * adds the photos to the grid on the main thread.
     */
    public static void loadPhotos(final OnlinePhotosListActivity activity) {
        final ArrayList<UnsplashImage> photos = new ArrayList<>();
        // Starting from the current count means a failed fetch leaves totalPages unchanged.
        int pages = activity.totalPages;
        boolean failed = false;
        HttpURLConnection connection = null;
        try {
            // URLEncoder turns spaces into '+'. For example, query "sunset beach" on page 2 gives
            // ".../search/unsplash?query=sunset+beach&page=2&per_page=20".
            String address = photosBaseUrl + (photosBaseUrl.endsWith("/") ? "" : "/") + "search/" + URLEncoder.encode(activity.provider, "UTF-8")
                    + "?query=" + URLEncoder.encode(activity.searchQuery, "UTF-8") + "&page=" + activity.currentPage + "&per_page=" + PER_PAGE;
            connection = (HttpURLConnection) new URL(address).openConnection();
            // A connect or read taking longer than 15 seconds throws, which ends in the catch
            // below and sets failed.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 becomes an IOException, so it takes the same error path as
            // a network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop copies the body until read() returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject result = new JSONObject(out.toString("UTF-8"));
            // A missing total_pages counts as 1, so the page just fetched is treated as the last
            // one.
            pages = result.optInt("total_pages", 1);
            // A missing "results" array throws and marks the fetch failed. If a later item fails
            // to parse, the photos parsed before it are still shown, together with the error
            // message.
            JSONArray items = result.getJSONArray("results");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // optString yields an empty string for a missing key, so a photo never has a null
                // field from here.
                photos.add(new UnsplashImage(item.optString("id"), item.optString("username"), item.optString("name"),
                        item.optString("url"), item.optString("thumbnail"), item.optString("page_url"), item.optString("download_location")));
            }
        } catch (Exception e) {
            failed = true;
            AppUtils.logException(e);
        } finally {
            // The connection is released in finally, on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The values are copied into final locals so the anonymous Runnable can capture them.
        final int totalPages = pages;
        final boolean error = failed;
        // Views and the adapter may only be touched on the main thread, so the result is posted
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showPhotos(photos, totalPages, error);
            }
        });
    }

    /** Adds a fetched page to the grid. */
    public final void showPhotos(ArrayList<UnsplashImage> photos, int pages, boolean error) {
        // A reply that arrives after the screen has started finishing is dropped.
        if (isFinishing()) {
            return;
        }
        totalPages = pages;
        // For example, currentPage 3 with total_pages 3 marks the last page, and a reply with
        // total_pages 0 does too.
        isLastPage = currentPage >= totalPages;
        isLoading = false;
        loadMoreProgress.setVisibility(View.GONE);
        // The start index is taken before addAll. With 20 photos shown and 20 new ones, this
        // notifies the insertion of positions 20 to 39.
        int start = MainActivity.onlinePhotos.size();
        MainActivity.onlinePhotos.addAll(photos);
        photoAdapter.notifyItemRangeInserted(start, photos.size());
        // The empty view depends on the whole list, so an empty later page does not show it.
        emptyView.setVisibility(MainActivity.onlinePhotos.isEmpty() ? View.VISIBLE : View.GONE);
        // Runs OnlinePhotosRunnable kind 1 right away, on the main thread.
        new OnlinePhotosRunnable(this, 1).run();
        // Photos parsed before a failure have already been appended above; the error only adds the
        // message and the event.
        if (error) {
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, contentView, getString(R.string.msg_something_wrong));
            AppUtils.logEvent(analytics, screenName, "ONLINE_PHOTO", "FETCH_FAILED");
        }
    }

    /** Clears the highlight of the photo picked last. */
    public final void resetSelection() {
        // The old index is kept so that its row is rebound with the plain background. The null
        // check covers calls made before the adapter exists.
        int previous = selectedIndex;
        selectedIndex = -1;
        if (previous >= 0 && photoAdapter != null) {
            photoAdapter.notifyItemChanged(previous);
        }
    }

    /** The licence dialog's title names the provider. */
    public final void styleTitle(TextView title) {
        // The title reads "<licence title> - <provider label>".
        title.setText(getString(R.string.label_license_title) + " - " + getString(provider.equals("unsplash") ? R.string.label_unsplash : R.string.label_pixabay));
        title.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /** Returns the photo's URL to the wallpaper screen. */
    public final void choosePhoto(int position) {
        // The picked row is rebound before the result is returned and the screen closes.
        photoAdapter.notifyItemChanged(position);
        UnsplashImage photo = MainActivity.onlinePhotos.get(position);
        Intent intent = new Intent();
        // getUrl carries the reply's "url" field, not the thumbnail shown in the grid.
        intent.putExtra("ONLINE_IMAGE_URL", photo.getUrl());
        setResult(RESULT_OK, intent);
        AppUtils.logEvent(analytics, screenName, "ONLINE_PHOTO", "CHOOSE_" + photoSource);
        finish();
    }

    /** The photo's credit: its photographer's page and the provider's page. */
    public final void showCredit(int position) {
        // Any failure while building the dialog is logged, and no dialog is shown.
        try {
            UnsplashImage photo = MainActivity.onlinePhotos.get(position);
            Dialog dialog = new Dialog(this, R.style.AppTheme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_online_photo_credit);
            TextView author = dialog.findViewById(R.id.online_credit_author);
            TextView source = dialog.findViewById(R.id.online_credit_source);
            // Both texts are wrapped in <u> so they appear underlined, as links.
            author.setText(AppUtils.fromHtml("<u>" + photo.getName() + "</u>"));
            source.setText(AppUtils.fromHtml("<u>" + getString(provider.equals("unsplash") ? R.string.label_unsplash : R.string.label_pixabay) + "</u>"));
            author.setOnClickListener(new ItemClickListener(this, photo.getUsername(), photo.getName(), 2));
            source.setOnClickListener(new ActivityClickListener(this, 2, photo));
            dialog.findViewById(R.id.online_credit_close).setOnClickListener(new ActivityClickListener(this, 1, dialog));
            dialog.show();
            AppUtils.logEvent(analytics, screenName, "ONLINE_PHOTO", "CREDIT_OPEN");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setResult, so the caller receives
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The progress dialog is dismissed before the activity's window goes away.
        AppUtils.dismissDialog(progressDialog);
        super.onDestroy();
    }

    /**
     * The photo grid. A tap on a photo, its share or its licence button goes to the listener
     * (which marks the photo picked); a tap on the photo then returns it, a tap on its credit
     * opens the credit dialog.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
        public final OnlinePhotosListActivity activity;
        /**
         * This is the same list object as MainActivity.onlinePhotos, so the item count follows
         * every change made to that list.
         */
        public final ArrayList<UnsplashImage> items;
        public ActionCallback listener;

        public PhotoAdapter(OnlinePhotosListActivity activity, ArrayList<UnsplashImage> items) {
            this.activity = activity;
            this.items = items;
        }

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final PhotoHolder holder, int position) {
            UnsplashImage photo = items.get(position);
            // Both branches set a background, because a recycled view may still carry the
            // highlight from another row.
            holder.itemView.setBackgroundResource(position == activity.selectedIndex ? R.color.colorAccent : android.R.color.transparent);
            holder.credit.setText(photo.getName());
            // Glide loads the thumbnail into the photo view; the placeholder shows while it loads
            // and the error drawable if the load fails.
            Glide.with(activity).load(photo.getThumbnailUrl()).placeholder(R.drawable.bg_photo_placeholder_small)
                    .error(R.drawable.bg_photo_temp_view_small).centerCrop().into(holder.photo);
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, because rows shift as pages are inserted.
                    // NO_POSITION means the holder is no longer bound, and the tap is ignored.
                    int pos = holder.getBindingAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Credit taps return early, so the listener never receives them.
                    if (view.getId() == R.id.photo_credit) {
                        activity.showCredit(pos);
                        return;
                    }
                    if (listener != null) {
                        // The photo, share and licence taps reach the listener with the photo's
                        // URL. Only a tap on the photo itself then returns it to the caller.
                        listener.onItemAction(view, pos, items.get(pos).getUrl());
                    }
                    if (view.getId() == R.id.online_photo) {
                        activity.choosePhoto(pos);
                    }
                }
            };
            holder.photo.setOnClickListener(click);
            holder.credit.setOnClickListener(click);
            holder.share.setOnClickListener(click);
            holder.info.setOnClickListener(click);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The holder looks up its four views once, when it is created.
         */
        public static final class PhotoHolder extends RecyclerView.ViewHolder {
            public final AppCompatImageView photo;
            public final TextView credit, share, info;

            public PhotoHolder(View itemView) {
                super(itemView);
                photo = itemView.findViewById(R.id.online_photo);
                credit = itemView.findViewById(R.id.photo_credit);
                share = itemView.findViewById(R.id.share_image_photos);
                info = itemView.findViewById(R.id.availability_info);
            }
        }
    }
}
