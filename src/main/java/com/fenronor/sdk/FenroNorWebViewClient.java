package com.fenronor.sdk;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Notes whether the page itself (not a part of it) failed to load, by a network or a server error,
// so that its onPageFinished does not take the page as loaded.
public class FenroNorWebViewClient extends WebViewClient {

    /**
     * Once true it stays true for this client, so a retry needs a new client.
     */
    public boolean pageFailed = false;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors on parts of the page, such as an image, leave this unchanged.
        pageFailed = pageFailed || request.isForMainFrame();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        pageFailed = pageFailed || request.isForMainFrame();
    }
}
