/*
 * Loads the object detection module through the shared dynamic initializer, exposing one instance
 * created lazily by the nested holder class. The module and creator class names identify what to
 * load, and a binder received for it becomes an object creator that returns a decoder delegate.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.object.IRemoteObjectCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

/**
 * Object loader class.
 *
 */
public class e_2 extends AbstractInitializer {
    /**
     * Model loader instance.
     *
     */
    public static final class b {
        public static final e_2 a = new e_2();
    }

    /**
     * Get instance.
     */
    public static e_2 a() {
        return b.a;
    }

    @Override
    public final String c() {
        return "huawei_module_mlkit_object";
    }

    @Override
    public final IInterface a(IBinder iBinder) throws RemoteException {
        return IRemoteObjectCreator.Stub.asInterface(iBinder).newRemoteObjectDecoderDelegate();
    }

    @Override
    public final String getCreatorClass() {
        return "com.huawei.hms.mlkit.object.Creator";
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    /**
     * Nothing is freed here, and the instance stays in the holder for the life of the class.
     */
    @Override
    public void release() {
    }
}
