/*
 * Checks whether cookies are stored for a backend's origin and wraps a login check in an RxJava
 * pipeline. A URL is first reduced to protocol and host by resolveBaseUrl and buildUrl.
 * hasSessionCookie looks up cookies for that origin, and tries the other of http or https when the
 * first scheme has none. attemptLogin resets the clearing flag and then runs checkLoginStatus on
 * the io scheduler, delivering on the main thread. When that stream terminates, cookies are
 * cleared only if enableCookieClearing was called in the meantime.
 */
package com.drasavel.app.ui.login;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.drasavel.app.util.ApplicationUtil;

import java.net.MalformedURLException;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/***
 * This class determines if a desired backend has a signed-in session based on cookies stored for a URL.
 */
@Deprecated
public class CookieLoginHandler {

    /**
     * Holds the application context, so the handler keeps no reference to the activity that
     * created it.
     */
    private Context context;
    /**
     * Set by enableCookieClearing, reset by attemptLogin, and read when the login stream
     * terminates.
     */
    private boolean shouldClearCookies = false;

    public CookieLoginHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    private URL resolveBaseUrl(String url) throws MalformedURLException {
        URL actualUrl = new URL(url);
        return buildUrl(actualUrl.getProtocol(), actualUrl.getHost());
    }

    /**
     * doOnTerminate fires on both completion and error, so the optional cookie clearing happens
     * whether or not the URL parsed.
     */
    private Observable<Boolean> checkLoginStatus(String url) {
        return this.toUrlObservable(url)
                .map(new Func1<URL, Boolean>() {
                    @Override
                    public Boolean call(URL url) {
                        return false;
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (shouldClearCookies) {
                            ApplicationUtil.getInstance(context).clearCookies();
                        }
                    }
                });
    }

    /**
     * Parsing waits until subscription, so it runs on the subscribing scheduler, and a parse
     * failure reaches the subscriber as onError instead of being thrown to the caller. The
     * isUnsubscribed checks skip emitting to a subscriber that has already left.
     */
    private Observable<URL> toUrlObservable(final String url) {
        return Observable.create(new Observable.OnSubscribe<URL>() {
            @Override
            public void call(Subscriber<? super URL> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(resolveBaseUrl(url));
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    /**
     * The flag is reset on each call so that a clearing request made for an earlier attempt does
     * not carry over. Nothing runs until the returned Observable is subscribed.
     */
    public Observable<Boolean> attemptLogin(String url) {
        this.shouldClearCookies = false;

        return this.checkLoginStatus(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * Will return first non-null cookie for a given URL and its alternate scheme (http or https)
     */
    private String getCookieForUrl(URL url) {
        // Flushes pending cookie changes before reading, so recently set cookies are seen by the
        // lookup.
        CookieSyncManager.createInstance(this.context).sync();

        CookieManager manager = CookieManager.getInstance();
        String cookie = manager.getCookie(url.toString());

        // Null means no cookies under this scheme, so the same origin is tried with the other
        // scheme. If that URL cannot be built, cookie stays null.
        if (cookie == null) {
            try {
                url = this.toAlternateSchemeUrl(url);
                cookie = manager.getCookie(url.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        return cookie;
    }

    /**
     * Any protocol whose trimmed, lowercased name contains "https" maps to http; every other
     * protocol, ftp included, maps to https.
     */
    private URL toAlternateSchemeUrl(URL source) throws MalformedURLException {
        String protocol = source.getProtocol();
        return buildUrl(protocol.trim().toLowerCase().contains("https") ? "http" : "https", source.getHost());
    }

    public void enableCookieClearing() {
        this.shouldClearCookies = true;
    }

    /**
     * Returns true when any cookie at all exists for the origin under either scheme; no cookie
     * name is checked. A malformed URL yields false after its stack trace is printed.
     */
    public boolean hasSessionCookie(String url) {
        String sessionCookie = null;
        try {
            URL remoteUrl = this.resolveBaseUrl(url);
            sessionCookie = this.getCookieForUrl(remoteUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return sessionCookie != null;
    }


    private URL buildUrl(String protocol, String host) throws MalformedURLException {
        String urlTemplate = "%s://%s";
        return new URL(String.format(urlTemplate, protocol, host));
    }
}
