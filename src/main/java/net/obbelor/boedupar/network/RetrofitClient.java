package net.obbelor.boedupar.network;

import android.os.Handler;
import android.os.Looper;

import net.obbelor.boedupar.leave.LeaveUrl;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit client of the teaching-evaluation screens. Api's paths ("bets/...",
 * "bicp/...") are relative to the campus server, LeaveUrl.getUuidUrl().
 * <p>
 * The base is read again on each getApi call and the client is rebuilt when it changed, since
 * the campus server comes from the login. While no campus server is cached the base is not a URL
 * and getApi gives null.
 * <p>
 * Callbacks run on the main thread, since the screens touch their views in them.
 */
public class RetrofitClient {

    private static RetrofitClient mInstance;

    private String mBaseUrl;
    private Api mApi;

    private RetrofitClient() {
    }

    /**
     * Created on first use; synchronized so two threads cannot make two instances.
     */
    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public synchronized Api getApi() {
        String baseUrl = new LeaveUrl().getUuidUrl();
        // The client is rebuilt only when the base changed; the first call always builds, since
        // mBaseUrl starts null.
        if (!baseUrl.equals(mBaseUrl)) {
            mBaseUrl = baseUrl;
            // parse gives null for text that is no http or https URL; mApi is then null until the
            // base changes.
            HttpUrl url = HttpUrl.parse(baseUrl);
            mApi = url == null ? null : new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(Api.class);
        }
        return mApi;
    }
}
