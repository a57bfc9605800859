/*
 * Loads the image segmentation module through the shared dynamic initializer. The module name and
 * creator class name say what to load. A received binder is wrapped as a segmentation creator and
 * asked for a decoder delegate. Delegate lookup runs under this object's lock.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

/**
 * Module for imgseg.
 *
 */

public class c_2 extends AbstractInitializer {
    /**
     * Model loader instance.
     *
     */
    public static final class b {
        /**
         * The instance is built on first access of the holder class, and JVM class initialization
         * makes that creation happen once, even across threads.
         */
        public static final c_2 a = new c_2();
    }

    /**
     * Get instance.
     *
     * @return the loader instance
     */
    public static c_2 a() {
        return b.a;
    }

    @Override
    public final String c() {
        return "huawei_module_mlkit_imgseg";
    }

    @Override
    public final IInterface a(IBinder iBinder) throws RemoteException {
        return IRemoteImageSegmentationCreator.Stub.asInterface(iBinder).newRemoteImageSegmentationDecoderDelegate();
    }

    @Override
    public final String getCreatorClass() {
        return "com.huawei.hms.mlkit.imgseg.Creator";
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
    }
}
