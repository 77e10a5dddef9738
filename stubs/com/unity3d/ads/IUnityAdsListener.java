// A stand-in for Unity Ads' IUnityAdsListener (3.x listener API).
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);
}
