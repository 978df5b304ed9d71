/*
 * Sets up the app-wide Picasso image loader on an OkHttp client and uses it to prefetch images for
 * offline reading. performStartupTasks builds the client, adds a request handler and a failure
 * logger, and installs the result as Picasso's singleton. The two fetch methods go through
 * Picasso.get(), so they use this setup only if startup ran first. Each fetch reports "success" or
 * "error" for its content item, either to the project activity or to the offline download queue.
 * provideX509TrustManager stands apart and returns the platform's default X.509 trust manager, or
 * null.
 */
package com.allalin.twixlreader.shared.kits;

import android.content.Context;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.util.Log;

import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.allalin.pdflibrary.handler.TWXPicassoHandler;
import com.allalin.twixlreader.controllers.reader.TWXProjectActivity;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.queues.TWXOfflineDownloadQueue;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

public final class TWXPicassoKit {

    private TWXPicassoKit() {
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the system's default trusted
     * certificates. The first trust manager is returned. If no algorithm or keystore is available,
     * the error is logged and null is returned, so callers must handle null.
     */
    public static X509TrustManager provideX509TrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            return (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException e) {
            Log.e("BLABLA", "not trust manager available", e);
        } catch (KeyStoreException e) {
            Log.e("BLABLA", "not trust manager available", e);
        }

        return null;
    }

    public static void performStartupTasks(final Context context) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Use a custom connection spec on devices before Lollipop.
        // Intentionally catches every type of Exception (also RuntimeExceptions), to make sure it won't crash.
        if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
            try {
                // The spec starts from MODERN_TLS but narrows it to TLS 1.0 and one ECDHE-ECDSA
                // AES-128-CBC suite. If building it fails, the builder keeps OkHttp's default
                // specs.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_0)
                        .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA)
                                .build();
                List<ConnectionSpec> specs = Collections.singletonList(cs);
                clientBuilder.connectionSpecs(specs);
            } catch (Exception e) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", e);
            }
        }

        // addHeader appends rather than replaces, so the old User-Agent is removed first to avoid
        // sending two. The versions are looked up again on every request through the captured
        // context.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.removeHeader("User-Agent");
                requestBuilder.addHeader("User-Agent", "com.example.kiosk/" + TWXReaderSettings.twixlVersion(context) + " twixl/" + TWXReaderSettings.appVersion(context) + " android/" + VERSION.SDK_INT);
                return chain.proceed(requestBuilder.build());
            }
        });
        // The disk cache holds 250,000,000 bytes (about 238 MiB) under the app's cache directory.
        // The connection specs, interceptor and cache all go on the same builder before build(),
        // so all of them apply to the downloader.
        Picasso.Builder builder = new Picasso.Builder(context).downloader(new OkHttp3Downloader(clientBuilder.cache(new Cache(context.getCacheDir(), 250000000L)).build()));

        // TWXPicassoHandler is added next to Picasso's built-in request handlers.
        builder.addRequestHandler(new TWXPicassoHandler(context));
        // Every load failure on this instance goes to TWXLogger.error, in addition to any
        // per-request callback.
        builder.listener(new Picasso.Listener() {
                             @Override
                             public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                                 TWXLogger.error(exception);
                             }
                         }
        );
        Picasso instance = builder.build();
        try {
            // Picasso's singleton can be set only once, and not after Picasso.get() has already
            // created a default one. In either case IllegalStateException is thrown and logged at
            // debug level, and the earlier instance stays in use.
            Picasso.setSingletonInstance(instance);
        } catch(IllegalStateException e) {
            TWXLogger.debug(TWXLogger.formatException(e));
        } catch(Exception e) {
            TWXLogger.debug(e.toString());
            TWXLogger.error(e);
        }
    }

    /**
     * fetch downloads the image into Picasso's caches without showing it. The callback holds the
     * activity until the fetch ends, then reports the result under the contentItem key.
     */
    public static void fetchImageForKeepDataOffline(final Context context, String absoluteUrl, final String contentItem, final TWXProjectActivity activity) {
        Picasso.get().
                load(absoluteUrl).
                fetch(
                        new Callback() {
                            @Override
                            public void onSuccess() {
                                activity.handleDownloadCompleted(contentItem, "success");
                            }
                            @Override
                            public void onError(Exception e) {
                                activity.handleDownloadCompleted(contentItem, "error");
                            }
                        }
                );
    }


        /**
         * Works like the activity variant, but the result goes to TWXOfflineDownloadQueue together
         * with the context.
         */
        public static void fetchImageForOffline(final Context context, String absoluteUrl, final String contentItem) {
        Picasso.get().
        load(absoluteUrl).
        fetch(
        new Callback() {
            @Override
            public void onSuccess() {
                TWXOfflineDownloadQueue.imageLoaded(contentItem, "success", context);
            }
            @Override
            public void onError(Exception e) {
                TWXOfflineDownloadQueue.imageLoaded(contentItem, "error", context);
            }
        }
        );
    }

}
