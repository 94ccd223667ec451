/*
 * Shows a web page inside this screen's WebView, taking the URL and the toolbar title from the
 * launching intent. JavaScript and DOM storage are turned on, and a plain WebViewClient is set
 * before loading so links open in the view itself.
 */
package com.cynelin.sport.mvp.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynelin.sport.KV;
import com.cynelin.sport.R;
import com.cynelin.sport.mvp.BaseMvpActivity;
import com.cynelin.sport.mvp.contract.HtmlContract;
import com.cynelin.sport.mvp.presenter.HtmlPresenter;

public class HtmlActivity extends BaseMvpActivity<HtmlPresenter> implements HtmlContract.HtmlContractView{

    private WebView webView;

    @Override
    protected int injectLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected HtmlPresenter injectPresenter() {
        return new HtmlPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Enables the toolbar before super.onCreate runs, the same order LanguageActivity uses.
        setToolbarEnable();
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.bg_toolbar);
        setStatusBarLightFlag();

        webView = findViewById(R.id.webview_html);
        initView();
    }

    private void initView() {
        String url = getIntent().getStringExtra(KV.INTENT_KEY_HTML_URL);
        String title = getIntent().getStringExtra(KV.INTENT_KEY_HTML_TITLE);
        setToolbarTitle(title);
        // Both settings are applied before loadUrl, so the first page already runs with scripts
        // and DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //禁止webView中打开网址
        webView.setWebViewClient(new WebViewClient());
        // 载入首页链接
        webView.loadUrl(url);
    }


    @Override
    public void handleLoadSuccess(String url) {

    }
}
