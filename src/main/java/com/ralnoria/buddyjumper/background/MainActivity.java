/*
 * Bridges a libGDX game to the Android platform services it relies on: two interstitial and
 * rewarded ad networks, in-app billing, analytics, in-app review, a feedback upload and the store
 * page. onCreate records the activity in static GameState, starts analytics and Unity Ads on
 * background threads and then hands control to libGDX. connectBilling loads product details into
 * static fields and replays owned purchases, and every purchase path funnels into processPurchase,
 * which turns a product id into GameState flags or coins. Ad choice depends on
 * GameState.adProviderOrder and the next-provider toggles, with counts persisted through Settings2
 * and GameManager. Most work that touches views is posted to the UI thread.
 */
package com.ralnoria.buddyjumper.background;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.game.GameCallbacks;
import app.game.GameEvents;
import app.game.GameManager;
import app.game.GameState;
import app.game.Localization;
import app.game.Settings2;
import app.game.objects.Counters;
import app.screens.GameLevel;
import app.text.StringTable;
import app.util.Strings;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.i;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.ralnoria.buddyjumper.R;
import com.ralnoria.buddyjumper.services.GameServices;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity passes itself to the billing builder in connectBilling, and onPurchasesUpdated is
 * where purchase results arrive. Other code reaches this instance through GameState.currentMacro,
 * which onCreate assigns and several methods here cast back to MainActivity. Much of the state is
 * static (product details, review objects, the event logger), so it outlives a single activity
 * instance.
 */
public class MainActivity extends com.badlogic.gdx.backends.android.AndroidApplication implements GameCallbacks, com.android.billingclient.api.k {
    /**
     * These four Unity placement ids are resolved per instance when the activity is constructed,
     * before onCreate runs, so they are ready by the time the background Unity initialisation and
     * the show methods read them.
     */
    private String unityGameId = StringTable.resolveString(5666375464075399037L);
    private String unityInterstitialPlacement = StringTable.resolveString(5666375498435137405L);
    private String unityRewardedPlacement = StringTable.resolveString(5666375249327034237L);
    private String unityRewardedPlacementAlt = StringTable.resolveString(5666375309456576381L);
    public static final int NO_VALUE;

    static {
        // Runs once, when the class loads. The static fields it assigns are declared further down
        // without initialisers, so these values persist; giving any of those declarations an
        // initialiser would run after this block and overwrite what it set.
        StringTable.resolveString(5666384071189860221L);
        // The ad unit id pairs are chosen at load time by GameState.musicEnabled: primary when
        // false, secondary when true.
        rewardedAdUnitIdPrimary = StringTable.resolveString(5666383963815677821L);
        rewardedAdUnitIdSecondary = StringTable.resolveString(5666383856441495421L);
        StringTable.resolveString(5666384848578940797L);
        StringTable.resolveString(5666384466326851453L);
        interstitialAdUnitIdPrimary = StringTable.resolveString(5666384358952669053L);
        interstitialAdUnitIdSecondary = StringTable.resolveString(5666385351090114429L);
        StringTable.resolveString(5666385243715932029L);
        StringTable.resolveString(5666384861463842685L);
        NO_VALUE = 0;
        StringTable.resolveString(5666385853601288061L);
        StringTable.resolveString(5666385720457301885L);
        // The eleven product ids here are used as the query list in connectBilling and as the keys
        // that processPurchase and the details callback compare against, so each must be distinct
        // for exactly one branch to match.
        removeAdsSku = StringTable.resolveString(5666385587313315709L);
        featureOneSku = StringTable.resolveString(5666385638852923261L);
        featureTwoSku = StringTable.resolveString(5666385415514623869L);
        featureThreeSku = StringTable.resolveString(5666385462759264125L);
        featureFourSku = StringTable.resolveString(5666385522888806269L);
        featureFiveSku = StringTable.resolveString(5666382018195492733L);
        unlockAllSku = StringTable.resolveString(5666382082620002173L);
        coinPack1Sku = StringTable.resolveString(5666381902231375741L);
        coinPack2Sku = StringTable.resolveString(5666381936591114109L);
        coinPack3Sku = StringTable.resolveString(5666381696072945533L);
        coinPack4Sku = StringTable.resolveString(5666381730432683901L);
        // Every details slot stays null until the details query in connectBilling stores a
        // matching entry; the purchase methods read these slots directly.
        removeAdsDetails = null;
        featureOneDetails = null;
        featureTwoDetails = null;
        featureThreeDetails = null;
        featureFourDetails = null;
        featureFiveDetails = null;
        unlockAllDetails = null;
        coinPack1Details = null;
        coinPack2Details = null;
        coinPack3Details = null;
        coinPack4Details = null;
        // reviewManager is created by requestInAppReview and read back in onReviewInfoReceived;
        // reviewInfo holds the last successful request result.
        reviewManager = null;
        reviewInfo = null;
        // Created lazily by the first Facebook logging call and then reused for the life of the
        // process.
        appEventsLogger = null;
    }

    /**
     * A null value means no ad is held. The load methods only request a new ad while the matching
     * field is null, and isNetworkAvailable re-requests whenever it finds null here, so these
     * fields double as the "loaded" flags for the show methods.
     */
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;

    private static String rewardedAdUnitIdPrimary;
    private static String rewardedAdUnitIdSecondary;

    private static String interstitialAdUnitIdPrimary;
    private static String interstitialAdUnitIdSecondary;

    private static String removeAdsSku;
    private static String featureOneSku;
    private static String featureTwoSku;
    private static String featureThreeSku;
    private static String featureFourSku;
    private static String featureFiveSku;
    private static String unlockAllSku;
    private static String coinPack1Sku;
    private static String coinPack2Sku;
    private static String coinPack3Sku;
    private static String coinPack4Sku;
    private static l removeAdsDetails;
    private static l featureOneDetails;
    private static l featureTwoDetails;
    private static l featureThreeDetails;
    private static l featureFourDetails;
    private static l featureFiveDetails;
    private static l unlockAllDetails;
    private static l coinPack1Details;
    private static l coinPack2Details;
    private static l coinPack3Details;
    private static l coinPack4Details;
    /**
     * Assigned only in connectBilling. exitApp checks it for null, but grantCoinPack,
     * launchCoinPurchase and the purchase methods call it directly, so connectBilling must have
     * run first.
     */
    private c_2 billingClient;

    private static ReviewManager reviewManager;
    private static ReviewInfo reviewInfo;
    private static AppEventsLogger appEventsLogger;


    /**
     * Set on a background thread started in onCreate and cleared in exitApp. Both log methods
     * check for null, so events sent before that thread finishes, or after exit, are dropped
     * rather than queued.
     */
    private FirebaseAnalytics firebaseAnalytics = null;

