package net.obbelor.boedupar.leave;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit client of the leave screens, based on LeaveUrl.getLeave_url().
 * <p>
 * The base is read again on each getLeaveApi call and the client is rebuilt when it changed, since
 * the campus server comes from the login. While no campus server is cached the base is not a URL
 * and getLeaveApi gives null.
 */
public class LeaveRetrofitClient {

    private static LeaveRetrofitClient mInstance;

    private String mBaseUrl;
    private LeaveApi mLeaveApi;

    private LeaveRetrofitClient() {
    }

    public static synchronized LeaveRetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new LeaveRetrofitClient();
        }
        return mInstance;
    }

    public synchronized LeaveApi getLeaveApi() {
        String baseUrl = new LeaveUrl().getLeave_url();
        // mBaseUrl starts as null, so the first call always builds the client.
        if (!baseUrl.equals(mBaseUrl)) {
            mBaseUrl = baseUrl;
            HttpUrl url = HttpUrl.parse(baseUrl);
            // An unparsable base caches a null api. Later calls return that null until the base
            // changes.
            mLeaveApi = url == null ? null : new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(LeaveApi.class);
        }
        return mLeaveApi;
    }
}
