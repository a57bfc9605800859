package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.ml.common.face.IRemoteFaceCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

/**
 * Remote module loader.
 */
public class b extends AbstractInitializer
{
    /**
     * Module loader holder.
     */
    public static final class b_2
    {
        /**
         * Nested holder is initialised on first access, so the single instance is created lazily
         * and once.
         */
        public static final b a = new b();
    }

    /**
     * Getting the instance of module loader.
     *
     * @return The instance.
     */
    public static b a()
    {
        return b_2.a;
    }

    /**
     * Getting the corresponding dynamic module name.
     *
     * @return Module name.
     */
    @Override
    public final String c()
    {
        return "huawei_module_mlkit_face";
    }

    @Override
    public final IInterface a(IBinder binder)
        throws RemoteException
    {
        // Binder is wrapped as the face creator; each call requests a new detector delegate.
        return IRemoteFaceCreator.Stub.asInterface(binder).newRemoteFaceDetectorDelegate();
    }

    /**
     * Getting face creator class.
     *
     * @return Creator class.
     */
    @Override
    public String getCreatorClass()
    {
        return "com.huawei.hms.mlkit.face.FaceCreator";
    }

    /**
     * Getting the instance of remote creator.
     *
     * @return Remote creator instance.
     */
    @Override
    public synchronized IInterface getDynamicDelegate()
    {
        // Overridden only to add synchronized, so concurrent callers on this loader are
        // serialised.
        return super.getDynamicDelegate();
    }

    @Override
    public void release()
    {
    }
}
