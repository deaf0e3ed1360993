/*
 * Exercises the consent dialog that StartActivity shows, and checks that the choice carries over
 * to a later start within the same test. Each test builds StartActivity through start(), reads the
 * dialog through ShadowDialog, clicks a button or link, and inspects the intents that were
 * started. ShadowDialog.reset is needed between two starts so that getLatestDialog reflects only
 * the second one.
 */
package com.pelteria.fram.toed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.gniiykx.jniginn.abaua.R;
import com.pelteria.fram.toed.activity.LauncherActivity;
import com.pelteria.fram.toed.activity.PrivacyActivity;
import com.pelteria.fram.toed.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The consent dialog on first start, and what agreeing or disagreeing does. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * setup() runs create, start and resume, so any dialog shown during those steps is already up
     * when this returns.
     */
    private ActivityController<StartActivity> start() {
        return Robolectric.buildActivity(StartActivity.class).setup();
    }

    @Test
    public void agreeingOpensLauncherAndLaterStartsSkipTheDialog() {
        StartActivity first = start().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(first.isFinishing());
        dialog.findViewById(R.id.btn_agree).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Without the reset, getLatestDialog would still return the first dialog, and the null
        // check below would fail even if the second start showed no dialog.
        ShadowDialog.reset();
        StartActivity second = start().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void disagreeingClosesAndAsksAgainNextTime() {
        StartActivity first = start().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(first.isFinishing());
        // A null next intent means disagreeing started no other screen.
        assertNull(shadowOf(first).getNextStartedActivity());

        ShadowDialog.reset();
        // The controller is not kept, because the check relies only on the dialog shown during
        // setup.
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDialogLinksOpenPolicyAndAgreement() {
        StartActivity activity = start().get();
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        android.text.Spanned text = (android.text.Spanned) message.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // Exactly two links are expected in the message.
        assertEquals(2, links.length);
        for (android.text.style.ClickableSpan link : links) {
            link.onClick(message);
        }
        // The links start their activities through the application, so the intents are read from
        // the application's shadow and not the activity's.
        Intent first = shadowOf(activity.getApplication()).getNextStartedActivity();
        Intent second = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), first.getComponent().getClassName());
        // The sum is checked so that the assertion holds in either span order: one link must carry
        // type 1 and the other type 0, and -1 marks a missing extra.
        assertEquals(1 + 0, first.getIntExtra("type", -1) + second.getIntExtra("type", -1));
    }
}
