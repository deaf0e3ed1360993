/*
 * Settings page fragment: initViews sets the title, shows the personalized recommendation toggle
 * icon to match AdManager.isPersonalizedEnabled(), and hides the toggle outside the listed
 * channels. viewClick handles five ids. The privacy and policy rows open PrivacyActivity with 0 or
 * 1, About and Feedback start their activities, and the toggle flips the AdManager flag, updates
 * its icon and shows a toast.
 */
package com.pelteria.fram.toed.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelteria.fram.toed.activity.AboutActivity;
import com.pelteria.fram.toed.activity.FeedbackActivity;
import com.pelteria.fram.toed.activity.PrivacyActivity;
import com.pelteria.fram.toed.ad.AdManager;
import com.pelteria.fram.toed.common.BaseFragment;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BaseFragment{
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        setupContainer(fl);
        topBar.setTitle("我的");
        // The icon is chosen from the stored flag each time the view is built, so it reflects a
        // change made in an earlier visit.
        qib_user_notice.setImageResource(AdManager.isPersonalizedEnabled() ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close);
        // The personalized recommendation switch is only shown on these channels
        if ("vivo".equals(getString(R.string.channel)) || "xiaomi".equals(getString(R.string.channel)) || "baidu".equals(getString(R.string.channel))){
            qib_user_notice.setVisibility(View.VISIBLE);
        }else {
            qib_user_notice.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.qib_user_notice, R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.layoutAbout})
    public void viewClick(View view) {
        // Only the About and Feedback cases set intent. Every other case returns before
        // startActivity.
        Intent intent = null;
        switch (view.getId()) {
            // The privacy row passes 0 and the policy row passes 1 to the same activity.
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                return;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                return;
            case R.id.layoutAbout:
                intent = new Intent(getActivity(), AboutActivity.class);
                break;
            case R.id.feedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.qib_user_notice:
                // The current flag is read, then its opposite is written, with the icon set to
                // match, so the icon and the stored flag change together.
                if (AdManager.isPersonalizedEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdManager.setPersonalizedEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdManager.setPersonalizedEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
        // Reached only from the About and Feedback cases, so intent is never null here.
        startActivity(intent);
    }
}
