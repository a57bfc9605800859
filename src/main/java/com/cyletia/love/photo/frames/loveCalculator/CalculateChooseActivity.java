/*
 * Lets the user choose between matching by names or by photos, and shows a banner ad only when the
 * device is online and ad consent is given; otherwise it hides the ad container. onCreate finds
 * the views, loads one shared button animation and routes each click to a static handler. Each
 * choice handler stops the other button's animation, plays the shared animation on its own button
 * and replaces the animation's listener. When the animation ends, the listener hands a callback to
 * displayInterstitial, and that callback starts the chosen activity. The back button just finishes
 * the screen.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;

public class CalculateChooseActivity extends AppCompatActivity
{
    // Class level variables
    public MaterialButton namesButton, photosButton;
    public ImageView backButton;
    public Animation buttonAnimation;
    /**
     * Set when the activity object is built, before onCreate runs, so the application instance
     * must already hold its ads helper by then.
     */
    public final GalaxyAdsUtils galaxyAdsUtils = MyApplication.getInstance().getGalaxyAdsUtils();

    /**
     * The handlers are static and take the activity as an argument; the lambdas in onCreate pass
     * `this` as that argument.
     */
    static void handleBackClick(CalculateChooseActivity activity, View view) {
        activity.finish();
    }

    /**
     * The listener is set after startAnimation on every click. Because only one listener is kept,
     * only the target of the latest click is launched when the shared animation ends.
     */
    static void handleNamesClick(CalculateChooseActivity activity, View view) {
        // Clear animation on photos button
        activity.photosButton.clearAnimation();
        // Start animation on names button
        activity.namesButton.startAnimation(activity.buttonAnimation);

        // Set anim listener to show an interstitial, then launch NameMatchActivity
        activity.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // NameMatchActivity is not started here directly; it starts only through the
                // callback given to displayInterstitial.
                activity.galaxyAdsUtils.displayInterstitial(() -> launchNameMatchActivity());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            private void launchNameMatchActivity() {
                Intent intent = new Intent(activity.getApplicationContext(), NameMatchActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    static void handlePhotosClick(CalculateChooseActivity activity, View view) {
        // Clear animation on names button
        activity.namesButton.clearAnimation();
        // Start animation on photos button
        activity.photosButton.startAnimation(activity.buttonAnimation);
        // Set anim listener to show an interstitial, then launch LoveResultActivity
        activity.buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same pattern as the names path, with LoveResultActivity as the target.
                activity.galaxyAdsUtils.displayInterstitial(() -> launchLoveResultActivity());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            private void launchLoveResultActivity() {
                Intent intent = new Intent(activity, LoveResultActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Call superclass implementation
        super.onCreate(savedInstanceState);
        // Set the content view for this activity
        setContentView(R.layout.activity_calculate_choose);

        // Both checks must pass to request a banner. If either fails, the wrapping frame is set to
        // GONE so it takes no layout space.
        if (MyApplication.isOnline(getApplicationContext()) && this.galaxyAdsUtils.isConsentGiven()) {
            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            FrameLayout frameLayout = findViewById(R.id.frameLayout);
            frameLayout.setVisibility(View.GONE);
        }

        // Find views by their IDs
        namesButton = (MaterialButton) findViewById(R.id.with_names);
        photosButton = (MaterialButton) findViewById(R.id.with_photos);
        backButton = (ImageView) findViewById(R.id.back);

        // Load the button animation
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonsanim);
        // Set onClick listeners for the buttons
        backButton.setOnClickListener(view -> handleBackClick(this, view));
        namesButton.setOnClickListener(view -> handleNamesClick(this, view));
        photosButton.setOnClickListener(view -> handlePhotosClick(this, view));
    }
}
