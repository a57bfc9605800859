/*
 * Opens the store page for a tile whose icon failed to load. By then ThumbnailListener has
 * replaced that entry with the built-in fallback, so the link comes from storeLinks.
 */
package com.cyletia.love.photo.frames;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FailedStoreClickListener implements View.OnClickListener {
    private final ThumbnailListener outer;

    FailedStoreClickListener(ThumbnailListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        try {
            Uri uri = Uri.parse(MainActivity.getExitAdsData(outer.outer).get(outer.index).getAppPlayStoreLink());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            outer.outer.startActivity(intent);
        } catch (Exception ignored) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.getExitAdsData(outer.outer).get(outer.index).getAppPlayStoreLink().replace("market://details?id=", ""));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            outer.outer.startActivity(intent);
        }
    }
}
