/*
 * Adapts one object to many unrelated callback and factory interfaces, choosing its role from the
 * int kind given at construction and the Object target it holds. Each interface method casts
 * target to the type that role needs, such as an activity, an ad feed, a ContentResolver, a deque
 * of parsers or a map of Room migrations, so an instance only works for the methods that match its
 * target. The roles cover OkHttp responses passed on as bytes, native ads placed into screens or
 * feeds, Firebase Realtime Database snapshots, Glide loader and fetcher factories, a Room
 * migration registry, a pool of GIF header parsers, and conversion of user data into
 * Firestore-style protobuf values. The parsing path runs parseSetData, then parseInput, then the
 * recursive parseUserData, which records field paths and server timestamp transforms in a shared
 * ParseState while it builds the value.
 */
package app.callbacks;

import mutations.FieldTransformEntry;
import mutations.ServerTimestampOp;

import util.ClassMapper;
import util.MapperPath;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.room.migration.Migration;

import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.load.data.DataFetcher;
import core.ParseContext;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.Js;
import com.google.android.gms.internal.ads.O5_2;
import com.google.android.gms.internal.ads.bc;
import com.google.android.gms.internal.ads.qv;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.protobuf.A_2;
import com.google.protobuf.x0_2;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.ArticlesListActivity;
import com.galnonia.positivelifequotes.activities.DetailActivity;
import com.galnonia.positivelifequotes.activities.DetailArticleActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.PictureQuotesListActivity;
import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;
import com.galnonia.positivelifequotes.activities.VideoListActivity;
import com.galnonia.positivelifequotes.activities.WallpaperActivity;
import com.galnonia.positivelifequotes.models.Article;
import com.galnonia.positivelifequotes.models.QuoteImage;

import values.ProtoArray;
import values.ProtoArrayBuilder;
import values.ProtoMap;
import values.ProtoMapBuilder;
import values.ProtoValue;
import values.ProtoValueBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ads.ItemClickListener;
import ads.NativeAdFeed;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.quotes.support.BytesCallback;

import listeners.ViewClickListener;

import layouts.EdgeInsetsHelper;

import kotlin.jvm.internal.Intrinsics;

import geo.LatLngProto;

import documents.ByteBlob;
import documents.Coordinates;
import documents.DeleteSentinel;
import documents.DocRef;
import documents.SentinelValue;
import documents.TimestampSentinel;

import model.DatabaseRef;
import model.FieldKeyPath;

import core.ParseState;

import time.TimePoint;

import checks.Asserts;

import text.Concat;

import overlay.OverlayController;

import adsconfig.ConfigRoot;

import adsruntime.AdsRuntime;

import signals.SignalGenerator;

import logging.EventLog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

/**
 * The kind field chooses the branch inside the multi-role methods: onNativeAdLoaded,
 * onMenuItemClick and build(MultiModelLoaderFactory). Calling a method whose role does not match
 * target fails with a ClassCastException.
 */
