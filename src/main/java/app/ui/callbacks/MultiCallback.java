/*
 * Routes many unrelated callback interfaces through one class. The int kind, fixed at
 * construction, picks which branch each method runs, and target holds the object that branch casts
 * and acts on. The methods fall into groups, and each group casts target to a different type: a
 * RecyclerView or its LayoutManager for view geometry, a popup object for menu hover delays, Glide
 * loader and fetcher factories, Gson object construction, tap handlers for the picture, text,
 * photo and video lists, and banner loading when a view becomes hidden. The list handlers read and
 * change the static quote lists held by MainActivity, and they find quotes by id rather than by
 * adapter position. If kind and target do not match the method being called, the cast fails with a
 * ClassCastException.
 */
package app.ui.callbacks;

import app.repository.AdRequestManager;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailActivity;
import com.galnonia.positivelifequotes.activities.DetailArticleActivity;
import com.galnonia.positivelifequotes.activities.DetailQuoteImageActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.NotificationListActivity;
import com.galnonia.positivelifequotes.activities.OnlinePhotosListActivity;
import com.galnonia.positivelifequotes.activities.PictureQuotesListActivity;
import com.galnonia.positivelifequotes.activities.TextQuotesListActivity;
import com.galnonia.positivelifequotes.activities.VideoListActivity;
import com.galnonia.positivelifequotes.activities.WallpaperActivity;
import com.galnonia.positivelifequotes.models.Quote;
import com.galnonia.positivelifequotes.models.QuoteImage;
import com.galnonia.positivelifequotes.models.UnsplashImage;
import com.galnonia.positivelifequotes.models.VideoItem;

import app.callbacks2.ActivityClickListener;
import app.callbacks2.DetailArticleTask;
import app.callbacks2.DetailRunnable;
import app.callbacks2.MainPostLaunchTask;
import app.callbacks2.NotificationRunnable;
import app.callbacks2.PictureQuotesImageCallback;
import app.data.ActionCallback;
import app.data.QuoteRepository;
import app.data.ResultCallback;
import app.data.executor.DbExecutor;
import app.data.executor.RepositoryTask;
import app.data.model.FieldUpdate;
import app.actions.DelayedAction;
import app.quotes.support.AdManager;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;
import app.quotes.support.SettingsCallback;
import app.base.CopyTask;
import app.shared.MultiRunnable;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import n.x0_2;

import r0.d0_2;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

/**
 * Shared callback implementation; {@link #kind} selects which behaviour each callback performs
 * and {@link #target} holds the object it works on.
 */
public class MultiCallback implements ObjectConstructor, j3.i_2, x0_2, m4.b_2, MenuItemHoverListener, SettingsCallback, ResultCallback, ActionCallback, d0_2, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory<AssetFileDescriptor>, UriLoader.LocalUriFetcherFactory<ParcelFileDescriptor> {

    /**
     * Fixed per instance. The switches below test 1, 2, 14 to 20, 26 and 28, and the constructor
     * tests 27. Any other value falls to the default branch of each method.
     */
    public final int kind;
    /**
     * Public and reassignable. Its required type depends on which method is called, because each
     * method casts it. The one-argument constructor leaves it null for every kind except 27.
     */
    public Object target;

