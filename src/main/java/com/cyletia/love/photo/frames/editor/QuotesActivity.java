/*
 * Shows a two-tab screen whose pages are fragments in a ViewPager, with an optional adaptive
 * banner ad. onCreate sets up the ad, attaches a listener to the back image and adds one tab per
 * title. It then links tab bar and pager in both directions: the page-change listener updates the
 * selected tab, and tab selection sets the pager's page. The AdView kept by initializeAds is
 * released in onDestroy.
 */
package com.cyletia.love.photo.frames.editor;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.fragments.QuoteImageFragment;
import com.cyletia.love.photo.frames.fragments.QuotesFragment;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class QuotesActivity extends AppCompatActivity {
    public FrameLayout adContainer;
    public AdView adView;

    /**
     * Read from the application when the activity object is constructed, before onCreate runs.
     */
    public final GalaxyAdsUtils adsUtils = MyApplication.getInstance().getGalaxyAdsUtils();

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * The tab count, and through it the adapter's page count, comes from this array's length.
     */
    public final String[] tabTitles = new String[]{"Love Cards", "Quotes"};

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_quotes);

        initializeAds();

        ((ImageView) findViewById(R.id.back)).setOnClickListener(new EditorViewClickListener2(this, 3));

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        for (String str : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(str));
        }
        // 0 is TabLayout.GRAVITY_FILL, so the tabs share the bar's width.
        tabLayout.setTabGravity(0);

        // Created after the tabs are added, so getTabCount() returns 2 here.
        TabLayoutAdapter tabLayoutAdapter = new TabLayoutAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(tabLayoutAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initializeAds() {
        adContainer = findViewById(R.id.frameLayout);
        // Without a network connection or consent, no AdView is created and adView stays null,
        // which onDestroy checks for.
        if (!(MyApplication.isOnline(getApplicationContext())
                && adsUtils.isConsentGiven())) {
            adContainer.setVisibility(View.GONE);
        } else {
            adView = new AdView(getApplicationContext());
            adView.setAdUnitId(getString(R.string.banner_id));

            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            adParams.gravity = Gravity.CENTER;

            adView.setLayoutParams(adParams);

            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize();
            // The unit id and size are both set before loadAd, as an AdView needs them before it
            // loads.
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to density-independent pixels, the unit the adaptive size
        // expects: 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
            adContainer.removeAllViews();
        }
    }

    public static class TabLayoutAdapter extends FragmentPagerAdapter {

        /**
         * Holds whichever fragment getItem created last, which need not be the page on screen.
         */
        public Fragment currentFragment;
        public final int tabCount;

        public TabLayoutAdapter(QuotesActivity quotesActivity, FragmentManager fragmentManager, int i) {
            super(fragmentManager);
            tabCount = i;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Position 0 yields QuoteImageFragment and every other position yields QuotesFragment;
            // each call builds a new instance.
            if (position == 0) {
                currentFragment = new QuoteImageFragment();
            } else {
                currentFragment = new QuotesFragment();
            }
            return currentFragment;
        }
    }

    private void finishActivity(View view) {
        finish();
    }

    /**
     * Static entry that ends the given activity by calling finish on it.
     */
    public static void onBackClick(QuotesActivity quotesActivity, View view) {
        quotesActivity.finishActivity(view);
    }
}
