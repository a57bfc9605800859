// Stand-in for Huawei ML Kit image segmentation (not served by any registry we reach): on-device ML is not rebuilt.
// The analyzer answers with a segmentation whose foreground is the frame's own bitmap.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
