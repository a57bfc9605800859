/*
 * Serves as an OkHttp interceptor that hands the chain to one of two ServiceGenerator cache
 * handlers, chosen by type, and returns that handler's response.
 */
package com.cyletia.love.photo.frames;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ServiceInterceptor implements Interceptor {
    public final int type;

    public ServiceInterceptor(int i) {
        this.type = i;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        switch (this.type) {
            case 0:
                return ServiceGenerator.applyNetworkCache(chain);
            // Any type other than 0 applies the offline cache.
            default:
                return ServiceGenerator.applyOfflineCache(chain);
        }
    }
}
