/*
 * Shows a consent dialog until agreement is stored in shared preferences. showPrivacy checks the
 * stored flag and only builds the dialog while it is unset; the dialog makes the two bracketed
 * phrases in its message clickable and wires the agree and disagree buttons to the listener.
 */
package com.pelteria.fram.toed.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.PrivacyActivity;

/**
 * Consent dialog shown on every start until the user agrees once; its two links open the privacy
 * policy and the user agreement.
 */
public class PrivacyDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Name of the preferences file and the key for the agreement flag; showPrivacy and the agree
     * button must use the same pair.
     */
    private static final String PREFS = "privacy";
    private static final String AGREED = "agreed";

    /**
     * Shows the dialog and returns true until the user has agreed once; returns false after that.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        if (activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(AGREED, false)) {
            return false;
        }
        new PrivacyDialog(activity, listener).show();
        return true;
    }

    private PrivacyDialog(Context context, OnClickBottomListener listener) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        // Not cancelable, so back and outside taps do nothing and only the two buttons close it.
        setCancelable(false);
        TextView message = findViewById(R.id.tv_message);
        String text = context.getString(R.string.privacy_message);
        SpannableString span = new SpannableString(text);
        // The int after each phrase is passed unchanged to PrivacyActivity.start: 1 for "《用户协议》",
        // 0 for "《隐私政策》".
        link(span, text, "《用户协议》", 1);
        link(span, text, "《隐私政策》", 0);
        message.setText(span);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            // The flag is saved before the listener runs, so a later showPrivacy returns false;
            // apply writes it in the background.
            getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(AGREED, true).apply();
            dismiss();
            listener.onPositiveClick();
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            // Disagreeing stores nothing, so the dialog comes back on the next showPrivacy.
            dismiss();
            listener.onNegtiveClick();
        });
    }

    private static void link(SpannableString span, String text, String word, int type) {
        // Links the first occurrence of the phrase only.
        int start = text.indexOf(word);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(widget.getContext(), type);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
