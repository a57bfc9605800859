/*
 * Loads the text recognition module through the shared dynamic initializer. The nested holder
 * creates the single instance on first use, and the names returned here identify the module and
 * its creator class. A binder received for the module is wrapped as a text creator that supplies a
 * recognizer delegate.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.ocr.IRemoteTextCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

/**
 * OCR loader.
 *
 */
public class f extends AbstractInitializer {

    /**
     * Loader instance's holder.
     *
     */
    public static final class b {
        public static final f a = new f();
    }

    /**
     * Method to get instance of OCR's loader
     *
     * @return instance of loader class of OCR.
     */
    public static f a() {
        return b.a;
    }

    @Override
    public final String c() {
        return "huawei_module_mlkit_ocr";
    }

    @Override
    public final IInterface a(IBinder iBinder) throws RemoteException {
        // Stub.asInterface adapts the raw binder to the creator interface, and a RemoteException
        // from the remote call propagates to the caller.
        return IRemoteTextCreator.Stub.asInterface(iBinder).newRemoteTextRecognizerDelegate();
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.mlkit.ocr.Creator";
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    @Override
    public void release() {
    }
}
