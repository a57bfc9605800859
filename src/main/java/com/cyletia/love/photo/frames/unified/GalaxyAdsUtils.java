/*
 * Loads and shows AdMob app-open, interstitial and native ads for the app. It registers itself for
 * activity callbacks and process lifecycle events, keeps the latest started or resumed activity as
 * the host for full-screen ads, and tries an app-open ad when the app comes to the foreground.
 * Interstitial and app-open ads share one pacing state (adCount, timeCompleted and
 * mCountDownTimer), so after a full-screen ad is dismissed the next one waits until the timer
 * finishes. Loading starts from the constructor or from loadAllAds, and only when the application
 * reports consent.
 */
package com.cyletia.love.photo.frames.unified;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GalaxyAdsUtils implements LifecycleObserver, Application.ActivityLifecycleCallbacks {


    /**
     * Application used as the Context for every ad load and as the source of the consent flag
     * checked before loading or showing.
     */
    private final MyApplication myApplication;
    /**
     * Count of full-screen ads dismissed; while it is 0 the first ad may show without waiting for
     * the timer.
     */
    public int adCount=0;
    /**
     * Set true when the pacing timer finishes and set back to false by each tick while it runs, so
     * it stays true until the timer is started again.
     */
    public boolean timeCompleted=false;
    public CountDownTimer mCountDownTimer;
    /**
     * Pacing interval in milliseconds: 45000 means 45 seconds between full-screen ads, with a tick
     * every 50 ms.
     */
    public int timeDuration=45000;
    @Nullable
    private AppOpenAd appOpenAd = null;
    /**
     * True while an interstitial or app-open ad is on screen; while it is set, showOpenAd only
     * tries to load.
     */
    private boolean isFullScreenAdShowing;
    public AppOpenAd.AppOpenAdLoadCallback openAdLoadCallback;
    /**
     * Host activity for show calls, updated on start and resume and cleared when that activity is
     * destroyed; it may be null.
     */
    private Activity currentActivity;
    public InterstitialAd interstitial;
    public AdRequest adRequest;
    public boolean reloadAds;
    public NativeAdData launchNativeAd;
    public NativeAdData shareNativeAd;
    public NativeAdData galleryNativeAd;
    /**
     * View inflated by the latest refreshAd load, kept so destroyRefreshNative can release it.
     */
    public NativeAdView refreshNativeAdView;

    /**
     * Listener from the latest displayInterstitial call; its passActivity runs either at once or
     * from the interstitial's dismiss or failure callback.
     */
    private OnAdCloseListener onAdCloseListener;

    /**
     * Each of these three helpers stores a loaded ad in its holder and marks it loaded;
     * loadSingleNativeAd creates the holder before starting the load that calls it.
     */
    private static void onGalleryAdLoaded(GalaxyAdsUtils organizerAdsUtils, NativeAd nativeAd) {
        organizerAdsUtils.galleryNativeAd.setNativeAppAd(nativeAd);
        organizerAdsUtils.galleryNativeAd.setAdLoaded(true);
    }

    private static void onShareAdLoaded(GalaxyAdsUtils organizerAdsUtils, NativeAd nativeAd) {
        organizerAdsUtils.shareNativeAd.setNativeAppAd(nativeAd);
        organizerAdsUtils.shareNativeAd.setAdLoaded(true);
    }

    private static void onLaunchAdLoaded(GalaxyAdsUtils organizerAdsUtils, NativeAd nativeAd) {
        organizerAdsUtils.launchNativeAd.setNativeAppAd(nativeAd);
        organizerAdsUtils.launchNativeAd.setAdLoaded(true);
    }

    /**
     * Wires the layout's asset views into adView by id, fills them from nativeAd, registers the
     * ad, and then hides view once the ad is bound.
     */
    private void populateUnifiedNativeAdView(View view, NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Makes any ImageView added inside the media view adjust its bounds to the image's aspect
        // ratio.
        mediaView.setOnHierarchyChangeListener(new ImageAdjustingHierarchyListener());
        adView.setMediaView(mediaView);

        mediaView.setOnHierarchyChangeListener(new ImageAdjustingHierarchyListener());

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        // Each optional asset below is hidden when null and made visible otherwise; setting
        // visibility both ways matters when the same adView is filled again with a different ad.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        // Called after every asset view is assigned, so the ad is registered against the finished
        // view.
        adView.setNativeAd(nativeAd);

        view.setVisibility(View.GONE);
    }

    /**
     * Loads a new native ad and, on success, inflates ad_unified, takes its R.id.ad view, fills it
     * and replaces whatever layoutNative held.
     */
    public void refreshAd(FrameLayout layoutNative, View view) {
        AdLoader.Builder builder = new AdLoader.Builder(myApplication, myApplication.getString(R.string.admob_content_unit_id));

        builder.forNativeAd(
                nativeAd -> {
                    LayoutInflater inflater = (LayoutInflater) myApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    refreshNativeAdView = (NativeAdView) inflater.inflate(R.layout.ad_unified, null).findViewById(R.id.ad);
                    populateUnifiedNativeAdView(view, nativeAd, refreshNativeAdView);
                    layoutNative.removeAllViews();
                    layoutNative.addView(refreshNativeAdView);
                });

        // The listener overrides nothing, so a failed load changes nothing and layoutNative keeps
        // its current contents.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Registering here lets currentActivity tracking and onStart work for the whole life of the
     * app; ads load at once only if consent is already given.
     */
    public GalaxyAdsUtils(MyApplication myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (myApplication.getConsentStatus()){
            loadAllAds();
        }

    }

    private AdRequest getAdRequest() {

        return new AdRequest.Builder().build();
    }

    /**
     * A fresh request is stored in adRequest; success replaces interstitial, and failure sets it
     * to null so the next displayInterstitial call starts another load.
     */
    private void loadInterstitial() {
        this.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this.myApplication, myApplication.getString(R.string.interstitial_id), this.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                GalaxyAdsUtils.this.interstitial = interstitialAd;

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                GalaxyAdsUtils.this.interstitial = null;
                System.out.println("ssssssssss " + loadAdError.getMessage());
                System.out.println("ssssssssss " + loadAdError.getCode());
            }
        });
    }

    /**
     * Releases the listener stored by displayInterstitial; it does nothing when none is stored.
     */
    public void destroyInterListener() {
        if (onAdCloseListener != null) {
            onAdCloseListener = null;

        }
    }

    /**
     * Destroys the native ad view created by refreshAd and clears the field; calling it again does
     * nothing.
     */
    public void destroyRefreshNative() {
        if (refreshNativeAdView !=null){
            refreshNativeAdView.destroy();
            refreshNativeAdView=null;
        }
    }

    /**
     * Shows the interstitial when consent is given, an ad is loaded and pacing allows it;
     * otherwise calls passActivity right away, starting a load first when pacing allowed a show
     * but no ad was ready.
     */
    public void displayInterstitial(OnAdCloseListener onAdCloseListener) {

        this.onAdCloseListener = onAdCloseListener;
        if (myApplication.getConsentStatus()) {
            if (this.interstitial != null) {
                // The callback is set on every call so it reaches the latest listener; the
                // references are cleared when the ad shows, so the same ad is never shown twice.
                this.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {

                        isFullScreenAdShowing = true;
                        GalaxyAdsUtils.this.interstitial = null;
                        GalaxyAdsUtils.this.adRequest = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                        GalaxyAdsUtils.this.interstitial = null;
                        GalaxyAdsUtils.this.adRequest = null;
                        isFullScreenAdShowing = false;
                        GalaxyAdsUtils.this.onAdCloseListener.passActivity();
                        if (GalaxyAdsUtils.this.interstitial != null) {
                            GalaxyAdsUtils.this.interstitial.setFullScreenContentCallback(null);
                        }

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        GalaxyAdsUtils.this.interstitial = null;
                        GalaxyAdsUtils.this.adRequest = null;
                        isFullScreenAdShowing = false;

                        // A dismissal counts toward pacing: the timer is created if needed and
                        // restarted for timeDuration, a new interstitial is requested, and then
                        // the caller continues through passActivity.
                        adCount++;
                        if (mCountDownTimer==null) {
                            mCountDownTimer = new CountDownTimer(timeDuration, 50) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    timeCompleted=false;
                                }

                                @Override
                                public void onFinish() {
                                    timeCompleted=true;
                                }
                            };
                        }
                        mCountDownTimer.start();
                        loadInterstitial();
                        GalaxyAdsUtils.this.onAdCloseListener.passActivity();
                        if (GalaxyAdsUtils.this.interstitial != null) {
                            GalaxyAdsUtils.this.interstitial.setFullScreenContentCallback(null);
                        }
                    }
                });
            }

            // Pacing rule, read as (timer not done and count 0) or (timer done and count above 0).
            // Example: on the first call adCount is 0 and timeCompleted is false, so it shows;
            // after dismissal adCount is 1 and the timer runs, so calls in the next 45 seconds
            // skip; once onFinish sets timeCompleted true, the next call shows again.
            if (!timeCompleted && adCount == 0 || (timeCompleted && adCount > 0)) {
                if (this.interstitial != null) {
                    isFullScreenAdShowing = true;
                    this.interstitial.show(this.currentActivity);
                    return;

                } else {
                    // No ad is ready, so start a load and fall through so the caller is not held
                    // up.
                    loadInterstitial();

                }
            }
        }

        // Reached without consent, when pacing blocks, or when no interstitial was loaded.
        this.onAdCloseListener.passActivity();

    }

    /**
     * Creates the pacing timer without starting it, registers the test device id from resources,
     * initializes the SDK and loads the first interstitial.
     */
    public void intiInterstitial() {
        mCountDownTimer = new CountDownTimer(timeDuration, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeCompleted=false;
            }

            @Override
            public void onFinish() {
                timeCompleted=true;
            }
        };
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add(myApplication.getString(R.string.device_id));
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(this.myApplication);
        loadInterstitial();
    }

    public boolean isConsentGiven() {

        return myApplication.getConsentStatus();

    }

    public boolean isOpenAdAdAvailable() {
        return (appOpenAd != null);
    }

    public boolean isReloadAds() {
        return this.reloadAds;
    }

    /**
     * Initializes the SDK, requests an app-open ad, sets up the timer and the interstitial, then
     * marks ads as loaded for isReloadAds.
     */
    public void loadAllAds() {
        System.out.println("sssssssssss load ads");
        MobileAds.initialize(this.myApplication);
        loadOpenAd();
        intiInterstitial();
        setReloadAds(true);
    }

    /**
     * Skips loading while an app-open ad is held; there is no failure callback, so after a failed
     * load appOpenAd stays null and the next foreground or show attempt tries again.
     */
    public void loadOpenAd() {
        if (isOpenAdAdAvailable()) {
            return;
        }

        openAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                // Called when an app open ad has loaded.
                super.onAdLoaded(ad);
                appOpenAd = ad;
            }
        };

        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, myApplication.getString(R.string.open_id), request,
                openAdLoadCallback);
    }

    /**
     * Starts three independent native loads, one per holder; each holder is replaced first, so its
     * isAdLoaded reads false until its own ad arrives.
     */
    public void loadSingleNativeAd() {


        launchNativeAd = new NativeAdData();
        AdLoader.Builder builder = new AdLoader.Builder(myApplication, myApplication.getString(R.string.admob_content_unit_id));
        builder.forNativeAd(nativeAd -> onLaunchAdLoaded(this, nativeAd));
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        shareNativeAd = new NativeAdData();
        AdLoader.Builder builder2 = new AdLoader.Builder(myApplication, myApplication.getString(R.string.admob_content_unit_id));
        builder2.forNativeAd(nativeAd -> onShareAdLoaded(this, nativeAd));
        AdLoader adLoader2 = builder2.build();
        adLoader2.loadAd(new AdRequest.Builder().build());


        galleryNativeAd = new NativeAdData();
        AdLoader.Builder builder4 = new AdLoader.Builder(myApplication, myApplication.getString(R.string.admob_content_unit_id));
        builder4.forNativeAd(nativeAd -> onGalleryAdLoaded(this, nativeAd));
        AdLoader adLoader4 = builder4.build();
        adLoader4.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {


    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference only when the current activity is destroyed, so no destroyed
        // activity is kept as the host.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    /**
     * Activities whose class name contains "google" are not tracked here or in onActivityStarted,
     * so an ad's own activity does not become the host for the next show.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (!activity.getLocalClassName().contains("google")) {
            this.currentActivity = activity;

        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (!activity.getLocalClassName().contains("google")) {
            this.currentActivity = activity;

        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    /**
     * Runs when the process comes to the foreground; it is skipped when no activity is tracked or
     * the tracked one is the splash screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        final Activity activity = this.currentActivity;

        if (activity == null || activity.getLocalClassName().contains("SplashActivity")) {
            return;
        }

        if (myApplication.getConsentStatus()) {
            showOpenAd();
        }
    }

    public void setFullScreenAdShowing(boolean fullScreenAdShowing) {
        this.isFullScreenAdShowing = fullScreenAdShowing;
    }

    public void setReloadAds(boolean reloadAds) {
        this.reloadAds = reloadAds;
    }

    /**
     * Uses the same pacing rule as displayInterstitial; the dismiss callback calls
     * mCountDownTimer.start, which relies on intiInterstitial having already created the timer.
     */
    public void showOpenAd() {
        if (!isFullScreenAdShowing && isOpenAdAdAvailable()) {
            if (!timeCompleted && adCount==0 || (timeCompleted && adCount>0)) {
                appOpenAd.show(this.currentActivity);
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        isFullScreenAdShowing = false;
                        appOpenAd = null;

                        adCount++;
                        mCountDownTimer.start();
                        loadOpenAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        appOpenAd = null;

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        appOpenAd = null;

                        isFullScreenAdShowing = true;
                    }
                });
                return;
            }
        }

        // Reached when a full-screen ad is showing, no ad is held, or pacing blocks; loadOpenAd
        // returns at once if an ad is already held.
        loadOpenAd();
    }

    /**
     * Binds an ad the caller already holds into the given view, then replaces layoutNative's
     * children with it and requests a redraw.
     */
    public void showSingleNativeAd(FrameLayout layoutNative, NativeAdView mAdView, View view, NativeAd nativeAd) {



        populateUnifiedNativeAdView(view, nativeAd, mAdView);
        layoutNative.removeAllViews();
        layoutNative.addView(mAdView);
        layoutNative.invalidate();

    }
}
