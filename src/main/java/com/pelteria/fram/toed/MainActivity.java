package com.pelteria.fram.toed;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.base.BaseActivity;
import com.pelteria.fram.toed.fragment.MainFragment;
import com.pelteria.fram.toed.fragment.SettingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab frame: one fragment a tab, shown by tapping its title in the bottom bar.
 */
public class MainActivity extends BaseActivity {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        addTab("首页", new MainFragment());
        addTab("我的", new SettingFragment());
        selectTab(0);
    }

    private void addTab(String title, Fragment fragment) {
        int index = fragments.size();
        fragments.add(fragment);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).hide(fragment).commitNow();
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> selectTab(index));
        ((LinearLayout) findViewById(R.id.tabs)).addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
    }

    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
            tabs.get(i).setTextColor(i == index ? ContextCompat.getColor(this, R.color.colorPrimary) : Color.GRAY);
        }
        transaction.commitNow();
    }
}
