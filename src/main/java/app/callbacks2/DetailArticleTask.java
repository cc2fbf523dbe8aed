/*
 * Runs UI steps for the article detail screen, chosen by taskId. Task 0 shows the source row and
 * builds a related-articles list from MainActivity's static articleList, topped up with
 * cachedList. That list leaves out the selected article by id, is capped and shuffled, and is
 * bound to a RecyclerView through an ArticlesAdapter that reports item events to the activity. It
 * then always reveals the related section and hides the loading view. Task 1 shows the speech
 * snackbar and starts speaking, and any other id loads a banner ad with a MultiCallback.
 */
package app.callbacks2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailArticleActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.models.Article;

import java.util.ArrayList;
import java.util.Collections;

import adapters.ArticlesAdapter;
import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;
import app.ui.callbacks.MultiCallback;

public final class DetailArticleTask implements Runnable {

    public final int taskId;
    public final DetailArticleActivity activity;

    public DetailArticleTask(DetailArticleActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                if (MainActivity.selectedArticle.getSrc() != null && !MainActivity.selectedArticle.getSrc().isEmpty()) {
                    activity.sourceLayout.setVisibility(View.VISIBLE);
                }
                try {
                    // When both lists are null or empty, only the related layout is hidden; the
                    // section is still shown and loading is still hidden below.
                    if ((MainActivity.articleList == null || MainActivity.articleList.size() <= 0)
                            && (MainActivity.cachedList == null || MainActivity.cachedList.size() <= 0)) {
                        activity.relatedLayout.setVisibility(View.GONE);
                    } else {
                        activity.relatedArticles = new ArrayList<>();
                        ArrayList<Article> candidates = new ArrayList<>();
                        // With 6 items in articleList and 20 in cachedList, there are 26
                        // candidates. With 12 in articleList, cachedList is not used at all.
                        // Nothing removes articles that appear in both lists, so such an article
                        // can be listed twice.
                        if (MainActivity.articleList != null && MainActivity.articleList.size() > 0) {
                            candidates.addAll(MainActivity.articleList);
                        }
                        // Top up from the second list when the first one is short
                        if (candidates.size() < 10) {
                            if (MainActivity.cachedList != null && MainActivity.cachedList.size() > 0) {
                                candidates.addAll(MainActivity.cachedList);
                            }
                        }
                        // Collect articles other than the one being shown, up to the limit
                        for (int i = 0; i < candidates.size(); i++) {
                            Article article = candidates.get(i);
                            // Only the article whose id matches the selected one is skipped; all
                            // others are kept in list order until the cap.
                            if (article.getId() != MainActivity.selectedArticle.getId()) {
                                activity.relatedArticles.add(article);
                            }
                            // The size check runs after each add, so the list stops at exactly
                            // PAGE_LIMIT * 3, for example 30 when PAGE_LIMIT is 10. Shuffling happens
                            // afterwards, so only the order of the earliest candidates is random.
                            if (activity.relatedArticles.size() >= Constants.PAGE_LIMIT * 3) {
                                break;
                            }
                        }
                        if (activity.relatedArticles != null && activity.relatedArticles.size() > 0) {
                            Collections.shuffle(activity.relatedArticles);
                        }
                        activity.relatedArticles.size();
                        LinearLayoutManager manager = new LinearLayoutManager(activity);
                        activity.relatedRecyclerView.setLayoutManager(manager);
                        // The adapter is created and attached even when the list is empty; the
                        // related layout is only made visible when it holds at least one article.
                        activity.relatedAdapter = new ArticlesAdapter(activity, activity.relatedArticles, true);
                        activity.relatedRecyclerView.setAdapter(activity.relatedAdapter);
                        // The activity is set as the adapter's listener after the adapter is
                        // attached to the RecyclerView.
                        activity.relatedAdapter.listener = activity;
                        if (activity.relatedArticles != null && activity.relatedArticles.size() > 0) {
                            activity.relatedLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception exception) {
                    // Any exception while building the list hides only the related layout; the
                    // section and loading steps after the try block still run.
                    activity.relatedLayout.setVisibility(View.GONE);
                    AppUtils.logException(exception);
                }
                activity.relatedSection.setVisibility(View.VISIBLE);
                AppUtils.hideLoading(activity.loadingView);
                break;

            case 1:
                AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.rootView, activity.bannerContainer, activity.getString(R.string.msg_tts_on));
                activity.startSpeaking();
                break;
            default:
                // MultiCallback receives code 16 and this task.
                AdManager.loadBannerAd(activity.context, activity.bannerContainer, activity.adView, new MultiCallback(16, this));
                break;
        }
    }
}