public final class CallbackAdapter implements PopupMenu.OnMenuItemClickListener, qv, ViewClickListener,
        ItemClickListener, NativeAd.OnNativeAdLoadedListener, ValueEventListener, BytesCallback, ModelLoaderFactory,
        AssetUriLoader.AssetFetcherFactory<InputStream>, UriLoader.LocalUriFetcherFactory<InputStream>, Callback, OnApplyWindowInsetsListener {
    /**
     * The constructor reads it to create the default target. onNativeAdLoaded uses 12,
     * onMenuItemClick uses 11, and build(MultiModelLoaderFactory) uses 18 and 19.
     */
    public final int kind;
    /**
     * It is set once at construction. Methods cast it to whatever their role needs, and some roles
     * share it across threads, such as the parser deque guarded by its own lock.
     */
    public final Object target;

    /**
     * Creates its own target from kind. Kind 6 gets an OkHttp connection pool, kind 7 a deque for
     * acquireBuffer and releaseBuffer, kind 22 a LinkedHashMap for addMigrations, and every other
     * kind a ConcurrentHashMap.
     */
    public CallbackAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                TimeUnit unit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(unit, "timeUnit");
                // This pool keeps up to 5 idle connections, each held for at most 5 minutes, on
                // OkHttp's shared TaskRunner.
                this.target = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, unit);
                break;
            case 7:
                // Holds the pooled GifHeaderParser instances. Every access locks on this same
                // deque.
                this.target = new ArrayDeque();
                break;
            case 22:
                // It is keyed by migration start version and keeps the order in which start
                // versions were first added.
                this.target = new LinkedHashMap();
                break;
            default:
                this.target = new ConcurrentHashMap();
                new AtomicInteger(0);
                break;
        }
    }

    /**
     * Stores target exactly as given. The caller must pass an object of the type expected by the
     * methods it will call on this instance.
     */
    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a timestamp value from the seconds and the nanoseconds of the TimePoint, after
     * dropping the nanoseconds below whole microseconds.
     */
    public static ProtoValue toTimestampValue(TimePoint timePoint) {
        // Integer division drops the last three digits, so 123456789 ns becomes 123456000 ns.
        int nanos = (timePoint.nanoseconds / 1000) * 1000;
        A_2 valueBuilder = ProtoValue.builder();
        A_2 timestampBuilder = x0_2.B();
        timestampBuilder.d();
        x0_2.w((x0_2) timestampBuilder.w, timePoint.seconds);
        timestampBuilder.d();
        x0_2.x((x0_2) timestampBuilder.w, nanos);
        valueBuilder.d();
        ProtoValue.setTimestamp((ProtoValue) valueBuilder.w, (x0_2) timestampBuilder.b());
        return (ProtoValue) valueBuilder.b();
    }

    /**
     * Registers migrations in a two-level map from start version to a TreeMap of end version to
     * migration, so the end versions for each start stay sorted. It needs the LinkedHashMap target
     * of kind 22. An empty array does nothing.
     */
    public void addMigrations(Migration... migrations) {
        Intrinsics.checkNotNullParameter(migrations, "migrations");
        for (Migration migration : migrations) {
            LinkedHashMap migrationsByStart = (LinkedHashMap) this.target;
            Integer start = migration.startVersion;
            Object targetMap = migrationsByStart.get(start);
            // The inner TreeMap is created on the first migration seen for that start version.
            if (targetMap == null) {
                targetMap = new TreeMap();
                migrationsByStart.put(start, targetMap);
            }
            TreeMap treeMap = (TreeMap) targetMap;
            Integer end = migration.endVersion;
            // A second migration with the same start and end versions replaces the first. The
            // warning names both migrations.
            if (treeMap.containsKey(end)) {
                Log.w("ROOM", "Overriding migration " + treeMap.get(end) + " with " + migration);
            }
            treeMap.put(end, migration);
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Iterator it = snapshot.getChildren().iterator();
        PictureQuotesListActivity pictureQuotesListActivity = (PictureQuotesListActivity) this.target;
        while (it.hasNext()) {
            QuoteImage quoteImage = ((DataSnapshot) it.next()).getValue(QuoteImage.class);
            if (quoteImage != null) {
                quoteImage.setFavourite(pictureQuotesListActivity.prefsManager.isFavourite(quoteImage) ? "1" : "0");
                pictureQuotesListActivity.quoteList.add(quoteImage);
            }
        }
        AppUtils.logEvent(pictureQuotesListActivity.analytics, pictureQuotesListActivity.screenName, "FIREBASE_DB", "FIREBASE_DB");
        pictureQuotesListActivity.restoreQuotesFromPrefs();
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        switch (this.kind) {
            case 12:
                DetailArticleActivity detailArticleActivity = (DetailArticleActivity) this.target;
                // The ad is shown only while the activity is live and not being recreated.
                // Otherwise it is destroyed instead.
                if (!detailArticleActivity.isDestroyed() && !detailArticleActivity.isFinishing() && !detailArticleActivity.isChangingConfigurations()) {
                    NativeAd previousAd = detailArticleActivity.nativeAd;
                    // The previous ad is destroyed before the field is overwritten.
                    if (previousAd != null) {
                        previousAd.destroy();
                    }
                    detailArticleActivity.nativeAd = nativeAd;
                    FrameLayout frameLayout = (FrameLayout) detailArticleActivity.findViewById(R.id.fl_adplaceholder);
                    // The card is inflated with the placeholder as parent so it gets layout
                    // params, but it is not attached yet. removeAllViews then clears any earlier
                    // card, so only one ad card remains.
                    CardView cardView = (CardView) detailArticleActivity.getLayoutInflater().inflate(R.layout.ad_layout_article, frameLayout, false);
                    AdManager.populateNativeAd(nativeAd, (NativeAdView) cardView.findViewById(R.id.ad_unit));
                    frameLayout.removeAllViews();
                    frameLayout.addView(cardView);
                    ((RelativeLayout) detailArticleActivity.findViewById(R.id.rl_adFrame)).setVisibility(View.VISIBLE);
                    return;
                }
                nativeAd.destroy();
                return;
            default:
                NativeAdFeed nativeAdFeed = (NativeAdFeed) this.target;
                // A feed with no host can no longer show ads, so the new ad is destroyed and not
                // kept.
                if (nativeAdFeed.host == null) {
                    nativeAd.destroy();
                    return;
                }
                // The ad is kept even when premium is active, but it is then not placed into
                // feedItems.
                nativeAdFeed.loadedAds.add(nativeAd);
                if (nativeAdFeed.premium.isActive()) {
                    return;
                }
                nativeAdFeed.loadedAds.size();
                // Every loaded ad is walked again on each callback, so ads placed by earlier calls
                // are found again before the newest one is placed.
                if (nativeAdFeed.loadedAds.size() > 0) {
                    Iterator it = nativeAdFeed.loadedAds.iterator();
                    // Ads are placed from position 4, every 10 items
                    int position = 4;
                    while (it.hasNext()) {
                        NativeAd loadedAd = (NativeAd) it.next();
                        // An ad is inserted only when its index is strictly inside the list and it
                        // is not in the feed yet, and the position advances past each placed ad.
                        // With 25 items and three ads, the inserts land at 4, 14 and 24, each
                        // shifting later items by one. If a position is too far, every remaining
                        // ad is skipped too.
                        if (nativeAdFeed.feedItems.size() > position) {
                            if (!nativeAdFeed.feedItems.contains(loadedAd)) {
                                nativeAdFeed.feedItems.add(position, loadedAd);
                            }
                            // The position also moves on when the ad is already in the feed. For
                            // example, with ad A already at 4, the next call leaves A in place and
                            // puts the new ad B at 14.
                            position += 10;
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public DataFetcher<InputStream> build(Uri uri) {
        // Glide uses this as the fetcher factory for local content Uris. The target must be the
        // ContentResolver used to open the stream.
        return new StreamLocalUriFetcher((ContentResolver) this.target, uri);
    }

    /**
     * Turns custom objects into plain maps, lists and primitives, starting from the root mapper
     * path, and then hands the result to parseUserData with the same context.
     */
    public ProtoValue parseInput(Object input, ParseContext context) {
        return parseUserData(ClassMapper.toPlainTypes(input, MapperPath.ROOT), context);
    }

    @Override
    public void onArticleClick(int position, View view, Object item) {
        String label;
        MainActivity.cachedList.size();
        AdManager.registerClick();
        MainActivity.selectedArticle = (Article) item;
        int index = AppUtils.findIndex(MainActivity.selectedArticle.getId(), MainActivity.cachedList);
        ArticlesListActivity articlesListActivity = (ArticlesListActivity) this.target;
        if (MainActivity.cachedList != null && MainActivity.cachedList.size() > 0 && MainActivity.cachedList.get(index) != null) {
            // The selected article becomes the cached instance, not the clicked item, so the
            // detail screen reads the same object that the cache holds.
            MainActivity.selectedArticle = (Article) MainActivity.cachedList.get(index);
            if (MainActivity.selectedArticle != null) {
                AppUtils.playClickSound(articlesListActivity.activity);
                articlesListActivity.startActivity(new Intent(articlesListActivity.activity, DetailArticleActivity.class));
                // An article with an empty header is logged by its id, so id 42 gives the label
                // "42".
                if (MainActivity.selectedArticle.getHeader().isEmpty()) {
                    label = "" + MainActivity.selectedArticle.getId();
                } else {
                    label = MainActivity.selectedArticle.getHeader();
                }
                AppUtils.logEvent(articlesListActivity.analytics, articlesListActivity.screenName, "ARTICLE", label);
            }
        }
        // Nothing more happens if the full-screen toast flag is already set or the cache is empty.
        // Otherwise, once the launch count is above 3 (for example 4, but not 3), the preference
        // KEY_FULL_SCREEN_ARTICLE_TOAST is written as true.
        if (articlesListActivity.showFullScreenToast || MainActivity.cachedList == null || MainActivity.cachedList.size() <= 0) {
            return;
        }
        if (MainActivity.appLaunchCount > 3) {
            articlesListActivity.prefs.putBoolean("KEY_FULL_SCREEN_ARTICLE_TOAST", true);
        }
    }

    @Override
    public void i(Object result) {
        bc.b("Initialized webview successfully for SDKCore.");
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        ((BytesCallback) this.target).onBytes(null);
        AppUtils.logException(exception);
    }

    /**
     * Only a response with a 200–299 code delivers its body. For example, 204 passes but 304 does
     * not. Another code, or any exception while reading the body, delivers null once, so the
     * receiver always hears back.
     */
    @Override
    public void onResponse(Call call, Response response) {
        BytesCallback bytesCallback = (BytesCallback) this.target;
        try {
            int code = response.code();
            if (!(200 <= code && code < 300)) {
                // Throwing here sends a non-2xx response through the same catch block as a
                // body-reading error, so the null delivery and the logging live in one place.
                throw new IOException("Unexpected code " + response);
            }
            bytesCallback.onBytes(response.body().bytes());
        } catch (Exception exception) {
            bytesCallback.onBytes(null);
            AppUtils.logException(exception);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        EdgeInsetsHelper insetsHelper = (EdgeInsetsHelper) this.target;
        insetsHelper.leftInset = insets.getSystemWindowInsetLeft();
        insetsHelper.topInset = insets.getSystemWindowInsetTop();
        insetsHelper.rightInset = insets.getSystemWindowInsetRight();
        insetsHelper.applyInsets();
        return insets;
    }

    @Override
    public DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String assetPath) {
        // AssetUriLoader calls this because kind 18 passes this adapter as its fetcher factory. It
        // yields a stream fetcher for the given asset path.
        return new StreamAssetPathFetcher(assetManager, assetPath);
    }

    /**
     * Takes a pooled parser if one is free and creates a new one when the deque is empty, so
     * callers always get a parser. It needs the deque target of kind 7.
     */
    public GifHeaderParser acquireBuffer() {
        GifHeaderParser parser;
        // acquireBuffer and releaseBuffer lock on the same deque, so poll and offer never overlap
        // between threads.
        synchronized ((ArrayDeque) this.target) {
            parser = (GifHeaderParser) ((ArrayDeque) this.target).poll();
        }
        return parser == null ? new GifHeaderParser() : parser;
    }

    @Override
    public void onWallpaperChosen(View view, int position, String value) {
        WallpaperActivity wallpaperActivity = (WallpaperActivity) this.target;
        AppUtils.playClickSound(wallpaperActivity.activity);
        AdManager.registerClick();
        Intent intent = new Intent();
        intent.putExtra("WALLPAPER_POSITION", position);
        intent.putExtra("ONLINE_IMAGE_URL", "");
        wallpaperActivity.setResult(Activity.RESULT_OK, intent);
        wallpaperActivity.finish();
        AppUtils.logEvent(wallpaperActivity.firebaseAnalytics, wallpaperActivity.className, "CHOOSE_BG", position == 0 ? "GALLERY" : position == 1 ? "PLAIN_COLOUR" : "PREDEFINED_BG");
    }

    @Override
    public void onBytes(byte[] bytes) {
        VideoListActivity videoListActivity = (VideoListActivity) this.target;
        if (bytes == null) {
            AppUtils.dismissDialog(videoListActivity.progressDialog);
            return;
        }
        String text = new String(bytes);
        videoListActivity.parseVideoList(text);
        videoListActivity.showVideoList();
        MainActivity.cachedKeyword = text;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        error.getDetails().toString();
        ((PictureQuotesListActivity) this.target).restoreQuotesFromPrefs();
    }

    /**
     * Gives a parser back to the pool. When the deque already holds 10, the parser is simply not
     * kept.
     */
    public void releaseBuffer(GifHeaderParser parser) {
        synchronized ((ArrayDeque) this.target) {
            // Keeps at most 10 parsers for reuse
            if (((ArrayDeque) this.target).size() < 10) {
                ((ArrayDeque) this.target).offer(parser);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 11:
                DetailActivity detailActivity = (DetailActivity) this.target;
                AppUtils.playClickSound(detailActivity.instance);
                int itemId = menuItem.getItemId();
                String label = "";
                if (itemId == R.id.copy_text) {
                    try {
                        // The text comes from MainActivity.cachedStories at currentIndex when that
                        // cache is non-empty, and otherwise from storyDescription. Html.fromHtml
                        // removes the markup before the plain text is copied.
                        String copyText = Html.fromHtml((MainActivity.cachedStories == null || MainActivity.cachedStories.size() <= 0) ? detailActivity.storyDescription : MainActivity.cachedStories.get(detailActivity.currentIndex).getDescription()).toString();
                        ((ClipboardManager) detailActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", copyText));
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, detailActivity.rootLayout, detailActivity.toastContainer, detailActivity.getResources().getString(R.string.text_copied));
                    } catch (Exception exception) {
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, detailActivity.rootLayout, detailActivity.toastContainer, detailActivity.getResources().getString(R.string.unable_to_perform_this_action));
                        AppUtils.logException(exception);
                    }
                    // The label is set even when copying failed, so the analytics event records
                    // the attempt.
                    label = "COPY_TEXT";
                } else if (itemId == R.id.share) {
                    try {
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, detailActivity.rootLayout, detailActivity.toastContainer, detailActivity.getResources().getString(R.string.choose_app_to_share));
                        String shareText = Html.fromHtml((MainActivity.cachedStories == null || MainActivity.cachedStories.size() <= 0) ? detailActivity.storyDescription : MainActivity.cachedStories.get(detailActivity.currentIndex).getDescription()).toString();
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.TEXT", shareText);
                        detailActivity.startActivity(Intent.createChooser(intent, detailActivity.getResources().getString(R.string.share_text_using)));
                    } catch (Exception exception) {
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, detailActivity.rootLayout, detailActivity.toastContainer, detailActivity.getResources().getString(R.string.unable_to_perform_this_action));
                        AppUtils.logException(exception);
                    }
                    label = "SHARE_TEXT";
                }
                // A menu item that is neither copy nor share logs no event, but the click still
                // counts as handled.
                if (label.isEmpty()) {
                    return true;
                }
                AppUtils.logEvent(detailActivity.analytics, detailActivity.screenName, "DETAIL_TEXT_QUOTE", label);
                return true;
            default:
                QuotePreviewActivity quotePreviewActivity = (QuotePreviewActivity) this.target;
                AppUtils.playClickSound(quotePreviewActivity.instance);
                int previewItemId = menuItem.getItemId();
                String action = "";
                if (previewItemId == R.id.action_set_homescreen) {
                    // The string argument picks the target screen: "home" here, and "lock" for the
                    // lock screen item.
                    QuotePreviewActivity.scheduleWallpaper(quotePreviewActivity, "home");
                    action = "SET_AS_HOMESCREEN";
                } else if (previewItemId == R.id.action_set_lockscreen) {
                    QuotePreviewActivity.scheduleWallpaper(quotePreviewActivity, "lock");
                    action = "SET_AS_LOCKSCREEN";
                }
                if (action.isEmpty()) {
                    return true;
                }
                AppUtils.logEvent(quotePreviewActivity.firebaseAnalytics, quotePreviewActivity.TAG, "PREVIEW_SCREEN", action);
                return true;
        }
    }

    public ProtoValue parseUserData(Object input, ParseContext context) {
        // Converts one user value into a ProtoValue, recursing into maps and lists. It adds field
        // paths to the accumulator's field mask and server timestamp sentinels to its transforms.
        // It returns null only for sentinels, which tells the caller to leave the field out of the
        // value.
        boolean isMap = input instanceof Map;
        FieldKeyPath fieldPath = (FieldKeyPath) context.y;
        ParseState accumulator = (ParseState) context.x;
        if (isMap) {
            Map map = (Map) input;
            // An empty map still adds its own non-empty path to the mask, so a nested empty map is
            // written as a field. The root path is empty and is never added.
            if (map.isEmpty()) {
                if (fieldPath != null && !fieldPath.isEmpty()) {
                    ((HashSet) accumulator.fieldMask).add(fieldPath);
                }
                ProtoValueBuilder emptyMapBuilder = ProtoValue.builder();
                emptyMapBuilder.setMap(ProtoMap.empty());
                return (ProtoValue) emptyMapBuilder.b();
            }
            ProtoMapBuilder mapBuilder = ProtoMap.builder();
            // Each entry parses in a child context that shares the accumulator and extends the
            // path with the key, for example a.b then a.b.c.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw context.c0(String.format("Non-String Map key (%s) is not allowed", entry.getValue()));
                }
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                FieldKeyPath childPath = fieldPath == null ? null : fieldPath.child(key);
                ParseContext childContext = new ParseContext(1, accumulator, childPath, false);
                if (key.isEmpty()) {
                    throw childContext.c0("Document fields must not be empty");
                }
                // Under the context's check, a key both starting and ending with a double
                // underscore, such as __name__, is rejected, while __name alone passes.
                if (childContext.g0() && key.startsWith("__") && key.endsWith("__")) {
                    throw childContext.c0("Document fields cannot begin and end with \"__\"");
                }
                ProtoValue parsedValue = parseUserData(value, childContext);
                // A null result comes from a sentinel, so the key is left out of the map and only
                // the accumulator records what happens to it.
                if (parsedValue != null) {
                    mapBuilder.putField(parsedValue, key);
                }
            }
            ProtoValueBuilder mapValueBuilder = ProtoValue.builder();
            mapValueBuilder.setMapBuilder(mapBuilder);
            return (ProtoValue) mapValueBuilder.b();
        } else if (input instanceof SentinelValue) {
            // A sentinel is allowed only at a field path outside arrays. A delete is recorded in
            // the mask when the source is 2 and is rejected for any other source. A server
            // timestamp becomes a transform on its path.
            int source = accumulator.source;
            SentinelValue sentinel = (SentinelValue) input;
            if (!context.g0()) {
                throw context.c0(sentinel.methodName().concat("() can only be used with set() and update()"));
            } else if (fieldPath == null) {
                throw context.c0(sentinel.methodName().concat("() is not currently supported inside arrays"));
            } else if (sentinel instanceof DeleteSentinel) {
                if (source == 2) {
                    ((HashSet) accumulator.fieldMask).add(fieldPath);
                } else if (source == 3) {
                    Asserts.check(fieldPath.segments.size() > 0, "FieldValue.delete() at the top level should have already been handled.");
                    throw context.c0("FieldValue.delete() can only appear at the top level of your update data");
                } else {
                    throw context.c0("FieldValue.delete() can only be used with update() and set() with SetOptions.merge()");
                }
            } else if (!(sentinel instanceof TimestampSentinel)) {
                Asserts.fail("Unknown FieldValue type: %s", sentinel == null ? "null" : sentinel.getClass().getName());
                throw null;
            } else {
                ((ArrayList) accumulator.transforms).add(new FieldTransformEntry(fieldPath, ServerTimestampOp.INSTANCE));
            }
            // Returning null keeps the sentinel out of the built value. The parent map then leaves
            // the key out.
            return null;
        } else {
            // Each plain value and list marks its own path in the mask. Elements inside lists have
            // a null path, so only the list itself is marked.
            if (fieldPath != null) {
                ((HashSet) accumulator.fieldMask).add(fieldPath);
            }
            if (input instanceof List) {
                // Depending on the context's flag and source 5 (which parseSetData uses when
                // allowNestedArrays is true), a list is either built element by element or
                // rejected as a nested array.
                if (!context.w || accumulator.source == 5) {
                    List list = (List) input;
                    ProtoArrayBuilder arrayBuilder = ProtoArray.builder();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        // Each element parses with a null field path, so sentinels inside lists
                        // are rejected by the sentinel branch.
                        ProtoValue element = parseUserData(it.next(), new ParseContext(1, accumulator, null, true));
                        if (element == null) {
                            A_2 nullBuilder = ProtoValue.builder();
                            nullBuilder.d();
                            ProtoValue.setNull((ProtoValue) nullBuilder.w);
                            element = (ProtoValue) nullBuilder.b();
                        }
                        arrayBuilder.d();
                        ProtoArray.addValue((ProtoArray) arrayBuilder.w, element);
                    }
                    ProtoValueBuilder arrayValueBuilder = ProtoValue.builder();
                    arrayValueBuilder.setArray(arrayBuilder);
                    return (ProtoValue) arrayValueBuilder.b();
                }
                throw context.c0("Nested arrays are not supported");
            } else if (input == null) {
                A_2 nullBuilder = ProtoValue.builder();
                nullBuilder.d();
                ProtoValue.setNull((ProtoValue) nullBuilder.w);
                return (ProtoValue) nullBuilder.b();
            } else if (input instanceof Integer) {
                ProtoValueBuilder intBuilder = ProtoValue.builder();
                // Integer and Long both become 64-bit integer values, so 7 and 7L give the same
                // result.
                long intValue = ((Integer) input).intValue();
                intBuilder.d();
                ProtoValue.setInteger((ProtoValue) intBuilder.w, intValue);
                return (ProtoValue) intBuilder.b();
            } else if (input instanceof Long) {
                ProtoValueBuilder longBuilder = ProtoValue.builder();
                long longValue = ((Long) input).longValue();
                longBuilder.d();
                ProtoValue.setInteger((ProtoValue) longBuilder.w, longValue);
                return (ProtoValue) longBuilder.b();
            } else if (input instanceof Float) {
                ProtoValueBuilder floatBuilder = ProtoValue.builder();
                // A Float is widened to double, so 0.1f is stored as 0.10000000149011612.
                floatBuilder.setDouble(((Float) input).doubleValue());
                return (ProtoValue) floatBuilder.b();
            } else if (input instanceof Double) {
                ProtoValueBuilder doubleBuilder = ProtoValue.builder();
                doubleBuilder.setDouble(((Double) input).doubleValue());
                return (ProtoValue) doubleBuilder.b();
            } else if (input instanceof Boolean) {
                ProtoValueBuilder booleanBuilder = ProtoValue.builder();
                boolean booleanValue = ((Boolean) input).booleanValue();
                booleanBuilder.d();
                ProtoValue.setBoolean((ProtoValue) booleanBuilder.w, booleanValue);
                return (ProtoValue) booleanBuilder.b();
            } else if (input instanceof String) {
                ProtoValueBuilder stringBuilder = ProtoValue.builder();
                String stringValue = (String) input;
                stringBuilder.d();
                ProtoValue.setString((ProtoValue) stringBuilder.w, stringValue);
                return (ProtoValue) stringBuilder.b();
            } else if (input instanceof Date) {
                // A Date goes through TimePoint and the same microsecond truncation as a TimePoint
                // input.
                return toTimestampValue(new TimePoint((Date) input));
            } else {
                if (input instanceof TimePoint) {
                    return toTimestampValue((TimePoint) input);
                }
                if (input instanceof Coordinates) {
                    Coordinates coordinates = (Coordinates) input;
                    ProtoValueBuilder geoBuilder = ProtoValue.builder();
                    A_2 latLngBuilder = LatLngProto.builder();
                    double latitude = coordinates.latitude;
                    latLngBuilder.d();
                    LatLngProto.setLatitude((LatLngProto) latLngBuilder.w, latitude);
                    double longitude = coordinates.longitude;
                    latLngBuilder.d();
                    LatLngProto.setLongitude((LatLngProto) latLngBuilder.w, longitude);
                    geoBuilder.d();
                    ProtoValue.setGeoPoint((ProtoValue) geoBuilder.w, (LatLngProto) latLngBuilder.b());
                    return (ProtoValue) geoBuilder.b();
                } else if (input instanceof ByteBlob) {
                    ProtoValueBuilder bytesBuilder = ProtoValue.builder();
                    ByteBlob blob = (ByteBlob) input;
                    bytesBuilder.d();
                    ProtoValue.setBytes((ProtoValue) bytesBuilder.w, blob.bytes);
                    return (ProtoValue) bytesBuilder.b();
                } else if (input instanceof DocRef) {
                    // When the reference has a Firestore instance, its database must equal the
                    // target DatabaseRef. The name is then built, for example, as
                    // projects/demo/databases/main/documents/users/u1 for project demo, database
                    // main and path users/u1.
                    DocRef docRef = (DocRef) input;
                    DatabaseRef databaseRef = (DatabaseRef) this.target;
                    FirebaseFirestore firebaseFirestore = docRef.firestore;
                    if (firebaseFirestore != null) {
                        DatabaseRef otherRef = docRef.database;
                        if (!otherRef.equals(databaseRef)) {
                            throw context.c0("Document reference is for database " + otherRef.projectId + "/" + otherRef.databaseId + " but should be for database " + databaseRef.projectId + "/" + databaseRef.databaseId);
                        }
                    }
                    A_2 referenceBuilder = ProtoValue.builder();
                    String projectId = databaseRef.projectId;
                    String documentPath = docRef.key.path.asString();
                    StringBuilder nameBuilder = Concat.begin("projects/", projectId, "/databases/");
                    nameBuilder.append(databaseRef.databaseId);
                    nameBuilder.append("/documents/");
                    nameBuilder.append(documentPath);
                    String referenceName = nameBuilder.toString();
                    referenceBuilder.d();
                    ProtoValue.setReference((ProtoValue) referenceBuilder.w, referenceName);
                    return (ProtoValue) referenceBuilder.b();
                } else if (input.getClass().isArray()) {
                    throw context.c0("Arrays are not supported; use a List instead");
                } else {
                    throw context.c0("Unsupported type: ".concat(input.getClass().getName()));
                }
            }
        }
    }

    /**
     * Kind 18 loads through the AssetManager target and kind 19 through Resources via the
     * registry's Uri to AssetFileDescriptor loader. Every other kind returns a UriLoader bound
     * to this adapter.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        switch (this.kind) {
            case 18:
                return new AssetUriLoader((AssetManager) this.target, this);
            case 19:
                ModelLoader uriLoader = registry.build(Uri.class, AssetFileDescriptor.class);
                return new ResourceLoader((Resources) this.target, uriLoader);
            default:
                // The UriLoader gets this adapter as its local Uri fetcher factory, so build(Uri)
                // supplies its fetchers and the target must be a ContentResolver.
                return new UriLoader(this);
        }
    }

    /**
     * Parses data for a set write from the root path with a fresh accumulator. Source 5
     * (allowNestedArrays true) lets nested lists through, and source 4 rejects them. The result
     * must not be null, and no field transforms may have been recorded.
     */
    public ProtoValue parseSetData(Object input, boolean allowNestedArrays) {
        ParseState accumulator = new ParseState(allowNestedArrays ? 5 : 4, 0);
        // The root path is FieldKeyPath.EMPTY, so the top-level map is not added to the mask while
        // each of its fields is.
        ProtoValue parsed = parseInput(input, new ParseContext(1, accumulator, FieldKeyPath.EMPTY, false));
        Asserts.check(parsed != null, "Parsed data should not be null.");
        Asserts.check(((ArrayList) accumulator.transforms).isEmpty(), "Field transforms should have been disallowed.");
        return parsed;
    }

    /**
     * Updates the OverlayController target from one event. A non-empty request id string is stored
     * unless the config flag is set. The event's code then picks which overlay callback is
     * dispatched, and unknown codes are ignored.
     */
    public void onOverlayEvent(Js event) {
        OverlayController overlayController = (OverlayController) this.target;
        overlayController.getClass();
        String requestId = event.b;
        if (!TextUtils.isEmpty(requestId) && !((Boolean) ConfigRoot.INSTANCE.flags.get(O5_2.R8)).booleanValue()) {
            overlayController.requestId = requestId;
        }
        int code = event.a;
        switch (code) {
            case 8152:
                overlayController.dispatchEvent("onLMDOverlayOpened", new HashMap());
                return;
            case 8153:
                overlayController.dispatchEvent("onLMDOverlayClicked", new HashMap());
                return;
            default:
                return;
            case 8155:
                overlayController.dispatchEvent("onLMDOverlayClose", new HashMap());
                return;
            case 8157:
                // Code 8157 resets the request id, the overlay info and the open flag without
                // dispatching any event.
                overlayController.requestId = null;
                overlayController.overlayInfo = null;
                overlayController.isOpen = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap params = new HashMap();
                // Codes 8160 to 8162 all send the same failure event, which carries the code as
                // text, such as "8161".
                params.put("error", String.valueOf(code));
                overlayController.dispatchEvent("onLMDOverlayFailedToOpen", params);
                return;
        }
    }

    @Override
    public void z(Throwable throwable) {
        AdsRuntime.INSTANCE.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", throwable);
        SignalGenerator signalGenerator = (SignalGenerator) this.target;
        EventLog.record(signalGenerator.reporter, signalGenerator.context, "sgf", new Pair("sgf_reason", throwable.getMessage()));
        bc.e("Failed to initialize webview for loading SDKCore. ", throwable);
    }

    @Override
    public void teardown() {
    }
}
