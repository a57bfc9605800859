/*
 * Loads the image labeling module through the shared dynamic initializer. A holder class gives one
 * shared instance, and the module and creator class names identify the code to load. A received
 * binder is wrapped as a label creator that yields an image labeler delegate.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.label.IRemoteLabelCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

/**
 * Image label loader
 */
public class d extends AbstractInitializer {
    /**
     * Loader instance's holder
     */
    public static final class b {
        public static final d a = new d();
    }

    /**
     * Method to get instance of image label loader
     *
     * @return label loader's instance
     */
    public static d a() {
        return b.a;
    }

    @Override
    public final String c() {
        return "huawei_module_mlkit_label";
    }

    @Override
    public final IInterface a(IBinder iBinder) throws RemoteException {
        return IRemoteLabelCreator.Stub.asInterface(iBinder).newRemoteImageLabelerDelegate();
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.mlkit.label.LabelCreator";
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        // Synchronized so that concurrent callers obtain the delegate one at a time through the
        // base implementation.
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
    }
}
