package com.cyletia.love.photo.frames.unified;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Row holder of a native ad in CategoryAdsAdapter. The asset views of ad_unified_item are
 * registered on the ad view here, so that the adapter can fill them.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
    private final NativeAdView adView;

    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        adView = view.findViewById(R.id.ad);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    }

    public NativeAdView getAdView() {
        return adView;
    }
}
