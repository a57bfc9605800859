/*
 * Shows a two-second progress animation while consent is gathered and an app-open ad is loaded,
 * then opens MainActivity. onCreate starts consent gathering and, when ads may already be
 * requested, marks consent, loads the shared ads and calls initializeMobileAdsSdk; the consent
 * callback repeats those steps once the form returns. initializeMobileAdsSdk runs its body only
 * once, loads the app-open ad and schedules showOpenAd two seconds later. showOpenAd shows the ad
 * if it has arrived and otherwise moves straight on. Pressing home or recents while the splash is
 * watching ends the process.
 */
package com.cyletia.love.photo.frames;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyletia.love.photo.frames.unified.ConsentPreference;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;
import com.cyletia.love.photo.frames.unified.GoogleMobileAdsConsentManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.FormError;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends AppCompatActivity {
    /**
     * Flips to true on the first initializeMobileAdsSdk call, so later calls from onCreate or the
     * consent callback return at once.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Set by the load callback; showOpenAd checks it together with openAd before showing.
     */
    public boolean openAdLoaded;
    public AppOpenAd openAd;
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    public ObjectAnimator progressAnimator;
    public ConsentPreference consentPreference;
    public GalaxyAdsUtils galaxyAdsUtils = MyApplication.getInstance().getGalaxyAdsUtils();
    public HomeWatcher homeWatcher;
    /** Holds the 2 s hand-over, so leaving the splash early removes it. */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ProgressBar progressBar = findViewById(R.id.progr);
        // Animates the bar's progress property from 0 to 100 over 2000 ms, the same length as the
        // delay before showOpenAd.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        progressAnimator.setDuration(2000);
        progressAnimator.start();

        consentPreference = ConsentPreference.getInstance(this);

        this.googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // With no consent manager, ads proceed as if consent were given.
        if (this.googleMobileAdsConsentManager != null) {
            this.googleMobileAdsConsentManager.gatherConsent(this, error -> onConsentFormResult(SplashActivity.this, error));

            // If earlier consent already allows ads, the work starts now rather than waiting for
            // the form callback.
            if (this.googleMobileAdsConsentManager.canRequestAds()) {
                consentPreference.setConsentGiven(true);
                // loadAllAds is skipped whenever isReloadAds returns true.
                if (!this.galaxyAdsUtils.isReloadAds())
                    this.galaxyAdsUtils.loadAllAds();
                initializeMobileAdsSdk();
            }
        } else {
            consentPreference.setConsentGiven(true);
            if (!this.galaxyAdsUtils.isReloadAds())
                this.galaxyAdsUtils.loadAllAds();
            initializeMobileAdsSdk();
        }


        Context applicationContext = getApplicationContext();
        homeWatcher = new HomeWatcher();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        // Both home and recents end the whole process with System.exit(0), not just this activity.
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                System.exit(0);
            }

            @Override
            public void onRecentAppPressed() {
                System.exit(0);
            }
        });

        // The watcher is started with the application context and stopped in onDestroy.
        homeWatcher.startWatch(applicationContext, intentFilter);

    }

    /**
     * Runs after the consent form. A form error still marks consent and initializes; the once-only
     * guard makes the second call below harmless. A splash left before the form ends does nothing.
     */
    public static void onConsentFormResult(SplashActivity activity, FormError error) {
        if (activity.isDestroyed())
            return;

        if (error != null) {
            activity.consentPreference.setConsentGiven(true);
            activity.initializeMobileAdsSdk();
        }
        // Checked even after an error, so consent may be marked twice; ads load only if
        // isReloadAds is false.
        if (activity.googleMobileAdsConsentManager.canRequestAds()) {
            activity.consentPreference.setConsentGiven(true);
            if (!activity.galaxyAdsUtils.isReloadAds())
                activity.galaxyAdsUtils.loadAllAds();
            activity.initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value: false on the first call, which continues, and true on
        // every later call.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        AdRequest appOpenRequest = new AdRequest.Builder().build();
        // The ad loads asynchronously with the open_id unit string, and its callback only records
        // the result.
        AppOpenAd.load(
                this,
                getString(R.string.open_id),
                appOpenRequest,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(openAd);
                        openAd = ad;
                        openAdLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        openAdLoaded = false;
                    }
                });

        // The hand-over is fixed at two seconds after this call. For example, an ad that loads at
        // 2.5 s is too late, so showOpenAd finds openAdLoaded false and opens MainActivity.
        handler.postDelayed(() -> showOpenAd(), 2000);
    }

    /**
     * Both the dismiss callback and the show-failure callback open MainActivity and finish the
     * splash, so the app moves on whether or not the ad is seen.
     */
    void showOpenAd() {
        if (openAd != null && openAdLoaded) {
            openAd.show(SplashActivity.this);
            openAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            });
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the splash, and onDestroy then removes the pending
        // hand-over.
        super.onBackPressed();
        Toast.makeText(getApplicationContext(), "App is Loading...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing every queued message stops showOpenAd from running on a destroyed splash.
        handler.removeCallbacksAndMessages(null);
        if (homeWatcher != null) {
            homeWatcher.stopWatch();
            homeWatcher = null;
        }
        // Clears the helper's interstitial listener and drops this screen's reference to the
        // helper.
        if (this.galaxyAdsUtils != null) {
            galaxyAdsUtils.destroyInterListener();
            galaxyAdsUtils = null;
        }
    }
}
