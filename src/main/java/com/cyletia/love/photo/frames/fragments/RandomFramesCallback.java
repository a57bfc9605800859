/*
 * One object serves RandomFrames as permission-result callback, category click listener and
 * pull-to-refresh listener, each forwarding to a static method there. Only onActivityResult reads
 * kind; the click and refresh paths act the same whatever kind holds.
 */
package com.cyletia.love.photo.frames.fragments;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletia.love.photo.frames.adapters.RandomFramesAdapter;

import java.util.List;
import java.util.Map;

public final class RandomFramesCallback implements ActivityResultCallback, RandomFramesAdapter.RandomItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final RandomFrames randomFrames;

    public RandomFramesCallback(RandomFrames randomFrames, int kind) {
        this.kind = kind;
        this.randomFrames = randomFrames;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Kind 0 expects the Boolean of a single-permission request and any other kind the Map of
        // a multi-permission request, so registering the wrong kind fails the cast.
        switch (this.kind) {
            case 0:
                RandomFrames.handleSingleStoragePermission(this.randomFrames, (Boolean) obj);
                return;
            default:
                RandomFrames.handlePermissionResult(this.randomFrames, (Map) obj);
                return;
        }
    }

    @Override // com.cyletia.love.photo.frames.adapters.RandomFramesAdapter.RandomItemClickListener
    public final void randomItemClicked(String category, int position, List firstList, List secondList, List thirdList) {
        RandomFrames.applyCategory(this.randomFrames, category, position, firstList, secondList, thirdList);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        RandomFrames.loadFrameLists(this.randomFrames);
    }
}
