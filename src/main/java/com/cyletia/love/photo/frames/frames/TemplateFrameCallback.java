/*
 * One object serving five callback interfaces for TemplateFrameActivity, each forwarding to a
 * static method on the activity. Only activity results depend on the action code; ad close,
 * segmentation success and failure, and frame-list item clicks always go to the same handler
 * whatever the code.
 */
package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter;
import com.cyletia.love.photo.frames.unified.OnAdCloseListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

import java.util.List;

public final class TemplateFrameCallback implements OnAdCloseListener, ActivityResultCallback, OnSuccessListener, OnFailureListener, AllRecyclerAdapter.AllFrameItemClickListener {
    public final int action;
    public final TemplateFrameActivity activity;

    public TemplateFrameCallback(TemplateFrameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        TemplateFrameActivity a = activity;
        int action = TemplateFrameCallback.this.action;
        // Action 1 expects a Uri from a photo pick, 2 and 3 expect an ActivityResult for gallery
        // and sticker results, and any other code treats the result as a Boolean permission grant;
        // the cast must match the launcher this callback was registered with.
        if (action == 1) {
            TemplateFrameActivity.onPhotoPicked(a, (Uri) result);
        } else if (action == 2) {
            TemplateFrameActivity.onGalleryResult(a, (ActivityResult) result);
        } else if (action == 3) {
            TemplateFrameActivity.onStickerResult(a, (ActivityResult) result);
        } else {
            TemplateFrameActivity.onPermissionResult(a, (Boolean) result);
        }
    }

    @Override
    public void passActivity() {
        TemplateFrameActivity.openStickerPicker(activity);
    }

    @Override
    public void onFailure(Exception e) {
        TemplateFrameActivity.onSegmentationFailed(activity, e);
    }

    @Override
    public void onSuccess(Object o) {
        TemplateFrameActivity.onSegmentationSuccess(activity, (MLImageSegmentation) o);
    }


    @Override
    public void allFrameItemClicked(int position, String imageName, List imageUris, List thumbResIds, List imageResIds) {
        TemplateFrameActivity.loadFrameImages(activity, position, imageName, imageUris, thumbResIds, imageResIds);
    }
}
