/*
 * Connects a WebView to the app's interface: load progress drives the supplied ProgressBar, and
 * JavaScript alerts and site permission requests become dialogs. Pages that open a new window get
 * a second WebView placed in the main view's parent. Only visibility switches between the two
 * views: onCreateWindow hides the main view and adds the popup, and onCloseWindow reverses that.
 * onShowCustomView only stores the callback, so onHideCustomView can later report the custom view
 * as hidden.
 */
package org.velvinia.baz.utils;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

public class CustomWebChromeClient extends WebChromeClient {

    /**
     * Owned by the caller; onProgressChanged shows and hides it on every progress report.
     */
    public ProgressBar progressBar;
    protected AdvancedWebView mainWebView;
    protected WebView popupWebView;
    public CustomViewCallback customViewCallback;

    public CustomWebChromeClient(AdvancedWebView webView,ProgressBar progressBar) {
        this.mainWebView = webView;
        this.progressBar=progressBar;

    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Returns no poster bitmap, the same value the base WebChromeClient returns.
        return null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only the callback is kept; the passed view is not attached to any layout here.
        this.customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        // Reports the custom view as gone to WebView, then clears the callback so the next show
        // stores a fresh one.
        this.customViewCallback.onCustomViewHidden();
        this.customViewCallback = null;
    }

    /**
     * The main view is hidden and a new popup view, placed where it was, is handed to the new
     * window through the transport. Returning true tells WebView a window was created.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        this.mainWebView.setVisibility(View.GONE);
        this.popupWebView = new WebView(view.getContext());
        // The popup gets JavaScript and this same client, so its alerts, progress and close
        // requests also pass through these methods.
        this.popupWebView.getSettings().setJavaScriptEnabled(true);
        this.popupWebView.setWebChromeClient(this);
        this.popupWebView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) this.mainWebView.getParent()).addView(this.popupWebView);
        ((android.webkit.WebView.WebViewTransport) resultMsg.obj).setWebView(this.popupWebView);
        // Sending the message hands the popup to WebView, which loads the new window's content
        // into it.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // The popup is hidden but stays in the parent; a later onCreateWindow adds another new
        // view.
        this.popupWebView.setVisibility(View.GONE);
        this.mainWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());

        // The positive button's handler is a no-op, so tapping it only closes the dialog.
        dialog.setMessage(message).setPositiveButton("باشه", (di, i) -> ignoreClick(di,i)).create().show();
        // The alert is confirmed right away, before any tap, so the page's alert call returns
        // without waiting for the dialog.
        result.confirm();
        return true;
    }

    private static void ignoreClick(DialogInterface di,int i) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(newProgress);
        // The bar is made visible on every report and hidden only above 99. For example, 45 shows
        // the bar at 45, while 100 hides it.
        if (newProgress > 99) {
            progressBar.setVisibility(View.GONE);

        }

    }

    @TargetApi(21)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (Build.VERSION.SDK_INT >= 21) {
            String[] resources = request.getResources();
            // Shows the origin and then each requested resource on its own line. Allow grants
            // exactly that resource array, while the deny button and cancelling the dialog both
            // deny, so backing out still answers the request.
            new android.app.AlertDialog.Builder(this.mainWebView.getContext())
                    .setMessage(request.getOrigin() + "\n" + TextUtils.join("\n", resources))
                    .setPositiveButton("اجازه", (di, i) -> request.grant(resources))
                    .setNegativeButton("رد", (di, i) -> request.deny())
                    .setOnCancelListener(di -> request.deny())
                    .show();
        }
    }

}
