/*
 * Shows a course's attendance page in an embedded WebView that uses the app's API session.
 * onCreate reads the realm id, enables the window progress bar and empties the cookie store.
 * onCreateView configures the WebView and then starts a background task. The task opens a session
 * through CSOAssignment and copies its cookies into the CookieManager. Back on the main thread it
 * loads the attendance URL, or the bare base URL if anything failed. Links stay inside the WebView
 * only for the base domain and its subdomains; any other link opens in an external app.
 */
package com.drasavel.app.ui.courses;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasavel.app.R;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.UIUtils;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.model.CookieObject;

public class AttendanceWebViewCFragment extends Fragment {
	static final String TAG = AttendanceWebViewCFragment.class.getSimpleName();
	
	WebView  webView = null;
	CookieManager cookieManager;
	CSOAssignment assignment = null;
	/**
	 * Copied from the RealmID argument in onCreate and used to build the attendance path.
	 */
	int realmId = 0;
	boolean initialized = false;

	public AttendanceWebViewCFragment() {
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Enables the window progress bar that the WebChromeClient below drives.
		getActivity().requestWindowFeature(Window.FEATURE_PROGRESS);
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle args = getArguments();
		// Arguments are required: without them args is null and this line throws.
		realmId = args.getInt("RealmID");
		CookieSyncManager.createInstance(getActivity());

		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		/*
		 * Removes all cookie session values from the cookie jar. Cleans up
		 * secure session data
		 */
		cookieManager.removeAllCookie();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_attendance_web,
				null);
		webView = (WebView) mainView.findViewById(R.id.web_container);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Activities and WebViews measure progress with different
				// scales.
				// The progress meter will automatically disappear when we reach
				// 100%
				Activity activity = getActivity();
				if (activity != null) {
					// The WebView reports 0 to 100 while the activity bar spans 0 to 10000, so 50
					// becomes 5000.
					activity.setProgress(progress * 100);
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i(TAG, "Redirect url : " + url);
				Log.i(TAG, "Redirect url host name : "+ Uri.parse(url).getHost());

				String host = Uri.parse(url).getHost();
				String baseDomain = ServerConfig.getInstance().getBaseDomain();
				// With base domain y.z, the hosts y.z and a.y.z match and load in place with the
				// session cookie headers. The host ay.z does not match, because the suffix test
				// includes the dot. A URL with no host fails the null check and goes to an
				// external app.
				if (host != null && (host.equalsIgnoreCase(baseDomain)
						|| host.toLowerCase().endsWith("." + baseDomain.toLowerCase()))) {
					view.loadUrl(url, UIUtils.getCookieHeaders());
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				}
				// Returning true stops the WebView from loading the URL itself, since both
				// branches above have already handled it.
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
				Log.e(TAG, "in onReceivedSslError(): " + error.toString());

				Activity activity = getActivity();
				if (activity == null || !ApplicationUtil.allowsSslErrors(activity)) {
					handler.cancel();
				} else {
					handler.proceed();
				}
			}
		});

		AsyncTask<Void, Void, Boolean> syncSessionCookies = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				// This runs on a background thread. Any exception, including one from
				// startSession, yields false, which makes the page fall back to the base URL.
				try {
					assignment = new CSOAssignment(RemoteExecutor.getInstance().getApiClient());
					StringBuilder strebuilder =  new StringBuilder();
					String domain = ServerConfig.getInstance().getBaseDomain();
					
					for(CookieObject cookieobj: assignment.startSession(domain).getCookies()){
						// The builder is reset for each cookie, so every setCookie call receives a
						// single key=value pair for the base URL.
						strebuilder.setLength(0);
						strebuilder.append(cookieobj.getKey());
						strebuilder.append("=");
						strebuilder.append(cookieobj.getValue());
						cookieManager.setCookie(ServerConfig.getInstance().getBaseUrl(), strebuilder.toString());
					}

					Log.i(TAG, "Final cookie prepared");
					
					String domainhost = "";
					String [] domainarray = domain.split("\\.");
					int len = domainarray.length;
					
					// Keeps only the last two labels as a leading-dot cookie domain: x.y.z gives
					// .y.z, and y.z, with two labels, also gives .y.z.
					if(len > 2){ 
						domainhost += "."+domainarray[len - 2]+"."+domainarray[len-1];
					}
					else{
						domainhost += "."+domain;
					}
					
					Log.d(TAG, "Cookie manager set cookie to : "+domainhost);
					cookieManager.setCookie(ServerConfig.getInstance().getBaseUrl(), strebuilder.toString());
					
					cookieManager.setCookie(domainhost, new String("s_mobile=MOBILE_TOKEN_PLACEHOLDER"));
					Log.i(TAG, " After CookieManager.getCooke : "
							+ (cookieManager.getCookie(domainhost) != null));
				} catch (Exception e) {
					return false;
				}
				return true;

			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);

				// onPostExecute runs on the main thread, where the WebView must be driven.
				loadTargetUrl(result);

			}

			protected void loadTargetUrl(Boolean result) {
				if (result) {
					// On success the URL is base + /course/ + realmId + /attendance, so realmId 42
					// gives <base>/course/42/attendance.
					String targetUrl = ServerConfig.getInstance().getBaseUrl()
							+ "/course/" + realmId + "/attendance";

					Log.i(TAG, "Target URL : " + targetUrl);

					webView.loadUrl(targetUrl);
				} else {
					webView.loadUrl(ServerConfig.getInstance().getBaseUrl());
				}
			}

		};

		/*
		 * Fill the cookie jar with the session parameters in the background,
		 * then load the attendance page
		 */
		syncSessionCookies.execute();

		return mainView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
