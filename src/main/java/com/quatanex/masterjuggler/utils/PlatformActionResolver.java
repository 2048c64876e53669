package com.quatanex.masterjuggler.utils;

/**
 * What the game asks of the platform: event logging and ads. Each platform launcher hands its own
 * implementation to MasterJuggler.
 */
public interface PlatformActionResolver {

    void logEvent(String event);

    void logLevel(int level);

    void initAds(InitAdsCallback callback);

    void showInterstitialAds(IntersitialAdsCallback callback);

    void showRewardedAds(RewardedAdsCallback callback);

    interface InitAdsCallback {
        void onComplete();
    }

    interface IntersitialAdsCallback {
        void onOpen();
        void onClose();
    }

    interface RewardedAdsCallback {
        void onOpen();
        void onEarnReward();
        void onClose();
    }
}
