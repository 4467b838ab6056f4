/*
 * Shows the web page from the "url" extra in a WebView, titled by the "type" extra as message,
 * report, rule or policy, and as news detail for any other value. loadWebContent starts the load,
 * keeps link navigation inside the WebView and drives the progress bar from WebChromeClient
 * progress. The back key steps back through the WebView's history before leaving, and onDestroy
 * tears the WebView down.
 */
package cn.mitevo.cgaapp.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;

public class NewsDetailActivity extends BaseActivity {


    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.webview)
    WebView webview;


    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        String type = getIntent().getStringExtra("type");
        if ("message".equals(type)) {
            setTitleText("消息详情");
        } else if ("report".equals(type)) {
            setTitleText("报告");
        } else if ("rule".equals(type)) {
            setTitleText("使用协议");
        } else if ("policy".equals(type)) {
            setTitleText("隐私条款");
        } else {
            setTitleText("资讯详情");
        }
        String url = getIntent().getStringExtra("url");
        loadWebContent(url);
    }

    @Override
    public void onRetry() {

    }


    @SuppressLint("SetJavaScriptEnabled") //webview 不安全的设置
    private void loadWebContent(final String url) {
        // The WebView may not read local files or content providers.
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setAllowContentAccess(false);
        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 means the page finished, so the bar is hidden; any lower value
                // shows it with that progress.
                if (newProgress == 100) {
                    if (progressbar != null) {
                        progressbar.setVisibility(View.GONE);
                    }
                } else {
                    if (progressbar != null) {
                        progressbar.setVisibility(View.VISIBLE);
                        progressbar.setProgress(newProgress);
                    }
                }
            }
        });
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //允许从网络上加载图片
        webSettings.setBlockNetworkImage(false);
        //https 页面上的 http 内容按兼容模式处理，图片等被动内容可加载，脚本等主动内容不加载
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        String type = getIntent().getStringExtra("type");
        // The agreement and privacy pages ("rule", "policy") get no built-in zoom controls and no
        // wide viewport; all other types get both.
        if (!"rule".equals(type) && !"policy".equals(type)) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed and the WebView destroyed to release its resources; the field is
        // then nulled.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back navigates within it; otherwise the default handling
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

}
