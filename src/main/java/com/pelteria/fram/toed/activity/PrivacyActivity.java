/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra that start puts in the intent. For the policy, it posts a form request and renders the
 * HTML that comes back. It falls back to a bundled asset page when the request fails, the code is
 * not 200 or the content is empty. The agreement loads straight from assets. When a page finishes
 * loading, the WebViewClient runs page functions that fill in the company name and app name, plus
 * a notice for one channel.
 */
package com.pelteria.fram.toed.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pelteria.fram.toed.core.CoreActivity;
import com.pelteria.fram.toed.entity.PolicyModel;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends
        CoreActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    private void loadPolicy() {
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicy");
        request.add("umengid", "YOUR_UMENG_ID");
        // RxLife.toMain delivers the callbacks on the main thread, bound to this activity's
        // lifecycle, so the callbacks can touch the WebView directly.
        request.asClass(PolicyModel.class).to(RxLife.toMain(this)).subscribe(new io.reactivex.rxjava3.observers.DefaultObserver<PolicyModel>() {
            @Override
            public void onNext(PolicyModel policyModel) {
                PrivacyActivity.this.dismissLoading();
                // Only a 200 code with a non-null obj and non-empty content uses the server HTML.
                // Every other result reaches the asset fallback below.
                if (policyModel.code == 200) {
                    PolicyModel.Obj obj = policyModel.obj;
                    if (obj != null) {
                        String str = obj.privContent;
                        if (!TextUtils.isEmpty(str)) {
                            // The content is the page's HTML and is rendered as it is, so its
                            // tags format the page and its escaped text stays text.
                            PrivacyActivity.this.webView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
                            return;
                        }
                    }
                }
                PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy.html");
            }

            @Override
            public void onComplete() {
                // onNext also dismisses the loading indicator, so it closes on whichever of
                // onNext, onComplete or onError arrives first.
                PrivacyActivity.this.dismissLoading();
            }

            @Override
            public void onError(Throwable th) {
                PrivacyActivity.this.dismissLoading();
                PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The type is passed as an extra and read back in initViews.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        // Type 0, which is also the default when the extra is absent, selects the policy; any
        // other value selects the agreement.
        int intExtra = getIntent().getIntExtra("type", 0);
        // JavaScript has to be enabled for the evaluateJavascript calls in onPageFinished to run
        // the page's functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // The string resource is spliced between single quotes into the script text. The
                // empty callback discards the script's return value.
                PrivacyActivity.this.webView.evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String str2) {
                    }
                });
                PrivacyActivity.this.webView.evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String str2) {
                    }
                });
                // The extra notice is set only when the channel string resource equals this one
                // value; every other channel gets only the two calls above.
                if ("vivo".equals(PrivacyActivity.this.getString(R.string.channel))) {
                    PrivacyActivity.this.webView.evaluateJavascript("setNotice('为向您提供更便携、更准确的信息展示、搜索及推送服务，我们会根据您的设备信息和您的浏览使用信息，提取您的偏好特征，并基于特征标签产出间接人群画像，用于展示、推送信息和可能的商业广告。穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String str2) {
                        }
                    });
                }
            }
        });
        if (intExtra == 0) {
            topBar.setTitle("隐私政策");
            loadPolicy();
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyActivity.this.onBackClicked(view);
            }
        });
    }
}
