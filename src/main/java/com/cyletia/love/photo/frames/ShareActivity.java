/*
 * Shows a saved picture with share buttons, a native ad, and optional delete and home actions. The
 * picture's file path arrives in the "uri" extra, and onCreate turns it into a FileProvider
 * content Uri kept in shareUri and loads a downscaled preview. Each static share helper stores a
 * code in shareTarget and then calls ShareBitmap, which switches on that code to send shareUri to
 * one app or to a chooser, so shareTarget must be set before each call. When online, the ad card
 * shows a preloaded native ad or asks for a fresh one, and onDestroy releases whichever of the two
 * was used.
 */
package com.cyletia.love.photo.frames;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;
import com.cyletia.love.photo.frames.unified.NativeAdData;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.Objects;

public class ShareActivity extends AppCompatActivity {

    /**
     * Set only when the preloaded native ad is shown, so onDestroy can destroy it; it stays null
     * on the refresh path and when offline.
     */
    public NativeAdView adView;
    /**
     * Shared ads helper, read when the activity object is built; onDestroy may set it to null.
     */
    public GalaxyAdsUtils galaxyAdsUtils = MyApplication.getInstance().getGalaxyAdsUtils();
    /**
     * Content Uri for the shown file; it stays null when no "uri" extra was passed, and every
     * share intent then carries a null stream.
     */
    public Uri shareUri;
    /**
     * Code read by ShareBitmap: 1, 2, 3, 4 and 7 each choose a branch, and any other value does
     * nothing.
     */
    public int shareTarget;
    private boolean save;
    /**
     * True when no preloaded ad was ready and refreshAd was called; onDestroy then calls
     * destroyRefreshNative.
     */
    public boolean adRefreshPending;
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception maps to false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_META_DATA);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Each app branch first checks the package with appInstalledOrNot and shows a long toast if it
     * is missing. It then starts an ACTION_SEND intent pinned to that package with setPackage, and
     * any exception while starting it becomes a short toast. Code 4 hands off to share with an
     * empty text.
     */
    public  void ShareBitmap() {

        String message;
        switch (this.shareTarget) {
            case 1 /*1*/:
                if (!appInstalledOrNot("com.twitter.android")) {
                    Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", this.shareUri);
                    intent.setType("image/jpeg");
                    intent.setPackage("com.twitter.android");
                    // Unlike the other pinned branches, this intent is wrapped in a chooser titled
                    // "Share Image".
                    startActivity(Intent.createChooser(intent, "Share Image"));
                    return;
                } catch (Exception e) {
                    message = "Internal Error";
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 7 /*7*/:
                if (!appInstalledOrNot("com.facebook.katana")) {
                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // This second lookup sits inside the try, so a failure here or in
                    // startActivity shows the "Facebook Not Updated" toast instead.
                    getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
                    shareIntent.setType("image/jpeg");
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e2) {
                    Toast.makeText(getApplicationContext(), "Facebook Not Updated", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2 /*2*/:
                if (!appInstalledOrNot("com.instagram.android")) {
                    Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    Intent instagramIntent = new Intent("android.intent.action.SEND");
                    instagramIntent.setType("image/*");
                    instagramIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
                    instagramIntent.setPackage("com.instagram.android");
                    startActivity(instagramIntent);
                    return;
                } catch (Exception intageamException) {
                    Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3 /*3*/:
                if (!appInstalledOrNot("com.whatsapp")) {
                    Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction("android.intent.action.SEND");
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
                    sendIntent.setType("image/jpeg");
                    sendIntent.addFlags(1);
                    startActivity(sendIntent);
                    return;
                } catch (Exception intagram) {
                    message = "Internal Error";
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 4 /*4*/:
                share("image/*", "");
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        CardView halfAd = findViewById(R.id.half_ad);

        // Offline, the ad card is removed from the layout, so adView stays null and
        // adRefreshPending stays false.
        if (!MyApplication.isOnline(getApplicationContext())) {
            halfAd.setVisibility(View.GONE);
        } else {
            FrameLayout frameLayout = findViewById(R.id.frameLayout);
            TextView adLoadText = findViewById(R.id.adload);

            NativeAdData nativeAdData = galaxyAdsUtils.shareNativeAd;
            // The preloaded ad is used only if it exists and has finished loading. Its view is
            // inflated with no parent and handed to showSingleNativeAd to be placed in
            // frameLayout.
            if (nativeAdData != null && nativeAdData.isAdLoaded()) {
                View inflatedAdLayout = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_unified, null);
                NativeAdView nativeAdView = inflatedAdLayout.findViewById(R.id.ad);
                adView = nativeAdView;
                galaxyAdsUtils.showSingleNativeAd(frameLayout, nativeAdView, adLoadText, galaxyAdsUtils.shareNativeAd.getNativeAd());
            } else {
                // Set before refreshAd so that onDestroy knows to release the refreshed ad.
                adRefreshPending = true;
                galaxyAdsUtils.refreshAd(frameLayout, adLoadText);
            }
        }

        Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.tilt22);

        String uri = getIntent().getStringExtra("uri");
        ImageView pagerView = findViewById(R.id.pager);

        if (uri != null) {
            // getUriForFile throws IllegalArgumentException if the file lies outside the paths
            // configured for this authority.
            this.shareUri = FileProvider.getUriForFile(this.getApplicationContext(), "com.cyletia.love.photo.frames.fileprovider", new File(uri));
            // Glide reads the raw path, not shareUri. Decoding is bounded to 800 by 800 and both
            // caches are skipped, so each open decodes the file again. The application context
            // keeps the request independent of this activity's lifecycle.
            Glide.with(this.getApplicationContext()).asBitmap().load(uri).override(800, 800).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    pagerView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {

                }

                // On failure, a placeholder poster replaces the preview and a short toast reports
                // the error.
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    pagerView.setImageResource(R.drawable.poster_tumb);
                    Toast.makeText(ShareActivity.this.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The intent must carry extras, otherwise requireNonNull throws. A missing "delete" key
        // reads as false and hides the delete icon.
        boolean isFromCreate = Objects.requireNonNull(this.getIntent().getExtras()).getBoolean("delete");
        ImageView delete = this.findViewById(R.id.ic_delete);
        ImageView home = this.findViewById(R.id.ic_home);
        home.setOnClickListener(new ShareDialogClickListener(this, home, 1));
        if (!isFromCreate) {
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
            delete.setVisibility(View.INVISIBLE);
        }
        Animation animation1 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.bounce_anim);
        // The delete listener gets its own bounce animation, separate from the tilt animation
        // shared by the share buttons.
        delete.setOnClickListener(new ShareCategoryClickListener(this, delete, 0, animation1));
        CardView viewById = this.findViewById(R.id.cardview);
        viewById.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!save) {
                save = true;
            }
        });

        LinearLayout twitter = findViewById(R.id.twitter_layout);
        LinearLayout instagram = findViewById(R.id.instagram_layout);
        LinearLayout whatsapp = findViewById(R.id.whatsapp_layout);
        LinearLayout facebook = findViewById(R.id.facebook_layout);
        LinearLayout more = findViewById(R.id.more_layout);

        // One tilt Animation object is started on all five buttons, so they move in step.
        twitter.startAnimation(animation);
        instagram.startAnimation(animation);
        whatsapp.startAnimation(animation);
        facebook.startAnimation(animation);
        more.startAnimation(animation);


        // Each button gets a ShareClickListener with its own index, from 0 to 4.
        twitter.setOnClickListener(new ShareClickListener(this, 0));

        instagram.setOnClickListener(new ShareClickListener(this, 1));

        whatsapp.setOnClickListener(new ShareClickListener(this, 2));

        facebook.setOnClickListener(new ShareClickListener(this, 3));

        more.setOnClickListener(new ShareClickListener(this, 4));

    }
    /**
     * The method is static, so callers pass the activity. It sets code 1 so that ShareBitmap takes
     * the Twitter branch, and the view argument is not read.
     */
    public static void shareToTwitter(final ShareActivity activity, View view) {
        activity.shareTarget = 1;
        activity.ShareBitmap();

    }

    /**
     * Code 2 selects the Instagram branch.
     */
    public static void shareToInstagram(final ShareActivity activity, View view) {
        activity.shareTarget = 2;
        activity.ShareBitmap();

    }

    /**
     * Code 3 selects the WhatsApp branch.
     */
    public static void shareToWhatsApp(final ShareActivity activity, View view) {
        activity.shareTarget = 3;
        activity.ShareBitmap();

    }

    /**
     * Code 7 selects Facebook; no helper sets 5 or 6.
     */
    public static void shareToFacebook(final ShareActivity activity, View view) {
        activity.shareTarget = 7;
        activity.ShareBitmap();
    }

    public static void shareToGeneric(final ShareActivity activity, View view) {
        activity.shareTarget = 4;
        activity.ShareBitmap();
    }

    /**
     * Plays the animation on the view; when it ends, DeleteAnimationListener asks before deleting.
     */
    public static void animateAndListen(final ShareActivity activity, final ImageView view, Animation animation, View view1) {
        // Setting the listener right after starting still catches the end, because the animation
        // only advances on later frames.
        view.startAnimation(animation);
        animation.setAnimationListener(new DeleteAnimationListener(activity));
    }

    /**
     * Plays a fresh bounce on the icon and opens MainActivity when it ends. This activity is not
     * finished here; FLAG_ACTIVITY_CLEAR_TOP removes it only if a MainActivity instance already
     * sits below it in the task.
     */
    public static void openMainWithAnimation(final ShareActivity activity, ImageView view, View view1) {
        final ImageView imageView = view;

        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.bounce_anim);
        imageView.startAnimation(animation);

        // Set an animation listener to transition to the new activity once the animation ends
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Animation has ended, transition to the new activity
                Intent main = new Intent(activity.getApplicationContext(), MainActivity.class);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(main);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Opens the system chooser titled "Share to" with shareUri as EXTRA_STREAM and content as
     * EXTRA_TEXT; ShareBitmap passes an empty string.
     */
    public void share(String type, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The refreshed ad is released only when this screen asked for it.
        if (adRefreshPending && this.galaxyAdsUtils != null) {
            galaxyAdsUtils.destroyRefreshNative();
            galaxyAdsUtils = null;
        }
        // The preloaded ad's view is destroyed and dropped so that the activity no longer holds
        // it.
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
    }

    /**
     * Listens to the delete icon's bounce. When it ends, asks before deleting the shown creation; Yes
     * deletes the file and returns deleted=true to Creations, No only closes the dialog.
     */
    static class DeleteAnimationListener implements Animation.AnimationListener {
        /**
         * Activity whose intent supplies the file path and which receives the result and the
         * finish call.
         */
        public final ShareActivity activity;

        DeleteAnimationListener(ShareActivity shareActivity) {
            this.activity = shareActivity;
        }

        /**
         * Closes the dialog and leaves the file untouched.
         */
        public static void dismissDialogClick(Dialog dialog, View view) {
            dialog.dismiss();
        }

        /**
         * Dismisses first, then deletes. If the path is null or File.delete returns false, no
         * result is set, so the caller sees the default RESULT_CANCELED; the activity finishes
         * either way.
         */
        public static void onDialogActionClick(DeleteAnimationListener listener, Dialog dialog, View view) {
            dialog.dismiss();
            ShareActivity activity = listener.activity;
            String path = activity.getIntent().getStringExtra("uri");
            if (path != null && new File(path).delete()) {
                // Drops the picture from the media index as well.
                MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, null);
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("deleted", true));
            }
            activity.finish();
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A new dialog is built each time the animation ends, using the ThemeWithCorners style
            // and the delete_dialog layout.
            Dialog dialog = new Dialog(activity, R.style.ThemeWithCorners);
            dialog.setContentView(R.layout.delete_dialog);
            MaterialButton noButton = dialog.findViewById(R.id.btnNoDialog);
            MaterialButton yesButton = dialog.findViewById(R.id.btnYesDialog);
            noButton.setOnClickListener(new DialogClickListener(dialog, 0));
            yesButton.setOnClickListener(new ShareDialogClickListener(this, dialog, 0));
            dialog.show();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
