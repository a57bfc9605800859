/*
 * Dispatches share buttons to one static ShareActivity handler per type: 0 Twitter, 1 Instagram, 2
 * WhatsApp, 3 Facebook, and any other value a generic share.
 */
package com.cyletia.love.photo.frames;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final int type;
    public final ShareActivity activity;

    /**
     * Each share button needs its own instance, since the type is fixed at construction.
     */
    public ShareClickListener(ShareActivity shareActivity, int i) {
        this.type = i;
        this.activity = shareActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                ShareActivity.shareToTwitter(this.activity, v);
                return;
            case 1:
                ShareActivity.shareToInstagram(this.activity, v);
                return;
            case 2:
                ShareActivity.shareToWhatsApp(this.activity, v);
                return;
            case 3:
                ShareActivity.shareToFacebook(this.activity, v);
                return;
            default:
                ShareActivity.shareToGeneric(this.activity, v);
                return;
        }
    }
}
