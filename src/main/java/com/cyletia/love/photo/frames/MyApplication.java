package com.cyletia.love.photo.frames;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyletia.love.photo.frames.unified.ConsentPreference;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;

/**
 * The app's Application: set as the instance before any activity is built, and owner of the one
 * GalaxyAdsUtils that every screen shares.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private GalaxyAdsUtils galaxyAdsUtils;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public GalaxyAdsUtils getGalaxyAdsUtils() {
        if (galaxyAdsUtils == null) {
            galaxyAdsUtils = new GalaxyAdsUtils(this);
        }
        return galaxyAdsUtils;
    }

    /**
     * The flag that the splash stores once ads may be requested.
     */
    public boolean getConsentStatus() {
        return ConsentPreference.getInstance(this).isConsentGiven();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
