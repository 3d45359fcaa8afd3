package com.garritec.customcontrol.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebViewClient that never loads a page whose certificate fails (the load is cancelled). With
 * localContentOnly the view stays on the app's own content (assets, local files, inline HTML):
 * web links open in the browser instead, and other navigations are dropped.
 */
public class SecureWebViewClient extends WebViewClient {

    private final boolean localContentOnly;

    public SecureWebViewClient() {
        this(false);
    }

    public SecureWebViewClient(boolean localContentOnly) {
        this.localContentOnly = localContentOnly;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!localContentOnly || request == null || request.getUrl() == null) {
            return false;
        }
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("file".equals(scheme) || "about".equals(scheme) || "data".equals(scheme)) {
            return false;
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        return true;
    }
}
