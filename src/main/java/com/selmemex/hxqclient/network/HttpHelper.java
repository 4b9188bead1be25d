/*
 * Hands out one Retrofit ApiService per base URL, all sharing a single OkHttpClient whose
 * interceptor adds the header and whose cookie jar is a CookieStore. createApi normalises the base
 * URL, looks it up in sApis and builds only on a miss; client() builds sClient the first time it
 * is needed. CookieStore keeps cookies in a LinkedHashMap and mirrors every change into SpUtil as
 * a JSON list of [url, cookie string] pairs, reloading that list whenever App.getInstance()
 * differs from the instance it last loaded for.
 */
package com.selmemex.hxqclient.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.utils.SpKey;
import com.selmemex.hxqclient.utils.SpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService. The base URL is ApiUrl.BASE_URL unless the system property hxq.baseUrl
 * names another one (read on every call, one Retrofit kept per base URL). Every request carries
 * App's header JSON as the header "headerParameters"; cookies live in a store persisted under
 * SpUtil key SpKey.COKKIE_KEY.
 */
public class HttpHelper {
    public static final String HEADER_NAME = "headerParameters";

    private static final Map<String, ApiService> sApis = new HashMap<>();
    private static final CookieStore sCookieStore = new CookieStore();
    /**
     * Built once and shared by every ApiService; client() is only called from createApi, under the
     * class lock.
     */
    private static OkHttpClient sClient;

    public static synchronized ApiService createApi() {
        String baseUrl = System.getProperty("hxq.baseUrl", ApiUrl.BASE_URL);
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        ApiService api = sApis.get(baseUrl);
        if (api == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            api = retrofit.create(ApiService.class);
            sApis.put(baseUrl, api);
        }
        return api;
    }

    /**
     * Forgets every cookie, in memory and in SpUtil (logout).
     */
    public static void clearCookieStore() {
        sCookieStore.clear();
    }

    private static OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // With no App instance or no header JSON the request goes out
                            // unchanged. addUnsafeNonAscii skips OkHttp's ASCII check on the
                            // value, and adding keeps any header of the same name already present.
                            String header = App.getInstance() == null ? null : App.getInstance().getHeaderParameters();
                            if (header == null) {
                                return chain.proceed(request);
                            }
                            return chain.proceed(request.newBuilder()
                                    .headers(request.headers().newBuilder()
                                            .addUnsafeNonAscii(HEADER_NAME, header).build())
                                    .build());
                        }
                    })
                    .cookieJar(sCookieStore)
                    .build();
        }
        return sClient;
    }

    /**
     * Cookies by name@domain, saved as JSON under SpKey.COKKIE_KEY. Reloaded from SpUtil whenever
     * the App instance changes.
     */
    private static class CookieStore implements CookieJar {
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();
        private App loadedFor;

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            // Loading first makes sure the map holds the current App's stored cookies before new
            // ones are merged in and the whole map is saved.
            load();
            for (Cookie cookie : list) {
                // The key is name@domain followed by the path, so a cookie with the same name,
                // domain and path replaces the old one.
                cookies.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
            }
            save();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            load();
            List<Cookie> result = new ArrayList<>();
            boolean expired = false;
            for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                // Expired cookies are dropped whether or not they match this URL, and SpUtil is
                // rewritten only when at least one was removed.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    it.remove();
                    expired = true;
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (expired) {
                save();
            }
            return result;
        }

        synchronized void clear() {
            load();
            cookies.clear();
            save();
        }

        private void load() {
            App app = App.getInstance();
            // The same App instance means the map is already current; a different one clears
            // memory and rereads SpUtil. While App.getInstance() and loadedFor are both null,
            // nothing is read.
            if (app == loadedFor) {
                return;
            }
            loadedFor = app;
            cookies.clear();
            String json = SpUtil.getString(SpKey.COKKIE_KEY, null);
            if (json == null) {
                return;
            }
            List<String[]> saved = new Gson().fromJson(json, new TypeToken<List<String[]>>() {
            }.getType());
            for (String[] entry : saved) {
                HttpUrl url = HttpUrl.parse(entry[0]);
                // Entries whose URL or cookie string does not parse are skipped rather than ending
                // the load.
                Cookie cookie = url == null ? null : Cookie.parse(url, entry[1]);
                if (cookie != null) {
                    cookies.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
                }
            }
        }

        private void save() {
            // An empty map removes the key instead of writing an empty list, so the next load()
            // sees null and starts empty.
            if (cookies.isEmpty()) {
                SpUtil.remove(SpKey.COKKIE_KEY);
                return;
            }
            List<String[]> saved = new ArrayList<>();
            for (Cookie cookie : cookies.values()) {
                String scheme = cookie.secure() ? "https://" : "http://";
                saved.add(new String[]{scheme + cookie.domain() + cookie.path(), cookie.toString()});
            }
            SpUtil.put(SpKey.COKKIE_KEY, new GsonBuilder().disableHtmlEscaping().create().toJson(saved));
        }
    }
}
