/*
 * Shows sticker categories as tabs over a ViewPager, with one StickerFragment per category. The
 * four names in stickerCategoryNames become tabs, and the tab count sizes TabLayoutAdapter. Two
 * listeners keep tabs and pages in step: swiping updates the selected tab, and picking a tab sets
 * the page.
 */
package com.cyletia.love.photo.frames;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.tabs.TabLayout;

public class StickerActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * The array order sets the tab order, and the adapter passes each tab's position to
     * StickerFragment.newInstance.
     */
    private final String[] stickerCategoryNames = {"Couples", "Love", "Text", "Rose"};

    /**
     * Converts the screen width to dp for an anchored adaptive banner. For example, 1080 px at
     * density 2.625 gives 411.43, and the int cast makes it 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                getApplicationContext(), adWidth);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        ImageView iv_close = findViewById(R.id.back);
        iv_close.setOnClickListener(new ActivityClickListener(this, 2));
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);

        for (String str : stickerCategoryNames) {
            // The local variable shadows the field, and each name becomes one tab in array order.
            TabLayout tabLayout = this.tabLayout;
            tabLayout.addTab(tabLayout.newTab().setText(str));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter reads the count after all tabs exist, so it gets 4.
        TabLayoutAdapter tabLayoutAdapter = new TabLayoutAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        viewPager.setAdapter(tabLayoutAdapter);
        // Page swipes move the selected tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps set the page, which closes the loop with the page-change listener.
                viewPager.setCurrentItem(tab.getPosition());
            }

        });

    }

    /**
     * The method is static and takes the activity explicitly; it finishes the activity and ignores
     * the view.
     */
    public static void closeOnBack(final StickerActivity activity, View view) {
        activity.finish();
    }

    public static class TabLayoutAdapter extends FragmentPagerAdapter {
        /**
         * Fixed at construction; getCount returns it.
         */
        public final int tabCount;
        public StickerFragment currentFragment;

        public TabLayoutAdapter(StickerActivity activity, FragmentManager fragmentManager, int i) {
            super(fragmentManager);
            this.tabCount = i;
        }

        @Override
        public int getCount() {
            return this.tabCount;
        }

        /**
         * The pager calls this for a position that has no fragment yet. The result is
         * StickerFragment.newInstance(i), which is also left in currentFragment.
         */
        @Override
        @NonNull
        public Fragment getItem(int i) {
            for (int i2 = 0; i2 < this.tabCount; i2++) {
                this.currentFragment = StickerFragment.newInstance(i);

            }
            return this.currentFragment;
        }
    }


}
