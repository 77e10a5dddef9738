// A stand-in for Unity Ads (3.x API): no placement is ready unless a test marks it; a shown ad completes only if a test sets payOutForTest.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class UnityAds {
    public static final Set<String> readyForTest = new CopyOnWriteArraySet<>();
    public static boolean payOutForTest = false;

    private static final CopyOnWriteArrayList<IUnityAdsListener> listeners = new CopyOnWriteArrayList<>();

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        return readyForTest.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        readyForTest.remove(placementId);
        FinishState result = payOutForTest ? FinishState.COMPLETED : FinishState.SKIPPED;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener listener : listeners) {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, result);
            }
        });
    }
}
