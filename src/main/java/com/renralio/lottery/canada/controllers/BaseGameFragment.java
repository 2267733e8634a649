/*
 * Base fragment for the game lists; it takes swipe-to-refresh callbacks and declares the fetch
 * that subclasses implement. renderAdMobAdvertisement picks a banner from the ad partner string
 * and the ids in the configuration. The AdMob smart banner and the Facebook banner fall back to
 * MoPub through one shared Runnable when loading fails. MoPub is also chosen directly.
 */
package com.renralio.lottery.canada.controllers;

import android.app.Activity;
import android.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.models.AppConfiguration;

/**
 * Base of the game lists: pulls new drawings on a swipe and shows the banner of the chosen ad
 * partner the way the screens do.
 */
public abstract class BaseGameFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected abstract void fetchNewDrawings(boolean prepend);

    /**
     * Puts the banner of adPartner ("admob smart", "admob large", "mopub" or "facebook") into the
     * fragment's adViewContainer; a failed AdMob smart or Facebook banner falls back to MoPub.
     */
    protected void renderAdMobAdvertisement(AppConfiguration configuration, String adPartner) {
        Activity activity = getActivity();
        // getView() is dereferenced here, so this method may only run once the fragment's view
        // exists.
        final ViewGroup adLayout = (ViewGroup) getView().findViewById(R.id.adViewContainer);
        final MoPubView moPubView = (MoPubView) getView().findViewById(R.id.mopubAdview);
        // A layout without either container gets no ad at all, and the method returns quietly.
        if (adLayout == null || moPubView == null) return;

        // A null configuration leaves all three ids null, so each banner uses its fixed default id
        // string.
        String adUnitId = configuration == null ? null : configuration.getAdUnitId();
        String facebookBannerId = configuration == null ? null : configuration.getFacebookBannerId();
        String moPubBannerId = configuration == null ? null : configuration.getMoPubBannerId();
        final String moPubAdUnitId = moPubBannerId == null || moPubBannerId.equals("")
                ? "YOUR_MOPUB_BANNER_AD_UNIT_ID" : moPubBannerId;
        // Shared fallback: it hides the AdMob or Facebook container and shows and loads the MoPub
        // view, so only one banner area is visible.
        final Runnable showMoPub = new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(View.GONE);
                moPubView.setVisibility(View.VISIBLE);
                moPubView.setAdUnitId(moPubAdUnitId);
                moPubView.loadAd();
            }
        };

        // Worked example: "mopub" goes straight to MoPub, "facebook" goes to Facebook, and
        // anything else, including null, goes to AdMob, with "admob large" as the only case that
        // picks LARGE_BANNER.
        if ("mopub".equals(adPartner)) {
            showMoPub.run();
        } else if ("facebook".equals(adPartner)) {
            adLayout.setVisibility(View.VISIBLE);
            com.facebook.ads.AdView fAdView = new com.facebook.ads.AdView(activity,
                    facebookBannerId == null || facebookBannerId.equals("") ? "YOUR_FACEBOOK_BANNER_PLACEMENT_ID" : facebookBannerId,
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adLayout.addView(fAdView);
            fAdView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    showMoPub.run();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }
            });
            fAdView.loadAd();
        } else {
            adLayout.setVisibility(View.VISIBLE);
            AdView mAdView = new AdView(activity);
            mAdView.setAdSize("admob large".equals(adPartner) ? AdSize.LARGE_BANNER : AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adUnitId == null ? "YOUR_ADMOB_BANNER_AD_UNIT_ID" : adUnitId);
            // Only the smart banner gets a failure listener, so a failed large banner leaves the
            // container visible with no MoPub fallback.
            if (!"admob large".equals(adPartner)) {
                mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        showMoPub.run();
                    }
                });
            }
            adLayout.addView(mAdView);
            // The banner is added to the container before loading, so it appears as soon as the ad
            // arrives.
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }
}