    /**
     * Reacts to Unity Ads playback ending; only onUnityAdsFinish has a body, so readiness, start
     * and error reports are ignored.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        UnityAdsListener() {
        }

        public void onUnityAdsReady(String placementId) {
        }
        public void onUnityAdsStart(String placementId) {
        }
        /**
         * Every finish state clears GameState.isAdShowing, but only a COMPLETED show calls
         * gameListener.tick(); a skipped or failed ad unblocks the game without that call.
         */
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
                GameState.isAdShowing = false;
                GameState.gameListener.tick();
            } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {
                GameState.isAdShowing = false;
            } else if (finishState.equals(UnityAds.FinishState.ERROR)) {
                GameState.isAdShowing = false;
            }
        }
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }

    /**
     * Holds the activity; loadInterstitialAd subclasses this anonymously to supply its load and
     * failure handlers.
     */
    class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        final MainActivity activity;

        InterstitialLoadCallback(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Holds the activity; loadRewardedAd subclasses this anonymously to supply its load and
     * failure handlers.
     */
    class RewardedLoadCallback extends RewardedAdLoadCallback {
        final MainActivity activity;

        RewardedLoadCallback(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Used both for a fresh purchase of removeAdsSku and when that product is already owned. It
     * sets GameState.isGameOver, then, only if a level is active, reveals its finished level menu,
     * asks the server listener for showSuperPack while the promo prompt is up, and plays a sound
     * with vibration.
     */
    private void applyRemoveAds() {
        GameState.isGameOver = true;
        if (GameState.currentGameLevel != null) {
            // Each step is wrapped on its own so one failure, such as the GameLevel cast below not
            // fitting, does not skip the steps after it.
            try {
                if (GameState.currentGameLevel.levelMenu != null && GameState.currentGameLevel.levelMenu.isDone()) {
                    GameState.currentGameLevel.levelMenu.setVisible(true);
                }
            } catch (Exception ignored) {
            }
            try {
                if (GameState.currentGameLevel.promoPrompt != null && GameState.currentGameLevel.promoPrompt.isShowing()) {
                    GameEvents serverListener = GameState.serverListener;
                    if (serverListener != null) {
                        ((GameLevel) serverListener).showSuperPack();
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                GameManager.playSound(GameState.backgroundSprite, 0.5, true);
                GameManager.queueVibration();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Credits coins for one coin-pack purchase. Pack 1 gives 100, 2 gives 250, 3 gives 500, 4
     * gives 750, and any other number leaves 0, which makes the method do nothing.
     */
    private void grantCoinPack(int pack, String orderId, String purchaseToken) {
        int coinAmount = 0;
        if (pack == 1) {
            coinAmount = 100;
        }
        if (pack == 2) {
            coinAmount = 250;
        }
        if (pack == 3) {
            coinAmount = 500;
        }
        if (pack == 4) {
            coinAmount = 750;
        }
        StringTable.resolveString(5666376529227288445L);
        // each order is credited only once
        if (coinAmount > 0 && orderId.length() > 2 && !Settings2.playerId.contains(orderId)) {
            Settings2.bestLevel = Strings.add(Settings2.bestLevel, coinAmount);
            Settings2.playerId += orderId + StringTable.resolveString(5666376572176961405L);
            // Saving before the consume request keeps the credit and the recorded order id on disk
            // even if the consume result never arrives.
            GameManager.saveSettings();
            // Builds consume parameters from the purchase token and sends them with an empty
            // result listener, so the outcome of the consume is not checked.
            com.android.billingclient.api.h.a_2 builder = com.android.billingclient.api.h.b();
            builder.b(purchaseToken);
            com.android.billingclient.api.h consumeParams = builder.a();
            billingClient.b(consumeParams, new i() {
                public void a(g_2 billingResult, String outToken) {
                }
            });
            try {
                GameManager.playSound(GameState.backgroundSprite, 0.5, true);
                GameManager.queueVibration();
            } catch (Exception ignored) {
            }
            // The message is only shown while an activity is registered in GameState.currentMacro.
            if (GameState.currentMacro != null) {
                String message = StringTable.resolveString(5666376580766895997L) + coinAmount + StringTable.resolveString(5666376430443040637L);
                ((MainActivity) GameState.currentMacro).showColoredMessage(message, StringTable.resolveString(5666376198514806653L));
            }
            // Lets the game side refresh after the reward; any exception from the callback is
            // swallowed so the credit already saved is not undone.
            if (GameState.onBackPressed != null) {
                try {
                    GameState.onBackPressed.invoke();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Marks the first feature as owned by setting GameState.isPaused, then fires
     * GameState.onBackPressed if one is registered.
     */
    private void applyFeatureOne() {
        GameState.isPaused = true;
        if (GameState.onBackPressed != null) {
            try {
                GameState.onBackPressed.invoke();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Marks the second feature as owned by setting GameState.isLoading, then fires
     * GameState.onBackPressed if one is registered.
     */
    private void applyFeatureTwo() {
        GameState.isLoading = true;
        if (GameState.onBackPressed != null) {
            try {
                GameState.onBackPressed.invoke();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Both loads start only after the SDK reports that initialisation is complete. Ad volume is
     * set to 0.2 right away, without waiting for that callback.
     */
    public void initMobileAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
                loadRewardedAd();
            }
        });
        MobileAds.setAppVolume(0.2f);
    }

    /**
     * Requests an interstitial only while none is held, so repeated calls do not start parallel
     * requests that would replace each other.
     */
    public void loadInterstitialAd() {
        if (interstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            StringTable.resolveString(5666374678096383869L);
            // The unit id follows GameState.musicEnabled, the same flag that stops analytics
            // logging.
            InterstitialAd.load(this, GameState.musicEnabled ? interstitialAdUnitIdPrimary : interstitialAdUnitIdSecondary, adRequest, new InterstitialLoadCallback(this) {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    String logMessage = new Date() + StringTable.resolveString(5666379505639624573L);
                    // Storing the ad here is what makes showBestInterstitial treat AdMob as ready.
                    interstitialAd = ad;
                    ad.setFullScreenContentCallback(new InterstitialAdCallback(this));
                }

                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    String logMessage = new Date() + StringTable.resolveString(5666379651668512637L);
                    // Clearing the field on failure lets the next isNetworkAvailable call request
                    // again.
                    interstitialAd = null;
                }
            });
        }
    }

    /**
     * Requests a rewarded ad only while none is held, mirroring loadInterstitialAd with the
     * rewarded unit ids.
     */
    public void loadRewardedAd() {
        if (rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            StringTable.resolveString(5666374841305141117L);
            RewardedAd.load(this, GameState.musicEnabled ? rewardedAdUnitIdPrimary : rewardedAdUnitIdSecondary, adRequest, new RewardedLoadCallback(this) {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    // Storing the ad here is what makes showBestRewarded and hasAdReady treat
                    // AdMob as ready.
                    rewardedAd = ad;
                    String logMessage = new Date() + StringTable.resolveString(5666380252963934077L);
                    rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(this));
                }
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    StringTable.resolveString(5666380416172691325L);
                    // Clearing the field on failure lets the next isNetworkAvailable call request
                    // again.
                    rewardedAd = null;
                }
            });
        }
    }

    /**
     * Callable from any thread: the dialog is built inside runOnUiThread because Android dialogs
     * must be created on the UI thread. Confirming calls exitApp; the negative button has no
     * listener, so it only dismisses.
     */
    public void showExitDialog() {
        final MainActivity context = this;
        runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(context, R.style.MyAlertDialogStyle1)
                        .setMessage(Localization.translate(StringTable.resolveString(5666379389675507581L)))
                        .setPositiveButton(Localization.translate(StringTable.resolveString(5666380386107920253L)), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int whichButton) {
                                exitApp();
                            }
                        })
                        .setNegativeButton(Localization.translate(StringTable.resolveString(5666380403287789437L)), null)
                        .show();
            }
        });
    }

    /**
     * Picks the stored details for pack 1 to 4 and starts the purchase flow. Coins are not
     * credited here; the result arrives later through onPurchasesUpdated, then processPurchase and
     * grantCoinPack.
     */
    public void launchCoinPurchase(int pack) {
        f_2 flowParams = null;
        if (pack == 1) {
            f_2.a_2 builder = com.android.billingclient.api.f_2.e();
            builder.b(coinPack1Details);
            flowParams = builder.a();
        }
        if (pack == 2) {
            f_2.a_2 builder = com.android.billingclient.api.f_2.e();
            builder.b(coinPack2Details);
            flowParams = builder.a();
        }
        if (pack == 3) {
            f_2.a_2 builder = com.android.billingclient.api.f_2.e();
            builder.b(coinPack3Details);
            flowParams = builder.a();
        }
        if (pack == 4) {
            f_2.a_2 builder = com.android.billingclient.api.f_2.e();
            builder.b(coinPack4Details);
            flowParams = builder.a();
        }
        billingClient.d(this, flowParams);
    }

    // response code 7: the item is already owned, so it is granted right away
    public void purchaseRemoveAds() {
        // Builds the flow for the remove-ads product from details loaded by connectBilling. A
        // normal purchase is granted later by processPurchase, not by this method.
        f_2.a_2 builder = com.android.billingclient.api.f_2.e();
        builder.b(removeAdsDetails);
        f_2 flowParams = builder.a();
        g_2 responseCode = billingClient.d(this, flowParams);
        if (responseCode.a() == 7) {
            applyRemoveAds();
        }
    }

    /**
     * Same launch pattern as purchaseRemoveAds; the already-owned branch must set the same flag
     * that processPurchase sets for featureOneSku.
     */
    public void purchaseFeatureOne() {
        f_2.a_2 builder = com.android.billingclient.api.f_2.e();
        builder.b(featureOneDetails);
        f_2 flowParams = builder.a();
        g_2 responseCode = billingClient.d(this, flowParams);
        if (responseCode.a() == 7) {
            applyFeatureOne();
        }
    }

    /**
     * Same launch pattern; the already-owned branch goes through applyFeatureTwo, just as
     * processPurchase does for featureTwoSku.
     */
    public void purchaseFeatureTwo() {
        f_2.a_2 builder = com.android.billingclient.api.f_2.e();
        builder.b(featureTwoDetails);
        f_2 flowParams = builder.a();
        g_2 responseCode = billingClient.d(this, flowParams);
        if (responseCode.a() == 7) {
            applyFeatureTwo();
        }
    }

    /**
     * Same launch pattern; when already owned it sets GameState.isLevelComplete and fires the back
     * callback, matching the featureFourSku branch in processPurchase.
     */
    public void purchaseFeatureFour() {
        f_2.a_2 builder = com.android.billingclient.api.f_2.e();
        builder.b(featureFourDetails);
        f_2 flowParams = builder.a();
        g_2 responseCode = billingClient.d(this, flowParams);
        if (responseCode.a() == 7) {
            GameState.isLevelComplete = true;
            if (GameState.onBackPressed != null) {
                try {
                    GameState.onBackPressed.invoke();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Same launch pattern; when already owned it sets GameState.isTutorial and fires the back
     * callback, matching the featureFiveSku branch in processPurchase.
     */
    public void purchaseFeatureFive() {
        f_2.a_2 builder = com.android.billingclient.api.f_2.e();
        builder.b(featureFiveDetails);
        f_2 flowParams = builder.a();
        g_2 responseCode = billingClient.d(this, flowParams);
        if (responseCode.a() == 7) {
            GameState.isTutorial = true;
            if (GameState.onBackPressed != null) {
                try {
                    GameState.onBackPressed.invoke();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Same launch pattern; when already owned it sets all five feature flags at once, the same set
     * that processPurchase applies for unlockAllSku, so the two lists have to change together.
     */
    public void purchaseUnlockAll() {
        f_2.a_2 builder = com.android.billingclient.api.f_2.e();
        builder.b(unlockAllDetails);
        f_2 flowParams = builder.a();
        g_2 responseCode = billingClient.d(this, flowParams);
        if (responseCode.a() == 7) {
            GameState.isPaused = true;
            GameState.isLoading = true;
            GameState.isMenuOpen = true;
            GameState.isLevelComplete = true;
            GameState.isTutorial = true;
            if (GameState.onBackPressed != null) {
                try {
                    GameState.onBackPressed.invoke();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Same launch pattern; when already owned it sets GameState.isMenuOpen and fires the back
     * callback, matching the featureThreeSku branch in processPurchase.
     */
    public void purchaseFeatureThree() {
        f_2.a_2 builder = com.android.billingclient.api.f_2.e();
        builder.b(featureThreeDetails);
        f_2 flowParams = builder.a();
        g_2 responseCode = billingClient.d(this, flowParams);
        if (responseCode.a() == 7) {
            GameState.isMenuOpen = true;
            if (GameState.onBackPressed != null) {
                try {
                    GameState.onBackPressed.invoke();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Central handler for one purchase, reached both from onPurchasesUpdated and from the
     * owned-purchase replay in connectBilling. Because of that replay, every grant here must be
     * repeatable; coin packs rely on the order-id check in grantCoinPack for this.
     */
    void processPurchase(com.android.billingclient.api.j purchase) {
        // The acknowledgement result is ignored; an acknowledgement that failed would be sent
        // again on the next replay, since e() would still be false.
        b_2 acknowledgeListener = new b_2() {
            public void a(g_2 billingResult) {
            }
        };
        // Purchases whose b() is anything other than 1 are ignored entirely, so nothing is
        // granted, acknowledged or consumed for them.
        if (purchase.b() == 1) {
            StringTable.resolveString(5666376232874545021L);
            StringTable.resolveString(5666376275824217981L);
            // Only ids from the known product list enter this block; an unknown id falls through
            // to the featureOne and featureTwo checks further down, which cannot match it.
            if (purchase.d().equals(removeAdsSku) || purchase.d().equals(featureOneSku) || purchase.d().equals(featureTwoSku) || purchase.d().equals(featureThreeSku) || purchase.d().equals(featureFourSku) || purchase.d().equals(featureFiveSku) || purchase.d().equals(unlockAllSku) || purchase.d().equals(coinPack1Sku) || purchase.d().equals(coinPack2Sku) || purchase.d().equals(coinPack3Sku) || purchase.d().equals(coinPack4Sku)) {
                if (purchase.d().equals(removeAdsSku)) {
                    StringTable.resolveString(5666376082550689661L);
                    applyRemoveAds();
                }
                if (purchase.d().equals(featureOneSku)) {
                    StringTable.resolveString(5666376146975199101L);
                    applyFeatureOne();
                }
                if (purchase.d().equals(featureTwoSku)) {
                    StringTable.resolveString(5666377036033429373L);
                    applyFeatureTwo();
                }
                if (purchase.d().equals(featureThreeSku)) {
                    StringTable.resolveString(5666377096162971517L);
                    GameState.isMenuOpen = true;
                    if (GameState.onBackPressed != null) {
                        try {
                            GameState.onBackPressed.invoke();
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (purchase.d().equals(featureFourSku)) {
                    StringTable.resolveString(5666376894299508605L);
                    GameState.isLevelComplete = true;
                    if (GameState.onBackPressed != null) {
                        try {
                            GameState.onBackPressed.invoke();
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (purchase.d().equals(featureFiveSku)) {
                    StringTable.resolveString(5666376980198854525L);
                    GameState.isTutorial = true;
                    if (GameState.onBackPressed != null) {
                        try {
                            GameState.onBackPressed.invoke();
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (purchase.d().equals(unlockAllSku)) {
                    StringTable.resolveString(5666376808400162685L);
                    GameState.isPaused = true;
                    GameState.isLoading = true;
                    GameState.isMenuOpen = true;
                    GameState.isLevelComplete = true;
                    GameState.isTutorial = true;
                    if (GameState.onBackPressed != null) {
                        try {
                            GameState.onBackPressed.invoke();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Each coin pack passes its fixed pack number plus the order id a() and token c()
                // to grantCoinPack, which does the crediting and consuming.
                if (purchase.d().equals(coinPack1Sku)) {
                    grantCoinPack(1, purchase.a(), purchase.c());
                }
                if (purchase.d().equals(coinPack2Sku)) {
                    grantCoinPack(2, purchase.a(), purchase.c());
                }
                if (purchase.d().equals(coinPack3Sku)) {
                    grantCoinPack(3, purchase.a(), purchase.c());
                }
                if (purchase.d().equals(coinPack4Sku)) {
                    grantCoinPack(4, purchase.a(), purchase.c());
                }
                // When e() is false, the purchase token is acknowledged and a coloured message is
                // shown for the non-coin products. Coin packs get their message from grantCoinPack
                // instead, so none of the branches below matches them.
                if (!purchase.e()) {
                    com.android.billingclient.api.a_2.a_3 builder = com.android.billingclient.api.a_2.b();
                    builder.b(purchase.c());
                    com.android.billingclient.api.a_2 ackParams = builder.a();
                    billingClient.a(ackParams, acknowledgeListener);
                    if (GameState.currentMacro != null) {
                        if (purchase.d().equals(removeAdsSku)) {
                            String message = StringTable.resolveString(5666376675256176509L);
                            ((MainActivity) GameState.currentMacro).runOnUiThread(new ColoredToastRunnable(StringTable.resolveString(5666373303706849149L), (MainActivity) GameState.currentMacro, message));
                        }
                        if (purchase.d().equals(featureOneSku)) {
                            String message = StringTable.resolveString(5666373063188680573L);
                            ((MainActivity) GameState.currentMacro).runOnUiThread(new ColoredToastRunnable(StringTable.resolveString(5666372968699400061L), (MainActivity) GameState.currentMacro, message));
                        }
                        if (purchase.d().equals(featureTwoSku)) {
                            String message = StringTable.resolveString(5666373003059138429L);
                            ((MainActivity) GameState.currentMacro).runOnUiThread(new ColoredToastRunnable(StringTable.resolveString(5666373737498546045L), (MainActivity) GameState.currentMacro, message));
                        }
                        if (purchase.d().equals(featureThreeSku)) {
                            String message = StringTable.resolveString(5666373771858284413L);
                            ((MainActivity) GameState.currentMacro).runOnUiThread(new ColoredToastRunnable(StringTable.resolveString(5666373694548873085L), (MainActivity) GameState.currentMacro, message));
                        }
                        if (purchase.d().equals(featureFourSku)) {
                            String message = StringTable.resolveString(5666373454030704509L);
                            ((MainActivity) GameState.currentMacro).runOnUiThread(new ColoredToastRunnable(StringTable.resolveString(5666373381016260477L), (MainActivity) GameState.currentMacro, message));
                        }
                        if (purchase.d().equals(featureFiveSku)) {
                            String message = StringTable.resolveString(5666373415375998845L);
                            ((MainActivity) GameState.currentMacro).runOnUiThread(new ColoredToastRunnable(StringTable.resolveString(5666374162700308349L), (MainActivity) GameState.currentMacro, message));
                        }
                        if (purchase.d().equals(unlockAllSku)) {
                            String message = StringTable.resolveString(5666374197060046717L);
                            ((MainActivity) GameState.currentMacro).runOnUiThread(new ColoredToastRunnable(StringTable.resolveString(5666373857757630333L), (MainActivity) GameState.currentMacro, message));
                        }
                    }
                } else {
                    if (purchase.d().equals(coinPack1Sku) || purchase.d().equals(coinPack2Sku) || purchase.d().equals(coinPack3Sku) || purchase.d().equals(coinPack4Sku)) {
                        com.android.billingclient.api.h.a_2 builder = com.android.billingclient.api.h.b();
                        builder.b(purchase.c());
                        com.android.billingclient.api.h consumeParams = builder.a();
                        billingClient.b(consumeParams, new i() {
                            public void a(g_2 billingResult, String outToken) {
                            }
                        });
                    }
                }
            }
            // featureOneSku and featureTwoSku also reach these checks after the matching block
            // above, so their apply methods run a second time for the same purchase. Those methods
            // only set a flag to true and fire the callback, so the flag ends in the same state.
            if (purchase.d().equals(featureOneSku)) {
                StringTable.resolveString(5666373892117368701L);
                applyFeatureOne();
                if (!purchase.e()) {
                    com.android.billingclient.api.a_2.a_3 builder = com.android.billingclient.api.a_2.b();
                    builder.b(purchase.c());
                    com.android.billingclient.api.a_2 ackParams = builder.a();
                    billingClient.a(ackParams, acknowledgeListener);
                }
            }
            if (purchase.d().equals(featureTwoSku)) {
                StringTable.resolveString(5666373956541878141L);
                applyFeatureTwo();
                if (!purchase.e()) {
                    com.android.billingclient.api.a_2.a_3 builder = com.android.billingclient.api.a_2.b();
                    builder.b(purchase.c());
                    com.android.billingclient.api.a_2 ackParams = builder.a();
                    billingClient.a(ackParams, acknowledgeListener);
                }
            }
        }
    }

    /**
     * Builds the billing client with this activity attached and keeps it in billingClient. Only a
     * result code of 0 in the callback passed to h leads to the details query and the purchase
     * replay; any other result leaves every details slot null.
     */
    public void connectBilling() {
        c_2.a_2 builder = c_2.e(this);
        builder.c(this);
        builder.b();
        billingClient = builder.a();
        billingClient.h(new e_2() {
            public void a(g_2 billingResult) {
                if (billingResult.a() == 0) {
                    // The query covers all eleven products in one request; the type string set
                    // below applies to all of them.
                    ArrayList<String> skuList = new ArrayList<>();
                    skuList.add(removeAdsSku);
                    skuList.add(featureOneSku);
                    skuList.add(featureTwoSku);
                    skuList.add(featureThreeSku);
                    skuList.add(featureFourSku);
                    skuList.add(featureFiveSku);
                    skuList.add(unlockAllSku);
                    skuList.add(coinPack1Sku);
                    skuList.add(coinPack2Sku);
                    skuList.add(coinPack3Sku);
                    skuList.add(coinPack4Sku);
                    m.a_2 skuDetailsParams = m.c();
                    skuDetailsParams.b(skuList);
                    skuDetailsParams.c(StringTable.resolveString(5666379875006812029L));
                    try {
                        billingClient.g(skuDetailsParams.a(), new n() {
                            public void a(g_2 billingResult, List<l> skuDetailsList) {
                                // Adds up d() of features one to five as they are stored. Example:
                                // five features with d() of 990000 each give 4950000, which the
                                // formatting below divides by 1000000 to get 4.95.
                                long purchaseCostCents = 0;
                                if (skuDetailsList != null) {
                                    for (l details : skuDetailsList) {
                                        String sku = details.f();
                                        String priceAmount = details.e();
                                        StringTable.resolveString(5666379767632629629L);
                                        details.a();
                                        StringTable.resolveString(5666379810582302589L);
                                        details.c();
                                        StringTable.resolveString(5666379819172237181L);
                                        // Entries for ids outside the known list are skipped.
                                        if (!removeAdsSku.equals(sku) && !featureOneSku.equals(sku) && !featureTwoSku.equals(sku) && !featureThreeSku.equals(sku) && !featureFourSku.equals(sku) && !featureFiveSku.equals(sku) && !unlockAllSku.equals(sku) && !coinPack1Sku.equals(sku) && !coinPack2Sku.equals(sku) && !coinPack3Sku.equals(sku) && !coinPack4Sku.equals(sku)) {
                                            continue;
                                        }
                                        String displayPrice = StringTable.resolveString(5666379827762171773L);
                                        // Stores an entry only when its e() value matches one of
                                        // the listed strings. A match sets GameState.isOnline to
                                        // true, copies e() into GameState.userName and uses the
                                        // trimmed c() as the label; otherwise isOnline becomes
                                        // false and the entry is dropped. isOnline is rewritten
                                        // for every entry, so after the loop it reflects the last
                                        // entry checked.
                                        if (priceAmount.equals(StringTable.resolveString(5666375099003178877L)) || priceAmount.equals(StringTable.resolveString(5666375116183048061L)) || priceAmount.equals(StringTable.resolveString(5666375133362917245L)) || priceAmount.equals(StringTable.resolveString(5666375150542786429L)) || priceAmount.equals(StringTable.resolveString(5666375167722655613L)) || priceAmount.equals(StringTable.resolveString(5666375184902524797L)) || priceAmount.equals(StringTable.resolveString(5666375202082393981L)) || priceAmount.equals(StringTable.resolveString(5666375219262263165L)) || priceAmount.equals(StringTable.resolveString(5666374961564225405L)) || priceAmount.equals(StringTable.resolveString(5666374978744094589L)) || priceAmount.equals(StringTable.resolveString(5666374995923963773L)) || priceAmount.equals(StringTable.resolveString(5666375013103832957L)) || priceAmount.equals(StringTable.resolveString(5666375030283702141L)) || priceAmount.equals(StringTable.resolveString(5666375047463571325L)) || priceAmount.equals(StringTable.resolveString(5666375064643440509L)) || priceAmount.equals(StringTable.resolveString(5666375081823309693L)) || priceAmount.equals(StringTable.resolveString(5666375923636899709L)) || priceAmount.equals(StringTable.resolveString(5666375940816768893L)) || priceAmount.equals(StringTable.resolveString(5666375957996638077L)) || priceAmount.equals(StringTable.resolveString(5666375975176507261L)) || priceAmount.equals(StringTable.resolveString(5666375992356376445L)) || priceAmount.equals(StringTable.resolveString(5666376009536245629L)) || priceAmount.equals(StringTable.resolveString(5666376026716114813L)) || priceAmount.equals(StringTable.resolveString(5666376043895983997L)) || priceAmount.equals(StringTable.resolveString(5666375786197946237L)) || priceAmount.equals(StringTable.resolveString(5666375803377815421L)) || priceAmount.equals(StringTable.resolveString(5666375820557684605L))) {
                                            GameState.isOnline = true;
                                            GameState.userName = priceAmount;
                                            displayPrice = details.c().trim();
                                        } else {
                                            GameState.isOnline = false;
                                        }
                                        // Each matched product stores its details for the purchase
                                        // methods and its label in a numbered GameState price
                                        // field. Label 8 is skipped here because it is computed
                                        // after the loop.
                                        if (GameState.isOnline) {
                                            if (removeAdsSku.equals(sku)) {
                                                removeAdsDetails = details;
                                                GameState.priceLabel1 = displayPrice;
                                            }
                                            if (featureOneSku.equals(sku)) {
                                                featureOneDetails = details;
                                                GameState.priceLabel2 = displayPrice;
                                                purchaseCostCents += details.d();
                                            }
                                            if (featureTwoSku.equals(sku)) {
                                                featureTwoDetails = details;
                                                GameState.priceLabel3 = displayPrice;
                                                purchaseCostCents += details.d();
                                            }
                                            if (featureThreeSku.equals(sku)) {
                                                featureThreeDetails = details;
                                                GameState.priceLabel4 = displayPrice;
                                                purchaseCostCents += details.d();
                                            }
                                            if (featureFourSku.equals(sku)) {
                                                featureFourDetails = details;
                                                GameState.priceLabel5 = displayPrice;
                                                purchaseCostCents += details.d();
                                            }
                                            if (featureFiveSku.equals(sku)) {
                                                featureFiveDetails = details;
                                                GameState.priceLabel6 = displayPrice;
                                                purchaseCostCents += details.d();
                                            }
                                            if (unlockAllSku.equals(sku)) {
                                                unlockAllDetails = details;
                                                GameState.priceLabel7 = displayPrice;
                                            }
                                            if (coinPack1Sku.equals(sku)) {
                                                coinPack1Details = details;
                                                GameState.priceLabel9 = displayPrice;
                                            }
                                            if (coinPack2Sku.equals(sku)) {
                                                coinPack2Details = details;
                                                GameState.priceLabel10 = displayPrice;
                                            }
                                            if (coinPack3Sku.equals(sku)) {
                                                coinPack3Details = details;
                                                GameState.priceLabel11 = displayPrice;
                                            }
                                            if (coinPack4Sku.equals(sku)) {
                                                coinPack4Details = details;
                                                GameState.priceLabel12 = displayPrice;
                                            }
                                        }
                                    }
                                }
                                // Non-breaking spaces are turned into plain spaces so the split
                                // below can find a space-like separator in the formatted price.
                                String unlockAllPrice = GameState.priceLabel7.replace('\u00A0', ' ');
                                String currencySymbol;
                                try {
                                    // Takes the part after the first separator of the unlock-all
                                    // label as the currency text. If the label has no separator,
                                    // index 1 is out of range and the fallback string is used.
                                    currencySymbol = unlockAllPrice.split(StringTable.resolveString(5666379832057139069L))[1];
                                } catch (Exception ignored) {
                                    currencySymbol = StringTable.resolveString(5666379840647073661L);
                                }
                                // Formats the summed value from the loop with the default locale
                                // and appends the currency text taken from the unlock-all label.
                                GameState.priceLabel8 = String.format(Locale.getDefault(), StringTable.resolveString(5666379844942040957L), purchaseCostCents / 1000000.0f) + StringTable.resolveString(5666379866416877437L) + currencySymbol;
                            }
                        });
                    } catch (Exception ignored) {
                    }
                    // Runs right after the details request is sent, without waiting for its
                    // callback. That ordering is harmless because processPurchase never reads the
                    // details slots.
                    List<com.android.billingclient.api.j> purchaseList = billingClient.f(StringTable.resolveString(5666379900776615805L)).a();
                    // Replays every purchase the store reports as owned each time billing
                    // connects, which is why processPurchase grants must be repeatable.
                    if (purchaseList != null) {
                        for (com.android.billingclient.api.j purchase : purchaseList) {
                            processPurchase(purchase);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts feedback and a snapshot of progress, ad counters and device info on a new thread,
     * since Android forbids network calls on the main thread. Every failure is swallowed, so the
     * caller never learns whether the upload worked.
     */
    public void sendFeedback(final String feedback, final int rating) {
        final MainActivity context = this;
        new Thread() {
            public void run() {
                try {
                    // The country comes from the resources configuration, while the language
                    // further down comes from Locale.getDefault, so the two can describe different
                    // locales.
                    String isoCountry = context.getResources().getConfiguration().locale.getISO3Country().toUpperCase();
                    HttpURLConnection connection = (HttpURLConnection) new URL(StringTable.resolveString(5666377203537153917L)).openConnection();
                    connection.setRequestMethod(StringTable.resolveString(5666378208559501181L));
                    OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StringTable.resolveString(5666378230034337661L)));
                    String dataFields = StringTable.resolveString(5666377980926234493L) + feedback;
                    dataFields += StringTable.resolveString(5666378028170874749L) + rating;
                    dataFields += StringTable.resolveString(5666378075415515005L) + GameState.lastMessage;
                    dataFields += StringTable.resolveString(5666377847782248317L) + Settings2.bestLevel + StringTable.resolveString(5666377766177869693L) + Counters.goldStarTotal + StringTable.resolveString(5666377779062771581L) + Counters.blueStarTotal + StringTable.resolveString(5666377791947673469L) + Counters.slotCount + StringTable.resolveString(5666377804832575357L) + Counters.heartCount;
                    dataFields += StringTable.resolveString(5666377817717477245L) + Settings2.lastLevelPlayed + StringTable.resolveString(5666378801264988029L) + Settings2.lastLevelCleared;
                    dataFields += StringTable.resolveString(5666378539271982973L) + Settings2.firstPlayDate + StringTable.resolveString(5666378629466296189L) + Settings2.launchCount;
                    dataFields += StringTable.resolveString(5666378642351198077L) + Settings2.saveVersion;
                    dataFields += StringTable.resolveString(5666378436192767869L) + Settings2.totalPlaySeconds + StringTable.resolveString(5666378277278977917L) + GameState.lives + StringTable.resolveString(5666378307343748989L) + GameState.isBonusActive;
                    dataFields += StringTable.resolveString(5666378337408520061L) + Settings2.admobInterstitials + StringTable.resolveString(5666379260826488701L) + Settings2.unityInterstitials + StringTable.resolveString(5666379273711390589L) + Settings2.unity2Interstitials + StringTable.resolveString(5666379286596292477L) + Settings2.missedInterstitials;
                    dataFields += StringTable.resolveString(5666379299481194365L) + Settings2.admobRewarded + StringTable.resolveString(5666379123387535229L) + Settings2.unityRewarded + StringTable.resolveString(5666379136272437117L) + Settings2.unity2Rewarded + StringTable.resolveString(5666379149157339005L) + Settings2.missedRewarded;
                    int sdk = Build.VERSION.SDK_INT;
                    String release = Build.VERSION.RELEASE;
                    String systemInfo = StringTable.resolveString(5666379162042240893L) + release + StringTable.resolveString(5666379200696946557L) + sdk + StringTable.resolveString(5666379213581848445L);
                    // The default version string is kept only when the package lookup below fails.
                    String version = StringTable.resolveString(5666378947293876093L);
                    try {
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        version = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    dataFields += StringTable.resolveString(5666378964473745277L);
                    dataFields += StringTable.resolveString(5666378973063679869L) + version + StringTable.resolveString(5666379054668058493L) + systemInfo;
                    String languageInfo = StringTable.resolveString(5666379067552960381L) + Locale.getDefault().getISO3Language().toUpperCase() + StringTable.resolveString(5666378921524072317L) + isoCountry;
                    languageInfo += StringTable.resolveString(5666378934408974205L) + GameState.userName;
                    languageInfo += StringTable.resolveString(5666375373881085821L) + Settings2.lastLevelName;
                    dataFields += languageInfo;
                    // getOutputStream already opened the connection, so the connect() after
                    // writing has no further effect; getResponseCode is the call that waits for
                    // the server's reply before disconnecting.
                    writer.write(StringTable.resolveString(5666375412535791485L) + dataFields);
                    writer.flush();
                    writer.close();
                    outputStream.close();
                    connection.connect();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception ignored) {
                }
            }
        }.start();
    }

    /**
     * Does nothing when the request failed, so the player simply sees no review prompt. On success
     * the flow is launched on the UI thread; the null checks cover an exitless case where
     * reviewManager was never created, and the completion result is discarded.
     */
    public void onReviewInfoReceived(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();
            runOnUiThread(() -> {
                if (reviewManager != null && reviewInfo != null) {
                    Task<Void> launchTask = reviewManager.launchReviewFlow(this, reviewInfo);
                    launchTask.addOnCompleteListener(NoopTaskListener.instance);
                }
            });
        }
    }

    /**
     * Creates a fresh review manager on every call and replaces the static one; the request's
     * result goes to onReviewInfoReceived.
     */
    public void requestInAppReview() {
        reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> requestTask = reviewManager.requestReviewFlow();
        requestTask.addOnCompleteListener(this::onReviewInfoReceived);
    }

    /**
     * Chooses between Unity and AdMob interstitials. adProviderOrder 0 alternates using
     * nextInterstitialProvider, 1 prefers AdMob, 2 prefers Unity; any other value leaves -1, which
     * counts as a missed ad.
     */
    public void showBestInterstitial() {
        boolean unityReady = UnityAds.isReady(unityInterstitialPlacement);
        boolean admobReady = (interstitialAd != null);
        // 0 = Unity Ads, 1 = AdMob, -1 = nothing loaded
        int selectedProvider = -1;

        if (GameState.adProviderOrder == 0) {
            // Example for order 0: nextInterstitialProvider is 1 and both are ready, so AdMob is
            // chosen and the toggle becomes 0, making Unity the choice next time. If only Unity
            // were ready, the fallback below picks Unity and the toggle is set to 1, so AdMob is
            // tried first again.
            if (unityReady && GameState.nextInterstitialProvider == 0) selectedProvider = 0;
            if (admobReady && GameState.nextInterstitialProvider == 1) selectedProvider = 1;
            if (selectedProvider == -1) {
                if (unityReady) {
                    selectedProvider = 0;
                } else if (admobReady) {
                    selectedProvider = 1;
                }
            }
        } else if (GameState.adProviderOrder == 1) {
            selectedProvider = admobReady ? 1 : -1;
            if (selectedProvider == -1 && unityReady) {
                selectedProvider = 0;
            }
        } else if (GameState.adProviderOrder == 2) {
            selectedProvider = unityReady ? 0 : -1;
            if (selectedProvider == -1 && admobReady) {
                selectedProvider = 1;
            }
        }

        // For both providers the stats are saved and milestones checked before show is called, so
        // the counts are recorded even if the show itself fails.
        if (selectedProvider == 0) {
            logAnalyticsEvent("pub_I");
            logAnalyticsEvent("pub_I_un");
            GameState.lastInterstitialMillis = System.currentTimeMillis();
            GameState.isAdShowing = true;
            GameState.lastMessage += StringTable.resolveString(5666386124184227709L);
            Settings2.unityInterstitials = Strings.add(Settings2.unityInterstitials, 1);
            GameState.nextInterstitialProvider = 1;
            GameManager.saveAdStats();
            GameManager.checkAdMilestones();
            UnityAds.show(this, unityInterstitialPlacement);
        } else if (selectedProvider == 1) {
            logAnalyticsEvent("pub_I");
            logAnalyticsEvent("pub_I_mo");
            GameState.lastInterstitialMillis = System.currentTimeMillis();
            GameState.isAdShowing = true;
            GameState.lastMessage += StringTable.resolveString(5666386154248998781L);
            Settings2.admobInterstitials = Strings.add(Settings2.admobInterstitials, 1);
            GameState.nextInterstitialProvider = 0;
            GameManager.saveAdStats();
            GameManager.checkAdMilestones();
            interstitialAd.show(this);
        } else {
            logAnalyticsEvent("pub_I_non_caricata");
            GameState.lastMessage += StringTable.resolveString(5666386184313769853L);
            Settings2.missedInterstitials = Strings.add(Settings2.missedInterstitials, 1);
            GameManager.saveAdStats();
            // Backdates the last-shown time by twice interstitialIntervalMs; with an interval of
            // 60000 ms it is stored as 120000 ms before now. isNetworkAvailable is then called for
            // its side effect of requesting ads, and its result is ignored.
            GameState.lastInterstitialMillis = System.currentTimeMillis() - GameState.interstitialIntervalMs * 2;
            isNetworkAvailable();
        }
    }

    /**
     * Logs only when analytics has been initialised and GameState.musicEnabled is false; the event
     * name also serves as the single bundle key and value.
     */
    public void logAnalyticsEvent(String event) {
        if (firebaseAnalytics != null && !GameState.musicEnabled) {
            Bundle params = Strings.bundleOf(event, event);
            firebaseAnalytics.logEvent(event, params);
        }
    }

    /**
     * Same guard as logAnalyticsEvent, but the one bundle entry uses the caller's key and value.
     */
    public void logAnalyticsEventWithParam(String event, String paramKey, String paramValue) {
        if (firebaseAnalytics != null && !GameState.musicEnabled) {
            Bundle params = Strings.bundleOf(paramKey, paramValue);
            firebaseAnalytics.logEvent(event, params);
        }
    }

    /**
     * Creates the logger on first use; logging errors are swallowed so analytics can never
     * interrupt the caller.
     */
    public void logFacebookEvent(String eventName) {
        if (appEventsLogger == null) {
            appEventsLogger = AppEventsLogger.newLogger(this);
        }
        try {
            appEventsLogger.logEvent(eventName);
        } catch (Exception ignored) {
        }
    }

    /**
     * eventType 1 and 2 each pick a fixed event name and parameter key for the value passed in;
     * any other type logs nothing, though the logger is still created.
     */
    public void logFacebookParamEvent(int eventType, String param) {
        if (appEventsLogger == null) {
            appEventsLogger = AppEventsLogger.newLogger(this);
        }
        try {
            if (eventType == 1) {
                Bundle params = new Bundle();
                params.putString(StringTable.resolveString(5666390066964205437L), param);
                appEventsLogger.logEvent(StringTable.resolveString(5666389830741004157L), params);
            } else if (eventType == 2) {
                Bundle params = new Bundle();
                params.putString(StringTable.resolveString(5666386364702396285L), param);
                appEventsLogger.logEvent(StringTable.resolveString(5666386429126905725L), params);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Callable from any thread, because the toast runnable is posted to the UI thread.
     */
    public void showColoredMessage(String message, String backgroundColor) {
        runOnUiThread(new ColoredToastRunnable(backgroundColor, this, message));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set first: purchase, ad and billing code casts GameState.currentMacro back to
        // MainActivity to show messages.
        GameState.currentMacro = this;
        GameState.services = new GameServices(this);
        // Fixed to false here, before the background threads and the ad and analytics setup read
        // it, so analytics logging stays on and the primary ad unit ids are used.
        GameState.musicEnabled = false;
        // 78 is only the fallback; it is replaced by the installed package's versionCode when the
        // lookup below succeeds.
        GameState.versionCode = 78;
        GameState.shareText = StringTable.resolveString(5666374845600108413L);
        GameState.allLevelsUnlocked = false;
        GameState.debugMode = false;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            GameState.appVersion = packageInfo.versionName;
            GameState.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        StringTable.resolveString(5666389448488914813L);
        // The extra is read as a string first and falls back to an int. Example: a string "12 " is
        // trimmed and parsed to 12; an int extra makes getString return null, so trim throws and
        // getInt supplies the value; a non-numeric string fails both and ends as 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean hasDiamondAmount = extras.containsKey(StringTable.resolveString(5666374772585664381L));
            if (hasDiamondAmount) {
                int diamondAmount;
                try {
                    diamondAmount = Integer.parseInt(extras.getString(StringTable.resolveString(5666374772585664381L)).trim());
                } catch (Exception ignored) {
                    diamondAmount = extras.getInt(StringTable.resolveString(5666374772585664381L), 0);
                }
                GameState.purchaseCount = diamondAmount;
            }
        }
        final MainActivity context = this;
        // Firebase setup runs off the UI thread. Crashlytics collection is switched off and the
        // messaging token is fetched only when musicEnabled is true; until this thread assigns
        // firebaseAnalytics, log calls are dropped.
        new Thread() {
            public void run() {
                try {
                    if (GameState.musicEnabled) {
                        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
                    }
                } catch (Exception ignored) {
                }
                try {
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    if (!GameState.musicEnabled) {
                        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
                    }
                    if (GameState.musicEnabled) {
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(FirebaseTokenListener.instance);
                    }
                } catch (Exception ignored) {
                }
            }
        }.start();
        GameState.scoreUnit = getApplicationContext().getPackageName();
        final UnityAdsListener unityListener = new UnityAdsListener();
        // Unity Ads is initialised on its own thread; the third argument is the SDK's test-mode
        // flag, which follows musicEnabled. The listener is added right after, so finish events
        // reach UnityAdsListener.
        new Thread() {
            public void run() {
                UnityAds.initialize(context, unityGameId, GameState.musicEnabled);
                UnityAds.addListener(unityListener);
            }
        }.start();
        // The launch link is stored only when the intent carries a data URI; any error reading the
        // intent is ignored.
        try {
            Intent launchIntent = getIntent();
            Uri uriData = launchIntent.getData();
            String dataString = launchIntent.getDataString();
            if (uriData != null) {
                GameState.launchLink = dataString;
            }
        } catch (Exception ignored) {
        }
        // Requests an RGBA8888 surface with a 16-bit depth buffer and 2 multisample samples, keeps
        // the screen awake and allows 10 sounds at once.
        com.badlogic.gdx.backends.android.AndroidApplicationConfiguration config = new com.badlogic.gdx.backends.android.AndroidApplicationConfiguration();
        config.useWakelock = true;
        config.numSamples = 2;
        config.maxSimultaneousSounds = 10;
        config.r = 8;
        config.g = 8;
        config.b = 8;
        config.a = 8;
        config.depth = 16;
        GameScreen gameScreen = new GameScreen();
        GameState.chatText = new com.badlogic.gdx.utils.a_2(121, 78.2, 66.1, 56.2, 56.2).a(getApplicationContext());
        // Starts libGDX with GameScreen; it comes last so every GameState field set above is ready
        // before the game code runs.
        initialize(gameScreen, config);
    }

    /**
     * Calls exitApp on destroy. When exitApp started the finish itself, this means it runs a
     * second time.
     */
    protected void onDestroy() {
        super.onDestroy();
        exitApp();
    }

    /**
     * The whole choice runs on the UI thread. It follows the same provider-order rules as
     * showBestInterstitial, with the second Unity placement used only as a last fallback after
     * both preferred sources are missing.
     */
    public void showBestRewarded() {
        runOnUiThread(() -> {
            boolean firstReady = UnityAds.isReady(unityRewardedPlacement);
            boolean secondReady = UnityAds.isReady(unityRewardedPlacementAlt);
            boolean admobReady = (rewardedAd != null);
            // 0 = Unity Ads, 1 = AdMob, 2 = second Unity placement, -1 = nothing loaded
            int selectedAd = -1;

            if (GameState.adProviderOrder == 0) {
                // Example for order 0: nextRewardedProvider is 0 but only AdMob is ready, so the
                // fallback picks AdMob and sets the toggle back to 0, which makes Unity the first
                // choice again next time.
                if (firstReady && GameState.nextRewardedProvider == 0) selectedAd = 0;
                if (admobReady && GameState.nextRewardedProvider == 1) selectedAd = 1;
                if (selectedAd == -1) {
                    if (firstReady) {
                        selectedAd = 0;
                    } else if (admobReady) {
                        selectedAd = 1;
                    }
                }
                if (selectedAd == -1 && secondReady) {
                    selectedAd = 2;
                }
            } else if (GameState.adProviderOrder == 1) {
                selectedAd = admobReady ? 1 : -1;
                if (selectedAd == -1 && firstReady) {
                    selectedAd = 0;
                }
                if (selectedAd == -1 && secondReady) {
                    selectedAd = 2;
                }
            } else if (GameState.adProviderOrder == 2) {
                selectedAd = firstReady ? 0 : -1;
                if (selectedAd == -1 && admobReady) {
                    selectedAd = 1;
                }
                if (selectedAd == -1 && secondReady) {
                    selectedAd = 2;
                }
            }

            if (selectedAd == 0) {
                logAnalyticsEvent("pub_R");
                logAnalyticsEvent("pub_R_un");
                GameState.isAdShowing = true;
                GameState.lastMessage += StringTable.resolveString(5666386214378540925L);
                Settings2.unityRewarded = Strings.add(Settings2.unityRewarded, 1);
                GameState.nextRewardedProvider = 1;
                GameManager.saveAdStats();
                GameManager.checkAdMilestones();
                UnityAds.show(this, unityRewardedPlacement);
                isNetworkAvailable();
            } else if (selectedAd == 1) {
                logAnalyticsEvent("pub_R");
                logAnalyticsEvent("pub_R_mo");
                GameState.isAdShowing = true;
                GameState.lastMessage += StringTable.resolveString(5666385969565405053L);
                Settings2.admobRewarded = Strings.add(Settings2.admobRewarded, 1);
                GameState.nextRewardedProvider = 0;
                GameManager.saveAdStats();
                GameManager.checkAdMilestones();
                rewardedAd.show(this, new RewardEarnedListener(this));
            } else if (selectedAd == 2) {
                logAnalyticsEvent("pub_R");
                logAnalyticsEvent("pub_R_u2");
                GameState.isAdShowing = true;
                GameState.lastMessage += StringTable.resolveString(5666385999630176125L);
                Settings2.unity2Rewarded = Strings.add(Settings2.unity2Rewarded, 1);
                GameManager.saveAdStats();
                GameManager.checkAdMilestones();
                UnityAds.show(this, unityRewardedPlacementAlt);
                isNetworkAvailable();
            } else {
                logAnalyticsEvent("pub_R_non_caricata");
                GameState.lastMessage += StringTable.resolveString(5666386029694947197L);
                Settings2.missedRewarded = Strings.add(Settings2.missedRewarded, 1);
                GameManager.saveAdStats();
                if (GameState.currentMacro != null) {
                    String translatedMsg = Localization.translate(StringTable.resolveString(5666386059759718269L));
                    ((MainActivity) GameState.currentMacro).showColoredMessage(translatedMsg, StringTable.resolveString(5666386798494093181L));
                }
                isNetworkAvailable();
            }
        });
    }

    /**
     * Code 0 with a list processes every purchase. Code 0 with a null list matches neither earlier
     * branch and falls through to the generic message; code 1 gets its own message.
     */
    public void onPurchasesUpdated(g_2 billingResult, List<com.android.billingclient.api.j> purchaseList) {
        if (billingResult.a() == 0 && purchaseList != null) {
            for (com.android.billingclient.api.j purchase : purchaseList) {
                processPurchase(purchase);
            }
        } else if (billingResult.a() == 1) {
            if (GameState.currentMacro != null) {
                ((MainActivity) GameState.currentMacro).runOnUiThread(new ColoredToastRunnable(StringTable.resolveString(5666375764723109757L), (MainActivity) GameState.currentMacro, StringTable.resolveString(5666375893572128637L)));
            }
        } else if (GameState.currentMacro != null) {
            ((MainActivity) GameState.currentMacro).runOnUiThread(new ColoredToastRunnable(StringTable.resolveString(5666376494867550077L), (MainActivity) GameState.currentMacro, StringTable.resolveString(5666375524204941181L)));
        }
    }

    /**
     * The ad references are kept while an ad is on screen and cleared otherwise. The gate is
     * closed, analytics is dropped, billing is called with c() when a client exists, and the task
     * is finished and removed from recents.
     */
    public void exitApp() {
        StringTable.resolveString(5666374587902070653L);
        if (!GameState.isAdShowing) {
            interstitialAd = null;
            rewardedAd = null;
        }
        GameState.physicsDoneGate.close();
        firebaseAnalytics = null;
        if (billingClient != null) {
            billingClient.c();
        }
        finishAndRemoveTask();
    }

    /**
     * Besides reporting connectivity, this schedules loads on the UI thread for any missing ad,
     * which is why the show methods call it after showing or missing. It returns false when there
     * is no active network.
     */
    public boolean isNetworkAvailable() {
        if (interstitialAd == null) {
            runOnUiThread(this::loadInterstitialAd);
        }
        if (rewardedAd == null) {
            runOnUiThread(this::loadRewardedAd);
        }
        ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Looks only at rewarded sources: the AdMob rewarded ad or either Unity rewarded placement.
     * Interstitial readiness is not considered.
     */
    public boolean hasAdReady() {
        return rewardedAd != null || UnityAds.isReady(unityRewardedPlacement) || UnityAds.isReady(unityRewardedPlacementAlt);
    }

    // there is no banner view in this app
    public void openBanner(boolean show) {
    }

    /**
     * Posts initMobileAds to the UI thread. Repeated calls initialise again, but the load methods
     * still skip any ad that is already held.
     */
    public void updateActivity() {
        runOnUiThread(this::initMobileAds);
    }

    /**
     * Posts an OpenStoreRunnable to the UI thread, passing this activity twice along with the
     * flag.
     */
    public void openStorePage(boolean showToastAfter) {
        runOnUiThread(new OpenStoreRunnable(this, showToastAfter, this));
    }
}
