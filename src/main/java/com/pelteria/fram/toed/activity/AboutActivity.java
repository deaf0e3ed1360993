/*
 * Shows the app's name followed by " v" and the version name of the installed package, under a top
 * bar whose back button closes the screen.
 */
package com.pelteria.fram.toed.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.core.CoreActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * The app's name and version.
 */
public class AboutActivity extends CoreActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // If the package lookup fails, the version stays empty and the text reads as the name
        // followed by " v"; a null versionName would print as "null".
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " v" + version);
    }
}
