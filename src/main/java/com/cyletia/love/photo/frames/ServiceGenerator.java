package com.cyletia.love.photo.frames;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cyletia.love.photo.frames.pojo.AllFramesPojo;
import com.cyletia.love.photo.frames.pojo.Pojo;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Builds the Retrofit client of the frame catalogue. Responses are kept in an OkHttp cache in the
 * app's cache folder, so the catalogue still loads offline once it has been fetched.
 */
public class ServiceGenerator {
    public static String URL_FRAMES_SERVER = "https://storage.example/loveframes/";

    private static Api api;
    private static Context appContext;

    public interface Api {
        /** The catalogue as one list per category (SeparateFrames.loadLists, a second copy). */
        @GET("lists.json")
        Call<AllFramesPojo> getLists();

        /** The catalogue grouped by category (Home and All frames tabs). */
        @GET("catagories.json")
        Call<Pojo> getCatagories();
    }

    public static synchronized Api getApi(Context context) {
        if (api == null) {
            appContext = context.getApplicationContext();
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(new Cache(new File(appContext.getCacheDir(), "frames"), 10 * 1024 * 1024))
                    .addInterceptor(new ServiceInterceptor(1))
                    .addNetworkInterceptor(new ServiceInterceptor(0))
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(URL_FRAMES_SERVER)
                    .client(client)
                    // Callbacks run on the main thread, where the screens use their results.
                    .callbackExecutor(ContextCompat.getMainExecutor(appContext))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * Lets a fetched catalogue be reused for a minute without asking the server again.
     */
    public static Response applyNetworkCache(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request()).newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=60")
                .build();
    }

    /**
     * Offline, the request is answered from the cache, however old the copy is.
     */
    public static Response applyOfflineCache(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!MyApplication.isOnline(appContext)) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
