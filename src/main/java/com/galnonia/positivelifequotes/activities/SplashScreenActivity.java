/*
 * Shows a random quote with a random colour pair and font on a full-screen splash, then decides
 * how the app's quote database gets ready before MainActivity opens. onCreate reads the stored
 * flags, starts a background DatabaseInitializer and, if consent is stored, ad setup, then draws
 * the quote. It takes one of three paths: a ready database waits splashDelayMs before a
 * DelayedAction; a missing database while online runs SplashTask setup behind a progress dialog;
 * offline goes straight to openMainScreen. openMainScreen logs which path ran, starts MainActivity
 * and finishes this screen, with saveVersionName recording the stored version.
 */
package com.galnonia.positivelifequotes.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;

import app.base.BaseActivity;
import app.base.DatabaseInitializer;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.actions.DelayedAction;

import app.callbacks2.SplashTask;

import app.quotes.support.AdManager;
import app.quotes.support.Constants;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Self-reference used by openMainScreen and the progress dialog, so callbacks holding this
     * activity reach the same instance.
     */
    public SplashScreenActivity activity = null;
    public TextView quoteTextView = null;
    public AppCompatImageView backgroundView = null;
    public AppStore preferenceStore = null;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Network state sampled once in onCreate; later connectivity changes do not alter which
     * startup path is taken.
     */
    public boolean isOnline;
    /**
     * Four seconds, used only as the postDelayed delay on the ready-database path.
     */
    public final long splashDelayMs = 4000;
    public Dialog progressDialog = null;
    public final String activityName = getClass().getSimpleName();
    /**
     * Starts true and is cleared only when the outer ad/database setup block throws; the value is
     * passed to MainActivity as KEY_SPLASH_SCREEN_LOADED.
     */
    public boolean splashLoaded =true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = this.findViewById(android.R.id.content);
        // These layout flags let the content draw behind the status bar, and the colour below has
        // alpha 00, so the bar becomes fully transparent over the quote background.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        getWindow().setStatusBarColor(Color.parseColor("#00FFFFFF"));
        setContentView(R.layout.activity_splash_screen);
        activity = this;
        quoteTextView = findViewById(R.id.splashQuote);
        backgroundView = findViewById(R.id.splashQuoteBackground);
        isOnline = AppUtils.isNetworkAvailable(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferenceStore = AppStore.getInstance(getApplicationContext());
        // The stored ads-consent flag defaults to false when never saved, so on a first launch
        // AdManager.initialize below is skipped.
        AdManager.canRequestAds = ((SharedPreferences) preferenceStore.preferences).getBoolean("KEY_CAN_REQUEST_ADS", false);

        try {
            Context context = getApplicationContext();
            try {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The initializer runs on its own single thread; shutdown right after only stops
                // new submissions and does not cancel the queued task, so onCreate continues
                // without waiting for it.
                executor.execute(new DatabaseInitializer(context, 4));
                executor.shutdown();
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            if (AdManager.canRequestAds) {
                AdManager.initialize(getApplicationContext());
            }
        } catch (Exception e) {
            splashLoaded = false;
            AppUtils.logException(e);
        }
        try {
            String[] typeFaceFileName = {
                    "bebas.otf",
                    "comfortaa.ttf",
                    "dephion.otf",
                    "limerock.ttf"
            };
            String[] quotes = {
                    "Life is short. Stop worrying.",
                    "Focus on what you can control",
                    "Life is short. Let go of past pain.",
                    "Happiness depends upon ourselves.",
                    "Life without love is like a tree without blossoms or fruit.",
                    "The road to success is always under construction.",
                    "Don’t wait. The time will never be just right.",
                    "Every moment is a fresh beginning.",
                    "Aspire to inspire before we expire.",
                    "There is no substitute for hard work",
                    "Never regret anything that made you smile.",
                    "Everything has beauty, but not everyone sees it.",
                    "It always seems impossible until it’s done.",
                    "Simplicity is the ultimate sophistication.",
                    "Wherever you go, go with all your heart.",
                    "Worry less, smile more.",
                    "Mistakes are proof that you are trying.",
                    "Difficult roads often lead to beautiful destinations.",
                    "Great things never came from comfort zones.",
                    "Dreams don’t work unless you do.",
                    "Be happy for this moment. This moment is your life.",
                    "Life is short and you’ve got to get the most out of it.",
                    "Life is short, and it is up to you to make it sweet.",
                    "Life is full of happiness and tears; be strong and have faith.",
                    "The simplest things can bring the most happiness.",
                    "Focus on what matters most",
                    "You only have this one life.",
                    "Life is too short to be anything but happy",
                    "Try to be a rainbow in someone’s cloud.",
                    "Be the reason someone smiles today.",
                    "Do things that make you happy.",
                    "Life is short. Have fun.",
                    "The purpose of our lives is to be happy.",
                    "You only live once, but if you do it right, once is enough.",
                    "The unexamined life is not worth living.",
                    "Turn your wounds into wisdom.",
                    "Live for each second without hesitation.",
                    "Live for each second without hesitation.",
                    "Keep smiling, because life is a beautiful thing and there’s so much to smile about.",
                    "Keep calm and carry on.",
                    "Life is a flower of which love is the honey.",
                    "Keep smiling, because life is a beautiful thing and there’s so much to smile about.",
                    "Life is short, and it is here to be lived.",
                    "The best way to predict your future is to create it.",
                    "Nothing is more honorable than a grateful heart.",
                    "There are no regrets in life, just lessons.",
                    "Make each day your masterpiece.",
                    "Life becomes more peaceful when you eliminate toxic people and toxic habits.",
                    "Discipline is the bridge between goals and accomplishment.",
                    "It's not what happens to you, but how you react to it that matters.",
                    "If you do your best, you won't have any time to worry about failure.",
                    "Life is 10% what happens to you and 90% how you react to it.",
                    "When the wrong people leave your life, the right things start happening.",
                    "There is no greater wealth in this world than the peace of mind.",
                    "The people in your life should be a source of reducing stressm not causing more of it.",
                    "A Clear rejection is always better than a fake promise.",
                    "The world is beautiful outside when there is stability inside.",
                    "Opportunities are like sunrises. If you wait too long, you miss them.",
                    "When you feel like stopping, think about why you started.",
                    "Stop worrying about what you have to lose and start focusing on what you have to gain.",
                    "Some people dream of success, while other people get up every morning and make it happen.",
                    "Don't tell people your plans. Show them your results.",
                    "Show love to the people who have always been there for you.",
                    "Always be a first rate version of yourself and not a second rate version of someone else.",
                    "What is not started today is never finished tomorrow.",
                    "Build your own dreams, or someone else will hire you to build theirs.",
                    "Make it happen now, not tomorrow. Tomorrow is a loser's excuse.",
                    "Work hard in silence, let your success be your noise.",
                    "Life begins where fear ends.",
                    "There is nothing permanent except change.",
                    "Jealousy is just love and hate at the same time.",
                    "It's pretty scary to know how quickly time flies.",
                    "If you do not change direction, you may end up where you are heading. ",
                    "Be so busy Improving your self that you have no time to criticize others.",
                    "Enjoy the little things, for one day you may look back and realize they were the big things.",
                    "If it is important to you, you will find a way. If not, you’ll find an excuse.",
                    "Be brave. Take risks. Nothing can substitute experience.",
                    "Life’s too short to care about what other people think. Besides, they should accept us for who we are.",
                    "Don't trust people whose feelings change with time... Trust people whose feelings remain the same, even when the time changes.",
                    "Yesterday is gone. Tomorrow has not yet come. We have only today. Let us begin.",
                    "Self-belief and hard work will always earn you success.",
                    "Someone’s opinion of you does not have to become your reality.",
                    "One small positive thought in the morning can change your whole day.",
                    "The art of communication is the language of leadership.",
                    "Just keep getting better. Little by little. Day by day.",
                    "Success is how high you bounce when you hit bottom.",
                    "Lighten up, just enjoy life, smile more, laugh more, and don't get so worked up about things.",
                    "A dream becomes a goal when action is taken toward its achievement.",
                    "Never regret a day in your life: good days give happiness, bad days give experience, worst days give lesson, and best day give memories.",
                    "Believe in yourself. Stay in your own lane. There’s only one you.",
                    "Each day comes bearing its gifts. Untie the ribbon.",
                    "Kindness is one thing you can’t give away. It always comes back.",
                    "Try to be a rainbow in someone else’s cloud.",
                    "You can’t turn back the clock. But you can wind it up again.",
                    "Time you enjoy wasting was not wasted.",
                    "The only place where success comes before work is in the dictionary.",
                    "Strive not to be a success, but rather to be of value.",
                    "It's hard to beat a person who never gives up.",
                    "Start where you are. Use what you have. Do what you can.",
                    "The harder the conflict, the more glorious the triumph.",
                    "Earn Nicely, spend wisely and you will live happily.",
                    "Ever day you spend at work is a foundation for your future.",
                    "It does not matter how slowly you go as long as you do not stop.",
                    "Opportunities don’t happen, you create them.",
                    "You can't build a reputation on what you're going to do.",
                    "If opportunity doesn’t knock, build a door.",
                    "You are never too small to make a difference.",
                    "Change course, but don’t give up.",
                    "I have not failed. I've just found 10,000 ways that won't work.",
                    "Failure is not the opposite of success, it’s part of success",
                    "There is no failure except in no longer trying.",
                    "The master has failed more times than the beginner has even tried.",
                    "Nothing is impossible, the word itself says, I’m possible!",
                    "Impossible is just an opinion.",
                    "Every master was once a disaster.",
                    "When it comes to your dreams, every risk is worth it.",
                    "Only those who dare to fail greatly can ever achieve greatly.",
                    "Pain is temporary. Quitting lasts forever.",
                    "Be strong. Stay positive. Make them wonder how you're still smiling.",
                    "The world is going to judge you, no matter what you do. So live your life the way you want to.",
                    "Live every moment laugh every day love beyond words...",
                    "Be in love with your life. Enjoy every minute.",
                    "Happiness is a choice.",
                    "Hard times will always reveal true friends.",
                    "Every life is a gift, you better appreciate it.",
                    "Life's too short to worry about what other people think.",
                    "Making one person smile can change the world. Maybe not the whole world, but their world.",
                    "Be strong now. Things will get better.",
                    "You'll never live a happy life if you always care about what others think about you.",
                    "Actions always speak louder than words.",
                    "The little things mean the most.",
                    "Don't forget to love yourself!",
                    "Stop over thinking, stop worrying, stop complaining. Life is too short for all that.",
                    "To live a creative life, we must lose our fear of being wrong.",
                    "Believe in yourself. Stay in your own lane. There’s only one you.",
                    "Great things happen when you distance yourself from all the negative people.",
                    "The most sincere compliment we can pay is attention.",
                    "A problem is a chance for you to do your best.",
                    "Every exit is an entry somewhere else.",
                    "People are naturally more happy when they're kept busy.",
                    "The world is extremely interesting to a joyful soul.",
                    "No day in which you learn something is a complete loss.",
                    "Speak your mind, even if your voice shakes.",
                    "Beauty is how you feel inside, and it reflects in your eyes. It is not something physical.",
                    "Luck is what happens when preparation meets opportunity.",
                    "Be yourself. No one can ever tell you that you’re doing it wrong.",
                    "Too many people are trying to find the right person instead of being the right person.",
                    "Without darkness, there are no dreams.",
                    "A dead end is just a good place to turn around.",
                    "Even a small star shines in the darkness.",
                    "Anything’s possible if you’ve got enough nerve.",
                    "Be thankful for what you have—you’ll end up having more.",
                    "Not everyone is meant to be in your future. Some people are just passing through to teach you lessons in life.",
                    "Two things define you: Your patience when you have nothing, and your attitude when you have everything.",
                    "Be nice to everyone. Be friends with a few. Trust one person: yourself.",
                    "Learning from your mistakes is wise, but learning from the mistakes of others is quicker and easier.",
                    "After all these years, one thing I've learnt about the universe that it will always hold my hand.",
                    "It’s only after you’ve stepped outside your comfort zone that you begin to change, grow, and transform."
            };
            Random random = new Random();
            // Each bound is exclusive: quoteIndex is 0 to 157, paletteIndex 0 to 12 into
            // AdManager.colorPalette, and typeFaceIndex 0 to 3, matching the four font file names.
            int quoteIndex = random.nextInt(158);
            int paletteIndex = random.nextInt(13);
            int typeFaceIndex = random.nextInt(4);
            // each palette entry is "background@textColour"
            String[] backgroundQuotePair = AdManager.colorPalette[paletteIndex].split("@");
            // The chosen quote is wrapped in curly opening and closing quotation marks before
            // display.
            String appQuote = "“" + quotes[quoteIndex] + "”";
            quoteTextView.setText(appQuote);
            if (backgroundQuotePair != null && backgroundQuotePair.length > 0) {
                // A part without "#" gets one prepended before parsing, so a stored "FF0000" is
                // parsed as "#FF0000" while "#FF0000" is used unchanged; the second part colours
                // the text and the first the background.
                quoteTextView.setTextColor(Color.parseColor(backgroundQuotePair[1].contains("#") ? backgroundQuotePair[1] : "#" + backgroundQuotePair[1]));
                backgroundView.setBackgroundColor(Color.parseColor(backgroundQuotePair[0].contains("#") ? backgroundQuotePair[0] : "#" + backgroundQuotePair[0]));
            }
            String fontFileName = typeFaceFileName[typeFaceIndex];
            // Fonts are read from the assets "fonts" folder, for example index 1 loads
            // "fonts/comfortaa.ttf".
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontFileName);
            if (typeface != null) {
                quoteTextView.setTypeface(typeface);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // The launch counter defaults to 0 when absent and is incremented on every splash, so the
        // first launch stores 1.
        int launchCount = ((SharedPreferences) preferenceStore.preferences).getInt("KEY_APP_LAUNCH_COUNT", 0) + 1;
        preferenceStore.putIntPref(launchCount, "KEY_APP_LAUNCH_COUNT");
        try {
            // Both the on-device database check and the stored KEY_IS_DB_READY flag must be true
            // for the quick path; either one false falls through to setup or the offline path.
            boolean isDbReady = Constants.isDatabaseReady(getApplicationContext());
            boolean isAppReady = ((SharedPreferences) preferenceStore.preferences).getBoolean("KEY_IS_DB_READY", false);
            if (isDbReady && isAppReady) {
                saveVersionName();
                // The DelayedAction is posted on the current thread's Handler and runs after the
                // four-second splash delay.
                new Handler().postDelayed(new DelayedAction(8,this), splashDelayMs);
            }else if (isOnline) {
                // no usable local database yet: prepare it in the background behind a progress dialog
                progressDialog = AppUtils.showProgressDialog(activity, progressDialog, true, "");
                // The quote is hidden while setup runs and made visible again in openMainScreen.
                quoteTextView.setVisibility(View.GONE);
                AppStore.decodeKey();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // SplashTask is given this activity and the database-setup task code; as above,
                // shutdown lets the submitted task finish.
                executor.execute(new SplashTask(this, SplashTask.TASK_SETUP_DB));
                executor.shutdown();
            } else {
                // Offline with no ready database, openMainScreen is called with post false, which
                // copies the database before continuing.
                openMainScreen("NO_NETWORK",false);
            }

        } catch (Exception e) {
            // If any readiness check or setup step throws, the app still proceeds, copying the
            // database under the DB_LOCAL_COPY source label.
            AppUtils.logException(e);
            openMainScreen("DB_LOCAL_COPY",false);
        }
    }
    /**
     * Finishes the splash in two modes: post true records the app version and logs status TRUE,
     * post false copies the bundled database through Constants.copyDatabase and logs FALSE. The
     * analytics value joins source and status, for example "NO_NETWORK_FALSE". Errors in that
     * block are logged only, because the intent code sits outside the try, so MainActivity opens
     * even when the copy fails.
     */
    public final void openMainScreen(String source, boolean post) {
        try {
            String status;
            if(post){
                saveVersionName();
                status = "TRUE";
            }else {
                Constants.copyDatabase(activity);
                status ="FALSE";
            }
            quoteTextView.setVisibility(View.VISIBLE);
            AppUtils.logEvent(firebaseAnalytics, activityName, "DB", source + "_"+status);
        }catch (Exception e){
            AppUtils.logException(e);
        }

        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("KEY_SPLASH_SCREEN_LOADED", splashLoaded);
        activity.startActivity(intent);
        // After finish, the TASK_SHOW_PROGRESS SplashTask is posted to the main looper, so it runs
        // on a later main-thread message rather than inside this call.
        activity.finish();
        new Handler(getMainLooper()).post(new SplashTask(activity, SplashTask.TASK_SHOW_PROGRESS));
    }

    /**
     * Reads VERSION_NAME with "1.0" as the default when none is stored, and writes "3.7" only when
     * the stored value differs, so repeated calls after the first do not rewrite the preference.
     */
    public final void saveVersionName() {
        try {
            String currentVersion = ((SharedPreferences) preferenceStore.preferences).getString("VERSION_NAME", "1.0");
            String latestVersion = "3.7";
            if (!currentVersion.equals(latestVersion)) {
                preferenceStore.putStringPref("VERSION_NAME", latestVersion);
            }
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }
}
