/*
 * Displays a web page whose address comes from the launching intent's "url" extra, inside an
 * AdvancedWebView with JavaScript and web storage turned on. A progress bar stays visible until a
 * page finishes. A main-frame load error hides both the page and the bar and shows a no-connection
 * layout instead. The same three views are driven both by the inline WebViewClient and by the
 * AdvancedWebView.Listener callbacks this class implements. Both on-screen back controls and the
 * system back key leave with the same slide animation.
 */
package org.velvinia.baz;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import org.velvinia.baz.utils.AdvancedWebView;
import org.velvinia.baz.utils.CustomWebChromeClient;

public class WebViewActivity extends AppCompatActivity implements AdvancedWebView.Listener {
    public AdvancedWebView webView;
    ProgressBar progressBar;
    LinearLayout noConnectionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);

        // getStringExtra yields null when the starting intent carries no "url" extra.
        String url = getIntent().getStringExtra("url");
        noConnectionLayout = findViewById(R.id.noconnection);

        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setGeolocationEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            // Overrides WebViewClient.onPageFinished even without @Override, and fires for each
            // finished load, including later navigations.
            public void onPageFinished(WebView view, String url) {

                progressBar.setVisibility(View.GONE);
            }

            // This overload runs for failed subresources as well as the main page; only a failed
            // main page swaps to the no-connection layout, which nothing turns back.
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }
                // Handle the error
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noConnectionLayout.setVisibility(View.VISIBLE);
            }
        });

        Button back = findViewById(R.id.back);
        back.setOnClickListener(view -> onBackClick(view));

        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(view -> onImageBackClick(view));

        CustomWebChromeClient customWebChromeClient = new CustomWebChromeClient(webView, progressBar);

        webView.setWebChromeClient(customWebChromeClient);

    }

    /**
     * In overridePendingTransition, slide_in_left animates the activity being returned to and
     * slide_out_right animates this one as it closes; the call follows finish so it applies to
     * this exit.
     */
    private void onBackClick(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void onImageBackClick(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Same visibility swap as the inline client's main-frame error path.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Download requests are ignored, so nothing is saved when a page offers a file.
     */
    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * Default back handling closes the activity rather than stepping back through the web view's
     * history, and then the slide animation matches the back buttons.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
