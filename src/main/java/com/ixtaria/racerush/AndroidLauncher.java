/*
 * Android activity that hosts the libGDX game and the ad banners around it. onCreate loads the
 * saved level and volume settings into a Configuration and wraps it in a Context for the game. It
 * then puts the game view and two banner ads into one RelativeLayout. The game thread requests ad
 * visibility through displayAd, which goes through a main-thread Handler, while ad load results
 * travel back to the game via Gdx.app.postRunnable. The other lifecycle methods pause, resume and
 * destroy both ad views, and onStop writes the settings back to the same preferences file.
 */
package com.ixtaria.racerush;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ixtaria.racerush.events.AdLoadEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AndroidLauncher extends AndroidApplication implements AdStateHandler {
    /**
     * Both initializeConfig and onStop open this preferences file, so the settings saved on stop
     * are the ones read on the next launch.
     */
    private static String PREFS_NAME = "configs";
    private AdView topAdView;
    private AdView startAdView;

    private Configuration config;
    private Handler handler;

    /**
     * Handler message codes: displayAd(true) sends SHOW_AD and displayAd(false) sends HIDE_AD.
     */
    private final int SHOW_AD = 1;
    private final int HIDE_AD = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = initializeConfig();

        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so visibility changes happen there even when displayAd is called from the
        // game thread. Messages are handled only after onCreate returns, so both ad views are
        // assigned before handleMessage can touch them.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_AD:
                        topAdView.setVisibility(View.VISIBLE);
                        startAdView.setVisibility(View.VISIBLE);
                        break;
                    case HIDE_AD:
                        topAdView.setVisibility(View.GONE);
                        startAdView.setVisibility(View.GONE);
                        break;
                }
            }
        };

        RelativeLayout layout = new RelativeLayout(this);
        AndroidApplicationConfiguration gdxConfig = new AndroidApplicationConfiguration();


        // The game gets a context that holds only the configuration, and RaceRush layers its own
        // values on top; this activity is passed in as its AdStateHandler.
        final RaceRush app = new RaceRush(Context.background().contextWithConfiguration(config), this);
        View gameView = initializeForView(app, gdxConfig);
        layout.addView(gameView);

        // Create the ad request.
        AdRequest.Builder pubAdBuilder = new AdRequest.Builder();
        pubAdBuilder.addTestDevice("DC996020432FE2CB9DC469597803FC83");
        AdRequest adRequest = pubAdBuilder.build();

        // Both banners use the same unit ID and share one request; the top one uses SMART_BANNER
        // to fill the screen width, and the bottom one uses the fixed BANNER size.
        topAdView = new AdView(this);
        topAdView.setAdSize(AdSize.SMART_BANNER);
        topAdView.setAdUnitId(getString(R.string.banner_admob_unit_id));

        startAdView = new AdView(this);
        startAdView.setAdSize(AdSize.BANNER);
        startAdView.setAdUnitId(getString(R.string.banner_admob_unit_id));

        startAdView.loadAd(adRequest);
        topAdView.loadAd(adRequest);

        topAdView.setBackgroundColor(Color.TRANSPARENT);
        startAdView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams  adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The game view was added first, so both banners are drawn over it; with no layout rule,
        // this banner sits at the top edge.
        layout.addView(topAdView, adParams);

        RelativeLayout.LayoutParams adParams2 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        adParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams2.bottomMargin = 0;

        layout.addView(startAdView, adParams2);

        // Only the top banner reports back, and a failed load and a successful load post the same
        // AdLoadEvent, so the game learns only that loading has finished; postRunnable runs the
        // call on the game's render thread.
        topAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        app.postEvent(new AdLoadEvent());
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        app.postEvent(new AdLoadEvent());
                    }
                });
            }
        });
        setContentView(layout);
    }

    /**
     * Reapplied every time the window regains focus, so the game returns to full-screen immersive
     * mode after a dialog or app switch; the flags need API 19.
     */
    @TargetApi(19)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void displayAd(boolean show) {
        handler.sendEmptyMessage(show ? SHOW_AD: HIDE_AD);
    }

    /**
     * The ads are paused before super.onPause and resumed after super.onResume, so they are active
     * only while the activity is.
     */
    @Override
    protected void onPause() {
        topAdView.pause();
        startAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        topAdView.resume();
        startAdView.resume();
    }

    @Override
    protected void onDestroy() {
        topAdView.destroy();
        startAdView.destroy();
        super.onDestroy();
    }

    /**
     * The keys match the Configuration constants, so the values stored here are read back by
     * initializeConfig; they hold whatever the game changed during play.
     */
    @Override
    protected void onStop() {
        super.onStop();

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt("level", config.get(Configuration.LEVEL, Integer.class));
        editor.putInt("music", config.get(Configuration.MUSIC_VOLUME, Integer.class));
        editor.putInt("sound", config.get(Configuration.SOUND_VOLUME, Integer.class));
        editor.apply();
    }

    /**
     * On first run the defaults are level 0, music 5 and sound 6, the same 0–10 scale that
     * RaceRush divides by 10 for volume.
     */
    private Configuration initializeConfig() {
        Configuration config = new Configuration();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        int music = settings.getInt("music", 5);
        int sound = settings.getInt("sound", 6);

        config.set(Configuration.LEVEL, settings.getInt("level", 0));
        config.set(Configuration.MUSIC_VOLUME, music);
        config.set(Configuration.SOUND_VOLUME, sound);

        return config;
    }
}
