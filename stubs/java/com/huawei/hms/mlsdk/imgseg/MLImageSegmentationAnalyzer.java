// Stand-in for Huawei ML Kit image segmentation (not served by any registry we reach): on-device ML is not rebuilt.
// The analyzer answers with a segmentation whose foreground is the frame's own bitmap.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap bitmap = frame.getPreviewBitmap();
        if (bitmap == null) {
            return new Task<>(null, new IllegalArgumentException("No bitmap in the frame."));
        }
        return new Task<>(new MLImageSegmentation(bitmap.copy(Bitmap.Config.ARGB_8888, false)), null);
    }

    // Nothing native is held here, so there is nothing to release.
    public void stop() {
    }
}
