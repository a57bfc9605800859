/*
 * Glide callback for one exit-dialog tile that remembers the activity, the tile's views and the
 * tile's index into the exit-ads list. On success it shows the entry's name and makes the icon
 * open the entry's store link. On failure it swaps the entry for the built-in app at the same
 * index with its bundled icon, and wires the fallback click handler.
 */
package com.cyletia.love.photo.frames;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyletia.love.photo.frames.exit.AdsData;

class ThumbnailListener implements RequestListener<Drawable> {
    public final MainActivity outer;
    public final int index;
    public final MainActivity.MyView view;

    ThumbnailListener(@NonNull MainActivity mainActivity, MainActivity.MyView myView, int i) {
        this.outer = mainActivity;
        this.view = myView;
        this.index = i;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        AdsData localVar = new AdsData();
        System.out.println("sssssssss " + (e == null ? null : e.getMessage()));
        // The index must also be valid for fallbackIcons, appNames and storeLinks; this holds
        // because the tile count comes from imageViewIds.length.
        view.icon.setImageResource(outer.fallbackIcons[index]);
        localVar.setAppName(outer.appNames[index]);
        localVar.setAppPlayStoreLink(outer.storeLinks[index]);
        // set replaces the entry in place, so the list size and the other tiles' indices stay
        // unchanged.
        MainActivity.getExitAdsData(outer).set(index, localVar);
        view.label.setText(MainActivity.getExitAdsData(outer).get(index).getAppName());
        view.icon.setOnClickListener(new FailedStoreClickListener(this));
        // Returning false lets Glide carry on with its default failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        view.label.setText(MainActivity.getExitAdsData(outer).get(index).getAppName());
        view.icon.setOnClickListener(new ReadyStoreClickListener(this));
        // Returning false lets Glide place the loaded drawable into the icon view as usual.
        return false;
    }
}