    /**
     * Only kind 27 gets a target here: a ModelCache built with a size of 500. For every other
     * kind, target stays null until the public field is set.
     */
    public MultiCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 27:
                target = new ModelCache(500L);
                break;
            default:
                break;
        }
    }

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void removeViewAt(int index) {
        // The target must be a RecyclerView. The child is fetched before removal so
        // onChildDetachedFromWindow and clearAnimation run while it is still attached.
        RecyclerView recyclerView = (RecyclerView) this.target;
        View child = recyclerView.getChildAt(index);
        if (child != null) {
            recyclerView.onChildDetachedFromWindow(child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * Fixes kind to 11 and stores a Q0.e built from the context and 24. No switch in this class
     * has a case 11, so this instance takes the default branch of each method.
     */
    public MultiCallback(Context context) {
        this.kind = 11;
        this.target = new Q0.e(context, 24);
    }

    /**
     * Returns indexedNode itself when the old child under key and newChild give equal results from
     * y(affectedPath) and agree on isEmpty, so nothing is recorded. Otherwise, when an accumulator
     * is given, exactly one change goes to it. If newChild is empty and the key exists, it gets
     * code 1 with the old child. If only the old child is empty, it gets code 2 with the new
     * child. In every other case it gets code 4 with both children. The first line hands j4.g_2.b
     * the message and whether indexedNode.x is the very object held in target.
     */
    @Override
    public o4.l_2 a(o4.l_2 indexedNode, o4.c_2 key, o4.r_2 newChild, g4.g_2 affectedPath, m4.a_2 accumulator, C4.q_2 optChangeAccumulator) {
        j4.g_2.b("The index must match the filter", indexedNode.x == (o4.k_2) this.target);
        o4.r_2 currentNode = indexedNode.v;
        o4.r_2 oldChild = currentNode.A(key);
        if (oldChild.y(affectedPath).equals(newChild.y(affectedPath)) && oldChild.isEmpty() == newChild.isEmpty()) {
            return indexedNode;
        }
        if (optChangeAccumulator != null) {
            if (newChild.isEmpty()) {
                if (currentNode.w(key)) {
                    o4.l_2 indexedOldChild = o4.l_2.e(oldChild);
                    optChangeAccumulator.b(new l4.c_2(1, indexedOldChild, key, null));
                } else {
                    // Reached when newChild is empty but the key is absent from the current node;
                    // the check receives the node's u() result with the message.
                    j4.g_2.b("A child remove without an old child only makes sense on a leaf node", currentNode.u());
                }
            } else if (oldChild.isEmpty()) {
                o4.l_2 indexedNewChild = o4.l_2.e(newChild);
                optChangeAccumulator.b(new l4.c_2(2, indexedNewChild, key, null));
            } else {
                o4.l_2 indexedNewChild = o4.l_2.e(newChild);
                o4.l_2 indexedOldChild = o4.l_2.e(oldChild);
                l4.c_2 change = new l4.c_2(4, indexedNewChild, key, indexedOldChild);
                optChangeAccumulator.b(change);
            }
        }
        // When u() holds for the current node and the new child is empty, the node is returned as
        // it is instead of being rebuilt through i(key, newChild).
        if (currentNode.u() && newChild.isEmpty()) {
            return indexedNode;
        }
        return indexedNode.i(key, newChild);
    }

    @Override
    public void b(int position) {
    }

    @Override
    public MultiCallback c() {
        return this;
    }

    /**
     * Cancels every pending message on the popup's handler B, because a null token clears them
     * all. It then finds the entry in list D whose field b is the hovered menu; if none matches,
     * nothing more happens. A MultiRunnable of kind 14 receives the following entry (or null when
     * the match is last), the item and the menu. It is posted with the menu as token, so
     * onItemHoverExit can cancel it by that token.
     */
    @Override
    public void onItemHoverEnter(MenuBuilder key, MenuItem info) {
        m.e nextInfo;
        m.f_2 popup = (m.f_2) this.target;
        popup.B.removeCallbacksAndMessages(null);
        int keyIndex = -1;
        for (int i = 0; i < popup.D.size(); i++) {
            if (key == popup.D.get(i).b) {
                keyIndex = i;
                break;
            }
        }
        if (keyIndex == -1) {
            return;
        }
        // Example: with three entries and a match at index 2, index becomes 3, which is not below
        // the size, so nextInfo is null.
        int index = keyIndex + 1;
        if (index < popup.D.size()) {
            nextInfo = popup.D.get(index);
        } else {
            nextInfo = null;
        }
        MultiRunnable runnable = new MultiRunnable(this, nextInfo, info, key, 14);
        // uptimeMillis does not advance during deep sleep, so the 200 ms delay only counts while
        // the device is awake.
        popup.B.postAtTime(runnable, key, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * The target must be the ContentResolver that the fetcher opens the uri with.
     */
    @Override
    public DataFetcher<ParcelFileDescriptor> build(Uri uri) {
        return new FileDescriptorLocalUriFetcher((ContentResolver) this.target, uri);
    }

    @Override
    public boolean f() {
        return false;
    }

    /**
     * Kind 20 handles taps in the picture quote list; every other kind treats target as the text
     * quote list screen. In both, the tapped view's id picks the action and a short event name is
     * put in data. A non-empty name is logged once at the end. Row views are found again through
     * findViewHolderForAdapterPosition(pos).
     */
    @Override
    public void onItemClick(int pos, View view, Object object) {
        // Stays empty when no branch sets a name, and then no event is logged.
        String data = "";
        switch (kind) {
            case 20: {
                PictureQuotesListActivity pictureQuotesListActivity = (PictureQuotesListActivity) this.target;
                AppUtils.playClickSound(pictureQuotesListActivity.activityRef);
                QuoteImage quoteImage = (QuoteImage) object;
                pictureQuotesListActivity.selectedQuote = quoteImage;
                int quoteId = quoteImage.getId();
                // The list index is looked up by id, and pos is used only to find the row view. If
                // no id matches, or the list is null, realPos stays -1 and the quote is neither
                // toggled nor opened.
                int realPos = -1;
                try {
                    ArrayList<QuoteImage> imageQuotes = MainActivity.imageQuoteList;
                    if (imageQuotes != null) {
                        int size = imageQuotes.size();
                        for (int i = 0; i < size; i++) {
                            if (MainActivity.imageQuoteList.get(i).getId() == quoteId) {
                                realPos = i;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                // Called on every tap in the picture branch, whatever the view id, and before the
                // id is checked.
                AdManager.registerClick();
                // Reloads the image into the row's image_quote view. The request uses a 15000 ms
                // timeout, small placeholder and error drawables, automatic disk caching and
                // center crop. The PictureQuotesImageCallback listener receives the row's reload
                // button.
                if (view.getId() == R.id.reload_pic_quote) {
                    View itemView = pictureQuotesListActivity.recyclerView.findViewHolderForAdapterPosition(pos).itemView;
                    AppCompatImageView quoteImageView = (AppCompatImageView) itemView.findViewById(R.id.image_quote);
                    AppCompatImageView reloadButton = (AppCompatImageView) itemView.findViewById(R.id.reload_pic_quote);
                    QuoteImage selectedQuote = pictureQuotesListActivity.selectedQuote;
                    try {
                        // The URL gets the formatted image parameters only when
                        // Constants.APPEND_IMAGE_PARAMS is set; otherwise the suffix is empty.
                        String photoUrl = AppUtils.buildImageUrl(selectedQuote.getP(), Constants.APPEND_IMAGE_PARAMS ? AppUtils.formatImageParams(Constants.IMAGE_PARAMS) : "");
                        Glide.with(pictureQuotesListActivity).load(photoUrl).timeout(15000).error(R.drawable.bg_photo_temp_view_small).placeholder(R.drawable.bg_photo_placeholder_small).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().listener(new PictureQuotesImageCallback(pictureQuotesListActivity, 0, reloadButton)).into(quoteImageView);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    data = "PIC_RELOAD";
                } else if (view.getId() == R.id.btn_like) {
                    View itemView = pictureQuotesListActivity.recyclerView.findViewHolderForAdapterPosition(pos).itemView;
                    data = "PIC_FAVOURITE";
                    ImageView favouriteView = (ImageView) itemView.findViewById(R.id.img_view_favourite);
                    try {
                        // Starts at "0", so only a current value of "0" turns into "1"; "1" or any
                        // other value turns into "0".
                        String favourite = "0";
                        ArrayList<QuoteImage> imageQuotes = MainActivity.imageQuoteList;
                        // A quote missing from the list shows the no-data message.
                        if (imageQuotes != null && realPos != -1 && imageQuotes.get(realPos) != null) {
                            QuoteImage listedQuote = MainActivity.imageQuoteList.get(realPos);
                            if (listedQuote != null) {
                                listedQuote.toString();
                                if (listedQuote.getFavourite().equals("0")) {
                                    favourite = "1";
                                }
                                // The new flag is stored on the entry at realPos in
                                // MainActivity.imageQuoteList.
                                MainActivity.imageQuoteList.get(realPos).setFavourite(favourite);
                                String message = favourite.equals("1") ? pictureQuotesListActivity.getString(R.string.added_to_fav) : pictureQuotesListActivity.getString(R.string.removed_from_fav);
                                AppUtils.showSnackbar(500, pictureQuotesListActivity.contentLayout, pictureQuotesListActivity.recyclerView, message);
                                // Saved favourites change only when the heart view exists. With a
                                // null favouriteView, the list flag and the snackbar still change,
                                // but the add or remove step is skipped.
                                if (favouriteView != null) {
                                    if (favourite.equals("1")) {
                                        favouriteView.setImageResource(R.drawable.ic_heart_red);
                                        pictureQuotesListActivity.prefsManager.addFavourite(pictureQuotesListActivity.selectedQuote);
                                        // Adding also asks AppUtils to show the rating dialog,
                                        // passing the prefs, the progress dialog and the
                                        // analytics.
                                        AppUtils.showRatingDialog(pictureQuotesListActivity, pictureQuotesListActivity.prefsManager, pictureQuotesListActivity.progressDialog, pictureQuotesListActivity.analytics);
                                    } else {
                                        favouriteView.setImageResource(R.drawable.ic_heart_outline_grey);
                                        AppStore appStore = pictureQuotesListActivity.prefsManager;
                                        QuoteImage removedQuote = pictureQuotesListActivity.selectedQuote;
                                        appStore.getClass();
                                        removedQuote.getId();
                                        try {
                                            // Removal loads the saved favourites, drops
                                            // selectedQuote using ArrayList equality, and saves
                                            // the list back. A null list leaves storage untouched.
                                            ArrayList<QuoteImage> favourites = appStore.getFavourites();
                                            if (favourites != null) {
                                                favourites.remove(removedQuote);
                                                appStore.saveFavourites(favourites);
                                            }
                                        } catch (Exception e) {
                                            AppUtils.logException(e);
                                        }
                                    }
                                }
                            }
                        } else {
                            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, pictureQuotesListActivity.contentLayout, pictureQuotesListActivity.recyclerView, pictureQuotesListActivity.getString(R.string.msg_no_data));
                        }
                    } catch (Exception e) {
                        // Any failure in the toggle is logged and the progress dialog is
                        // dismissed. data is already "PIC_FAVOURITE", so the event is still
                        // logged.
                        AppUtils.logException(e);
                        AppUtils.dismissDialog(pictureQuotesListActivity.progressDialog);
                    }
                } else if (view.getId() == R.id.share_options) {
                    data = "PIC_SHARE";
                    PictureQuotesListActivity.showFullImage(pictureQuotesListActivity, pictureQuotesListActivity.selectedQuote);
                } else
                if (view.getId() == R.id.download_quote_image) {
                    // Download goes through the same showFullImage call as share. Only the logged
                    // event name differs.
                    data = "PIC_DOWNLOAD";
                    PictureQuotesListActivity.showFullImage(pictureQuotesListActivity, pictureQuotesListActivity.selectedQuote);
                } else {
                    // Opens the detail screen only when the id lookup succeeded. STORY_POS carries
                    // the index in MainActivity.imageQuoteList, not the adapter position pos.
                    if (pictureQuotesListActivity.selectedQuote != null && realPos != -1) {
                        Intent intent = new Intent(pictureQuotesListActivity.activityRef, DetailQuoteImageActivity.class);
                        intent.putExtra("STORY_POS", realPos);
                        pictureQuotesListActivity.startActivity(intent);
                        data = "PIC_OPEN_VIEW";
                    }
                    // The count is checked before this tap is added. Example: with tapCount at 5,
                    // the test 5 > 5 fails and 6 is saved; the next tap sees 6 > 5 and sets the
                    // pref, provided showToast is false and the app has launched more than twice.
                    if (!pictureQuotesListActivity.showToast && pictureQuotesListActivity.tapCount > 5 && MainActivity.appLaunchCount > 2) {
                        pictureQuotesListActivity.prefsManager.putBooleanPref("KEY_FULL_SCREEN_PICTURE_QUOTE_TOAST", true);
                    }
                    // Pre-increment: the field and the stored pref both get the new count, so 5
                    // becomes 6 before putIntPref runs.
                    pictureQuotesListActivity.prefsManager.putIntPref(++pictureQuotesListActivity.tapCount, "KEY_FULL_SCREEN_PICTURE_QUOTE_TAP_COUNT");
                }
                if (!data.isEmpty()) {
                    AppUtils.logEvent(pictureQuotesListActivity.analytics, pictureQuotesListActivity.screenName, "LIST_IMAGE_QUOTES", data);
                    return;
                }
                break;
            }
            default:
                // Every kind other than 20 lands here, so target must be a TextQuotesListActivity.
                // A null clicked quote does nothing beyond the click sound.
                TextQuotesListActivity textQuotesListActivity = (TextQuotesListActivity) this.target;
                AppUtils.playClickSound(textQuotesListActivity.activity);
                Quote clickedQuote = (Quote) object;
                if (clickedQuote != null) {
                    int clickedQuoteId = clickedQuote.id;
                    // Same id lookup as the picture branch, but over MainActivity.cachedStories. A
                    // missing id dismisses the loading dialog and shows the no-data message, and
                    // no event is logged.
                    int realPos = -1;
                    try {
                        ArrayList<Quote> stories = MainActivity.cachedStories;
                        if (stories != null) {
                            int size = stories.size();
                            int i = 0;
                            while (true) {
                                if (i >= size) {
                                    break;
                                }
                                if (MainActivity.cachedStories.get(i).getId() == clickedQuoteId) {
                                    realPos = i;
                                    break;
                                }
                                i++;
                            }
                        }
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    if (realPos == -1) {
                        AppUtils.dismissDialog(textQuotesListActivity.loadingDialog);
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, textQuotesListActivity.rootLayout, textQuotesListActivity.recyclerView, textQuotesListActivity.getString(R.string.msg_no_data));
                    } else {
                        // Unlike the picture list, the new flag is also written to storage. A
                        // FieldUpdate holding the event name "FAVOURITE", the new value and the id
                        // as text runs through DbExecutor as a RepositoryTask built with 1. The
                        // cached entry and the heart icon are then updated.
                        if (view.getId() == R.id.btn_like) {
                            View itemView = textQuotesListActivity.recyclerView.findViewHolderForAdapterPosition(pos).itemView;
                            data = "FAVOURITE";
                            AppCompatImageView favouriteView = (AppCompatImageView) itemView.findViewById(R.id.img_view_fav);
                            try {
                                String favourite = "0";
                                ArrayList<Quote> stories = MainActivity.cachedStories;
                                if (stories != null && stories.get(realPos) != null) {
                                    Quote quote = MainActivity.cachedStories.get(realPos);
                                    int storyId = quote.getId();
                                    if (quote.getFavourite().equals("0")) {
                                        favourite = "1";
                                    }
                                    AdRequestManager quoteLoader = textQuotesListActivity.quoteLoader;
                                    quoteLoader.getClass();
                                    FieldUpdate update = new FieldUpdate(data, favourite, String.valueOf(storyId));
                                    QuoteRepository repository = (QuoteRepository) quoteLoader.repository;
                                    repository.getClass();
                                    DbExecutor.execute(new RepositoryTask(repository, update, 1));
                                    MainActivity.cachedStories.get(realPos).setFavourite(favourite);
                                    String toastMessage = favourite.equals("1") ? textQuotesListActivity.getString(R.string.added_to_fav) : textQuotesListActivity.getString(R.string.removed_from_fav);
                                    if (favouriteView != null) {
                                        if (favourite.equals("1")) {
                                            favouriteView.setImageResource(R.drawable.ic_heart_red);
                                        } else {
                                            favouriteView.setImageResource(R.drawable.ic_heart_outline_grey);
                                        }
                                    }
                                    AppUtils.showSnackbar(500, textQuotesListActivity.rootLayout, textQuotesListActivity.recyclerView, toastMessage);
                                } else {
                                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, textQuotesListActivity.rootLayout, textQuotesListActivity.recyclerView, textQuotesListActivity.getString(R.string.msg_no_data));
                                }
                            } catch (Exception e) {
                                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, textQuotesListActivity.rootLayout, textQuotesListActivity.recyclerView, textQuotesListActivity.getString(R.string.msg_no_data));
                                AppUtils.logException(e);
                                AppUtils.dismissDialog(textQuotesListActivity.loadingDialog);
                            }
                            // In the text list, registerClick runs only for the like, copy, share
                            // and download actions, not for background or open.
                            AdManager.registerClick();
                        } else {
                            // Copy logs its own COPY_TEXT event inside the try, and "COPY_OPTIONS"
                            // is logged at the end, so a successful copy sends two events.
                            if (view.getId() == R.id.copy_to_clipboard) {
                                try {
                                    textQuotesListActivity.copyQuote(realPos);
                                    AppUtils.showSnackbar(500, textQuotesListActivity.rootLayout, textQuotesListActivity.recyclerView, textQuotesListActivity.getString(R.string.copied_to_clipboard));
                                    AppUtils.logEvent(textQuotesListActivity.firebaseAnalytics, textQuotesListActivity.activityName, "LIST_TEXT_QUOTES", "COPY_TEXT");
                                } catch (Exception e) {
                                    AppUtils.logException(e);
                                }
                                AdManager.registerClick();
                                data = "COPY_OPTIONS";
                            } else
                            if (view.getId() == R.id.share_options) {
                                TextQuotesListActivity.startCopyTask(textQuotesListActivity, (RelativeLayout) textQuotesListActivity.recyclerView.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.story_container));
                                AdManager.registerClick();
                                data = "SHARE";
                            } else
                            if (view.getId() == R.id.download_quote_image) {
                                TextQuotesListActivity.startCopyTask(textQuotesListActivity, (RelativeLayout) textQuotesListActivity.recyclerView.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.story_container));
                                AdManager.registerClick();
                                data = "DOWNLOAD";
                            } else if (view.getId() == R.id.background_options) {
                                // pickBackground receives the row's background image view, -1 and
                                // the background table. The returned id is saved on the cached
                                // quote, and the open branch later sends it as STORY_BG_ID.
                                int backgroundId = Constants.pickBackground(textQuotesListActivity.activity, (AppCompatImageView) textQuotesListActivity.recyclerView.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.background_image), -1, Constants.BACKGROUNDS);
                                MainActivity.cachedStories.get(realPos).setBackgroundId(backgroundId);
                                data = "BACKGROUND";
                            } else {
                                // Sets the global SELECTED_BACKGROUND before launching and passes
                                // the quote's fields through the intent. The category goes under
                                // two keys, STORY_CATEGORY_NAME and MAIN_CATEGORY_NAME.
                                ArrayList<Quote> stories = MainActivity.cachedStories;
                                if (stories != null && stories.get(realPos) != null) {
                                    Quote quote = MainActivity.cachedStories.get(realPos);
                                    Constants.SELECTED_BACKGROUND = quote.getBackgroundId();
                                    Intent intent = new Intent(textQuotesListActivity.activity, DetailActivity.class);
                                    intent.putExtra("STORY_POS", realPos);
                                    intent.putExtra("STORY_CATEGORY_NAME", textQuotesListActivity.category);
                                    intent.putExtra("STORY_DESCRIPTION", String.valueOf(quote.getDescription()));
                                    intent.putExtra("STORY_AUTHOR", quote.getAuthor());
                                    intent.putExtra("STORY_ID", String.valueOf(quote.getId()));
                                    intent.putExtra("STORY_READ", String.valueOf(quote.getRead()));
                                    intent.putExtra("STORY_FAVOURITE", String.valueOf(quote.getFavourite()));
                                    intent.putExtra("STORY_BG_ID", quote.getBackgroundId());
                                    intent.putExtra("MAIN_CATEGORY_NAME", textQuotesListActivity.category);
                                    textQuotesListActivity.startActivity(intent);
                                    data = "OPEN_DETAIL_VIEW";
                                } else {
                                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, textQuotesListActivity.rootLayout, textQuotesListActivity.recyclerView, textQuotesListActivity.getString(R.string.msg_no_data));
                                }
                                // There is no tap count here, unlike the picture list. The toast
                                // pref is set whenever fullScreenToast is false and the app has
                                // launched more than twice, even when the quote was missing.
                                if (!textQuotesListActivity.fullScreenToast && MainActivity.appLaunchCount > 2) {
                                    textQuotesListActivity.preferenceStore.putBooleanPref("KEY_FULL_SCREEN_MODE_TOAST", true);
                                }
                            }
                        }
                        if (!data.isEmpty()) {
                            AppUtils.logEvent(textQuotesListActivity.firebaseAnalytics, textQuotesListActivity.activityName, "LIST_TEXT_QUOTES", data);
                            return;
                        }
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Right bound of the content area. Example: a width of 1080 with right padding 16 gives 1064.
     */
    @Override
    public int i() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    /**
     * Removes only the callbacks posted with this menu as token, which cancels the delayed
     * runnable from onItemHoverEnter.
     */
    @Override
    public void onItemHoverExit(MenuBuilder key, MenuItem info) {
        ((m.f_2) this.target).B.removeCallbacksAndMessages(key);
    }

    @Override
    public o4.k_2 k() {
        return (o4.k_2) this.target;
    }

    /**
     * A node whose v is empty is returned as it is. Otherwise a new node is built from
     * v.t(childIndex), keeping the same x and w fields.
     */
    @Override
    public o4.l_2 l(o4.l_2 indexedNode, o4.r_2 childIndex) {
        if (indexedNode.v.isEmpty()) {
            return indexedNode;
        }
        return new o4.l_2(indexedNode.v.t(childIndex), indexedNode.x, indexedNode.w);
    }

    /**
     * Uses neither kind nor target: it always builds a FileDescriptorAssetPathFetcher for the
     * given asset path.
     */
    @Override
    public DataFetcher<AssetFileDescriptor> buildFetcher(AssetManager assetManager, String assetPath) {
        return new FileDescriptorAssetPathFetcher(assetManager, assetPath);
    }

    /**
     * Left edge of the child including its decoration and margin. Example: left 40, decoration 8
     * and margin 12 give 20.
     */
    @Override
    public int n(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return view.getLeft() - layoutManager.getLeftDecorationWidth(view) - layoutParams.leftMargin;
    }

    /**
     * Kind 15 sets the text colour on the detail screen, kind 19 handles the online photo list,
     * and any other kind opens a video link from VideoListActivity.
     */
    @Override
    public void onItemAction(View view, int pos, String value) {
        switch (kind) {
            case 15:
                DetailActivity detailActivity = (DetailActivity) this.target;
                AppUtils.playClickSound(detailActivity.instance);
                // Tapping the colour already chosen does nothing, not even logging. A new pos
                // updates colorIndex first, so if Color.parseColor throws on the name, the index
                // has still moved while the text colour stays as it was.
                if (detailActivity.colorIndex != pos) {
                    detailActivity.colorIndex = pos;
                    try {
                        detailActivity.quoteTextView.setTextColor(Color.parseColor(detailActivity.colorNames[pos]));
                        MainActivity.quoteTextColor = detailActivity.colorNames[pos];
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    AppUtils.logEvent(detailActivity.analytics, detailActivity.screenName, "TEXT_SETTINGS", "TEXT_COLOR");
                    return;
                }
                return;
            case 19:
                ArrayList<UnsplashImage> items = MainActivity.onlinePhotos;
                // Needs a non-empty MainActivity.onlinePhotos with a non-null entry at pos;
                // otherwise the tap is ignored entirely, including the click sound.
                if (items != null && items.size() > 0 && items.get(pos) != null) {
                    OnlinePhotosListActivity onlineImages = (OnlinePhotosListActivity) this.target;
                    AppUtils.playClickSound(onlineImages.activity);
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, onlineImages.rootLayout, onlineImages.contentView, onlineImages.getString(R.string.processing));
                    onlineImages.resetSelection();
                    onlineImages.selectedIndex = pos;
                    int viewId = view.getId();
                    if (viewId == R.id.share_image_photos) {
                        String photoUrl = items.get(pos).getUrl();
                        // Each share creates a single-thread executor, runs a CopyTask with the
                        // photo URL, and shuts the executor down. Shutdown lets the queued task
                        // finish but accepts no new ones.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new CopyTask(onlineImages, 2, photoUrl));
                        executor.shutdown();
                    } else if (viewId == R.id.availability_info) {
                        try {
                            // The license dialog has no title and cannot be cancelled with back or
                            // an outside tap. It closes through btn_close, whose
                            // ActivityClickListener is given the dialog.
                            Dialog dialog = new Dialog(onlineImages, R.style.AppTheme_Dialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_license);
                            dialog.setCancelable(false);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.ActivityScaleAnim;
                            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);
                            TextView licenseTitle = (TextView) dialog.findViewById(R.id.title_availability);
                            onlineImages.styleTitle(licenseTitle);
                            ((AppCompatImageView) dialog.findViewById(R.id.btn_close)).setOnClickListener(new ActivityClickListener(onlineImages, 1, dialog));
                            dialog.show();
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    }
                    AdManager.registerClick();
                }
                break;
            default:
                // Reads the video at pos from videoList; a null entry skips the sound, the chooser
                // and the event.
                VideoListActivity videoList = (VideoListActivity) this.target;
                VideoItem videoItem = (VideoItem) videoList.videoList.get(pos);
                if (videoItem != null) {
                    AppUtils.playClickSound(videoList);
                    String url = ((VideoItem) videoList.videoList.get(pos)).getUrl();
                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // Wrapping the view intent in a chooser titled "Open With" makes the user pick
                    // an app each time. An ActivityNotFoundException is logged, and the watch
                    // event is still sent.
                    Intent intent = Intent.createChooser(browserIntent, "Open With");
                    try {
                        videoList.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppUtils.logException(e);
                    }
                    String name = videoItem.getVideoName();
                    AppUtils.logEvent(videoList.firebaseAnalytics, videoList.className, "VIDEO_WATCH", name);
                    break;
                }
                break;
        }
    }

    /**
     * First checks that indexedSource.x is target. With an accumulator, it reports code 1 for each
     * key of indexedNode that the source lacks. Then, unless u() holds for the source node, it
     * reports each source child: code 4 when the old child differs, code 2 when the key is new,
     * and nothing when they are equal. indexedSource is returned in every case, so the accumulator
     * only observes.
     */
    @Override
    public o4.l_2 q(o4.l_2 indexedNode, o4.l_2 indexedSource, C4.q_2 optChangeAccumulator) {
        j4.g_2.b("Can't use IndexedNode that doesn't have filter's index", indexedSource.x == (o4.k_2) this.target);
        if (optChangeAccumulator != null) {
            for (o4.p_2 node : indexedNode.v) {
                o4.c_2 key = node.a;
                o4.r_2 sourceNode = indexedSource.v;
                if (!sourceNode.w(key)) {
                    o4.l_2 indexedOldChild = o4.l_2.e(node.b);
                    optChangeAccumulator.b(new l4.c_2(1, indexedOldChild, key, null));
                }
            }
            o4.r_2 sourceNode = indexedSource.v;
            if (!sourceNode.u()) {
                for (o4.p_2 node : sourceNode) {
                    o4.c_2 key = node.a;
                    o4.r_2 oldNode = indexedNode.v;
                    if (oldNode.w(key)) {
                        o4.r_2 oldChild = oldNode.A(key);
                        if (oldChild.equals(node.b)) {
                            continue;
                        } else {
                            o4.l_2 indexedNewChild = o4.l_2.e(node.b);
                            o4.l_2 indexedOldChild = o4.l_2.e(oldChild);
                            l4.c_2 change = new l4.c_2(4, indexedNewChild, key, indexedOldChild);
                            optChangeAccumulator.b(change);
                        }
                    } else {
                        o4.l_2 indexedNewChild = o4.l_2.e(node.b);
                        optChangeAccumulator.b(new l4.c_2(2, indexedNewChild, key, null));
                    }
                }
            }
            return indexedSource;
        }
        return indexedSource;
    }

    @Override
    public View r(int index) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
    }

    /**
     * Left padding of the layout manager; this is the left bound that pairs with i().
     */
    @Override
    public int s() {
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    @Override
    public void t(int position) {
    }

    /**
     * Mirror of n(). Example: right 500, right decoration 8 and right margin 12 give 520.
     */
    @Override
    public int u(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return view.getRight() + layoutManager.getRightDecorationWidth(view) + layoutParams.rightMargin;
    }

    /**
     * Kind 26 needs an AssetManager and passes this as the fetcher factory, so buildFetcher serves
     * the assets. Kind 28 needs Resources and delegates to the Uri-to-InputStream loader that
     * factory builds. Any other kind returns a UriLoader backed by this, so build(Uri) then needs
     * target to be a ContentResolver.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory factory) {
        switch (kind) {
            case 26:
                return new AssetUriLoader((AssetManager) this.target, this);
            case 28:
                return new ResourceLoader((Resources) this.target, factory.build(Uri.class, InputStream.class));
            default:
                return new UriLoader(this);
        }
    }

    @Override
    public void teardown() {
    }

    /**
     * Kind 1 allocates target's Class through UnsafeAllocator without running any constructor.
     * Kind 2 returns an empty EnumSet. Every other kind calls the no-argument Constructor held in
     * target.
     */
    @Override
    public Object construct() {
        switch (kind) {
            case 1:
                Class type = (Class) this.target;
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(type);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            case 2:
                Type enumSetType = (Type) this.target;
                if (!(enumSetType instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumSet type: " + enumSetType.toString());
                }
                // Example: EnumSet<SomeEnum> yields SomeEnum.class. A raw EnumSet fails the
                // ParameterizedType check, and a type variable or wildcard argument fails the
                // Class check; both throw JsonIOException.
                Type elementType = ((ParameterizedType) enumSetType).getActualTypeArguments()[0];
                if (!(elementType instanceof Class)) {
                    throw new JsonIOException("Invalid EnumSet type: " + enumSetType.toString());
                }
                return EnumSet.noneOf((Class) elementType);
            default:
                Constructor<Object> constructor = (Constructor<Object>) this.target;
                try {
                    return constructor.newInstance(new Object[0]);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The cause is unwrapped, so the RuntimeException carries the exception the
                    // constructor itself threw.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
        }
    }

    @Override
    public void x(ChipGroup group) {
        ChipGroup chipGroup = (ChipGroup) this.target;
        if (chipGroup.isSingleSelection()) {
            chipGroup.getCheckedChipId();
            throw null;
        }
    }

    @Override
    public void y(int i, float v) {
    }

    /**
     * Acts only when the view becomes hidden; becoming visible does nothing for any kind. Kinds
     * 14, 16, 17 and 18 each take the activity from the task object in target and load its banner
     * into that activity's container.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        switch (kind) {
            case 14:
                if (!isVisible) {
                    DetailRunnable detailRunnable = (DetailRunnable) this.target;
                    DetailActivity detailActivity = detailRunnable.activity;
                    detailActivity.loadAdBanner(detailActivity.adContainer);
                    break;
                }
                break;
            case 16:
                if (!isVisible) {
                    DetailArticleTask detailArticleTask = (DetailArticleTask) this.target;
                    DetailArticleActivity detailArticleActivity = detailArticleTask.activity;
                    detailArticleActivity.loadAdBanner(detailArticleActivity.bannerContainer);
                    break;
                }
                break;
            case 17:
                if (!isVisible) {
                    MainPostLaunchTask mainPostLaunchTask = (MainPostLaunchTask) this.target;
                    MainActivity mainActivity = mainPostLaunchTask.activity;
                    mainActivity.loadBannerAd(mainActivity.adContainer);
                    break;
                }
                break;
            case 18:
                if (!isVisible) {
                    NotificationRunnable notificationRunnable = (NotificationRunnable) this.target;
                    final NotificationListActivity notificationListActivity = notificationRunnable.activity;
                    notificationListActivity.loadBannerAd(notificationListActivity.bannerContainer);
                    break;
                }
                break;
            default:
                if (!isVisible) {
                    // Any other kind expects a DelayedAction whose target is a
                    // WallpaperActivity.
                    final DelayedAction delayedAction = (DelayedAction) this.target;
                    final WallpaperActivity wallpaperActivity = (WallpaperActivity) delayedAction.target;
                    wallpaperActivity.showBanner(wallpaperActivity.bannerContainer);
                    break;
                }
                break;
        }
    }
}
