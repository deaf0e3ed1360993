/*
 * Shows the image-editing menu. A button press records the button id and asks the base class to
 * run the pending click. dispatchPendingClick then either starts the compress screen directly or
 * opens the media picker with a request code. The picker result carries that code back, and the
 * callback starts the matching editor with the path of the first picked item. Views are looked up
 * through a per-view cache that is cleared when the view is destroyed.
 */
package com.pelteria.fram.toed.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.OnClick;

import com.pelteria.fram.toed.ViewIds;
import com.pelteria.fram.toed.activity.CompressActivity;
import com.pelteria.fram.toed.activity.PsCropActivity;
import com.pelteria.fram.toed.activity.PsFilterActivity;
import com.pelteria.fram.toed.activity.PsGraffitiActivity;
import com.pelteria.fram.toed.activity.PsTxtExtActivity;
import com.pelteria.fram.toed.common.BaseFragment;
import com.pelteria.fram.toed.entity.MediaModel;
import com.pelteria.fram.toed.entity.PickerMediaParameter;
import com.pelteria.fram.toed.entity.PickerMediaResult;
import com.pelteria.fram.toed.view.PickerMediaContract;
import com.gniiykx.jniginn.abaua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class EditFragment extends BaseFragment {

    /**
     * Maps view ids to views found under the fragment's root. It is cleared in onDestroyView so
     * that views from a destroyed layout are not handed out.
     */
    private HashMap viewCache;
    /**
     * -1 means no click is pending; otherwise holds the id of the last pressed button until
     * dispatchPendingClick uses it.
     */
    private int clickedId = -1;
    /**
     * Set in onAttach and used by dispatchPendingClick; the null checks cover a click handled
     * before attach.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit;
    }

    @Override
    protected void initViews() {
        // findViewCached returns null when the fragment has no view, hence the check.
        final QMUITopBarLayout topBar = (QMUITopBarLayout) findViewCached(ViewIds.topBar);
        if (topBar != null) {
            topBar.setTitle("图片编辑");
        }

        FrameLayout container = (FrameLayout) findViewCached(ViewIds.container);
        setupContainer(container);
    }

    @Override
    protected void dispatchPendingClick() {
        QMUITopBarLayout topBarLayout = (QMUITopBarLayout) findViewCached(ViewIds.topBar);
        // Posting puts the action on the top bar's message queue instead of running it inside the
        // current call.
        topBarLayout.post(new Runnable() {
            @Override
            public final void run() {
                // Request codes 1, 2, 4 and 5 must match the cases in the onAttach callback, or a
                // picked image is silently dropped.
                switch (clickedId) {
                    default:
                        break;
                    case R.id.btn_crop:
                        if (pickerLauncher != null) {
                            pickerLauncher.launch(new PickerMediaParameter().requestCode(1));
                        }
                        break;
                    case R.id.btn_graffiti:
                        if (pickerLauncher != null) {
                            pickerLauncher.launch(new PickerMediaParameter().requestCode(2));
                        }
                        break;
                    case R.id.btn_compress:
                        startActivity(new Intent(mActivity, CompressActivity.class));
                        break;
                    case R.id.btn_txt:
                        if (pickerLauncher != null) {
                            pickerLauncher.launch(new PickerMediaParameter().requestCode(4));
                        }
                        break;
                    case R.id.btn_filter:
                        if (pickerLauncher != null) {
                            pickerLauncher.launch(new PickerMediaParameter().requestCode(5));
                        }
                        break;
                }
                // Reset after every dispatch, so a later dispatch with no new click falls to the
                // default branch and does nothing.
                clickedId = -1;
            }
        });
    }

    public void clearViewCache() {
        final HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on the fragment itself in onAttach, so the Activity Result API sees it before
        // the fragment is started, even when the host activity already is.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
            @Override
            public final void onActivityResult(PickerMediaResult result) {
                // A cancelled pick does nothing. On success, element 0 of the result data is cast
                // to MediaModel and its path opens the editor that matches the request code.
                // Unknown codes return without action.
                if (result.isPicker()) {
                    switch (result.getRequestCode()) {
                        default:
                            return;
                        case 1:
                            PsCropActivity.launcher.start(mActivity, ((MediaModel) result.getResultData().get(0)).getPath());
                            break;
                        case 2:
                            PsGraffitiActivity.launcher.start(mActivity, ((MediaModel) result.getResultData().get(0)).getPath());
                            break;
                        case 4:
                            PsTxtExtActivity.launcher.start(mActivity, ((MediaModel) result.getResultData().get(0)).getPath());
                            break;
                        case 5:
                            PsFilterActivity.launcher.start(mActivity, ((MediaModel) result.getResultData().get(0)).getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Each of the five buttons routes here through the generated binding.
     */
    @OnClick(
        value = {R.id.btn_crop, R.id.btn_graffiti, R.id.btn_compress, R.id.btn_txt, R.id.btn_filter}
    )
    public final void onClick(View view) {
        // The id is only stored; the matching action runs later in dispatchPendingClick.
        this.clickedId = view.getId();
        requestClickAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so that a recreated view is looked up again.
        this.clearViewCache();
    }

    /**
     * Returns the cached view or looks it up under getView() and caches it. Returns null without
     * caching when the fragment has no view. A failed lookup stores null, which the next get
     * treats as a miss, so it is searched again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        Object resultView = this.viewCache.get(id);
        View rootView;
        if (resultView == null) {
            View fragmentView = this.getView();
            if (fragmentView == null) {
                return null;
            }

            rootView = fragmentView.findViewById(id);
            this.viewCache.put(id, rootView);
        } else {
            rootView = (View) resultView;
        }

        return rootView;
    }
}
