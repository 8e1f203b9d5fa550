package com.drasavel.app.ui.login;

import android.net.Uri;

import com.drasavel.app.account.PreAuthenticatedLoginFlow;

/**
 * The link a single sign-on page (or a login QR code) ends on: {web host}/login/remote?uid=…&oauth_token=…
 * &oauth_token_secret=…, which carries the user's tokens.
 */
public final class RemoteLoginLink {

    private RemoteLoginLink() {
    }

    /** The login the link carries, or null if it is not such a link. */
    public static PreAuthenticatedLoginFlow loginFlow(Uri uri) {
        // Opaque URIs such as mailto: have no path, and getQueryParameter throws on them, so they
        // are ruled out first.
        String path = uri.isOpaque() ? null : uri.getPath();
        if (path == null || !path.startsWith("/login/remote")) {
            return null;
        }
        String uid = uri.getQueryParameter("uid");
        String token = uri.getQueryParameter("oauth_token");
        String secret = uri.getQueryParameter("oauth_token_secret");
        if (uid == null || token == null || secret == null) {
            return null;
        }
        try {
            // A uid that Long.parseLong rejects means no login. The flow takes the secret before
            // the token.
            return new PreAuthenticatedLoginFlow(Long.parseLong(uid), secret, token);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
