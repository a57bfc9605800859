// Stand-in for Huawei ML Kit image segmentation (not served by any registry we reach): on-device ML is not rebuilt.
// The analyzer answers with a segmentation whose foreground is the frame's own bitmap.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
