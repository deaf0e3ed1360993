/*
 * Posts the trimmed feedback text and contact field as a form to the feedback endpoint, showing a
 * loading indicator until the server answers. A success thanks the user and closes the screen; a
 * failure keeps the text for another try.
 */
package com.pelteria.fram.toed.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.core.CoreActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * Sends the user's feedback to the server; an empty text is refused with a tip.
 */
public class FeedbackActivity extends CoreActivity {
    private QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        topBar = findViewById(R.id.topbar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
        // Whitespace-only text is refused before any request is sent.
        if (TextUtils.isEmpty(content)) {
            showTip(topBar, "请输入反馈内容");
            return;
        }
        showLoading("提交中...");
        RxHttpFormParam request = RxHttp.postForm("api/feedback");
        request.add("content", content);
        // The contact field is optional and is sent even when empty.
        request.add("contact", ((EditText) findViewById(R.id.et_contact)).getText().toString().trim());
        // RxLife.toMain delivers the callbacks on the main thread and ties the request to this
        // activity's lifecycle. The reply is parsed as a Map, but its content is not read.
        request.asClass(Map.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<Map>() {
            @Override
            public void onNext(Map result) {
                // The loading indicator is dismissed on both the success path and the error path.
                dismissLoading();
                Toast.makeText(FeedbackActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                showTip(topBar, "提交失败，请稍后重试");
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
