/*
 * Nine clickable views share one dispatch: each gets a SettingsClickListener carrying its index in
 * the ids array, and the static handlers take the activity explicitly. Rows two to five and their
 * icons reach the same actions: opening the app's store page, sharing a store link as plain text,
 * or searching the store for the app name. openStore picks between the store app and the web
 * store.
 */
package com.cyletia.love.photo.frames.multiPhotoGallery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyletia.love.photo.frames.MainActivity;
import com.cyletia.love.photo.frames.R;

/**
 * The menu opened from the main screen's top icon: rows Home, Like, Rate, Share and More apps.
 * The icons of the four outward rows act as their rows do.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The order of ids matters, because the index given to each listener is the view's
        // position here: rows first (home_l to more_l), then the four icons (likel to morel).
        int[] ids = {R.id.home_l, R.id.like_l, R.id.rate_l, R.id.share_l, R.id.more_l, R.id.likel, R.id.ratel, R.id.sharel, R.id.morel};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(new SettingsClickListener(this, i));
        }
    }

    public static void onFirstOptionClick(SettingsActivity activity, View view) {
        Intent main = new Intent(activity, MainActivity.class);
        // If MainActivity is already in the task, the activities above it, this one included, are
        // closed first instead of a second main screen being stacked on top.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(main);
    }

    public static void onSecondOptionClick(SettingsActivity activity, View view) {
        // Like and Rate open the same store page; the market path and the web path differ only by
        // the apps/ prefix the web store needs.
        activity.openStore("details?id=" + activity.getPackageName(), "apps/details?id=" + activity.getPackageName());
    }

    public static void onThirdOptionClick(SettingsActivity activity, View view) {
        activity.openStore("details?id=" + activity.getPackageName(), "apps/details?id=" + activity.getPackageName());
    }

    public static void onFourthOptionClick(SettingsActivity activity, View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The message is the share_text_prefix string followed directly by the app's web store
        // address, with no separator added here.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text_prefix)
                + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_title)));
    }

    public static void onFifthOptionClick(SettingsActivity activity, View view) {
        // Uri.encode escapes spaces and reserved characters in the app name so it survives as a
        // query parameter; the store app and the web form use the same query.
        String query = "search?q=" + Uri.encode(activity.getString(R.string.app_name));
        activity.openStore(query, query);
    }

    /**
     * The icon handlers only forward to the row handlers, so any change to a row's action also
     * applies to its icon.
     */
    public static void onSixthOptionClick(SettingsActivity activity, View view) {
        onSecondOptionClick(activity, view);
    }

    public static void onSeventhOptionClick(SettingsActivity activity, View view) {
        onThirdOptionClick(activity, view);
    }

    public static void onEighthOptionClick(SettingsActivity activity, View view) {
        onFourthOptionClick(activity, view);
    }

    public static void onNinthOptionClick(SettingsActivity activity, View view) {
        onFifthOptionClick(activity, view);
    }

    /**
     * The store app when there is one, else its web page; the same fallback as the exit dialog's
     * promoted apps.
     */
    private void openStore(String marketPath, String webPath) {
        // startActivity throws ActivityNotFoundException when no installed app handles market:
        // links; only in that case is the https web store opened instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPath)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/" + webPath)));
        }
    }
}
