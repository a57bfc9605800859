package com.cyletia.love.photo.frames.crop;

// Runs one of several tasks, chosen by index.
public final class SwitchRunnable implements Runnable {
    public final int index;
    public final Object target;

    public SwitchRunnable(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.index;
        Object obj = this.target;
        // Index 0 needs a CropImageBg.LoadedPicture target, 1 needs CropImageBg.CropSave, and any other index needs
        // CropImageBg. A mismatch throws ClassCastException when run.
        switch (i) {
            case 0:
                CropImageBg.LoadedPicture.runAction((CropImageBg.LoadedPicture) obj);
                return;
            case 1:
                CropImageBg.CropSave.runCallback((CropImageBg.CropSave) obj);
                return;
            default:
                CropImageBg.runTask((CropImageBg) obj);
                return;
        }
    }
}
