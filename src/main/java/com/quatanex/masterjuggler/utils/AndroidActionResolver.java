package com.quatanex.masterjuggler.utils;

import android.app.Activity;
import android.util.Log;

import com.badlogic.gdx.Gdx;

/**
 * Android side of the platform calls. Events go to the Android log. The ad calls are a plain ad
 * stand-in, as no ad network library is to be had here: ads initialise at once, an interstitial
 * opens and closes, a rewarded ad opens, earns its reward and closes. Callbacks change game state,
 * so each is handed to the render thread.
 */
public class AndroidActionResolver implements PlatformActionResolver {

    private static final String TAG = "MasterJuggler";

    private final Activity activity;

    public AndroidActionResolver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void logEvent(String event) {
        Log.i(TAG, "event " + event + " in " + activity.getPackageName());
    }

    @Override
    public void logLevel(int level) {
        logEvent("level_" + level);
    }

    @Override
    public void initAds(final InitAdsCallback callback) {
        Log.i(TAG, "ads initialised");
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }

    @Override
    public void showInterstitialAds(final IntersitialAdsCallback callback) {
        Log.i(TAG, "interstitial ad shown");
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                callback.onOpen();
                callback.onClose();
            }
        });
    }

    @Override
    public void showRewardedAds(final RewardedAdsCallback callback) {
        Log.i(TAG, "rewarded ad shown");
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                callback.onOpen();
                callback.onEarnReward();
                callback.onClose();
            }
        });
    }
}
