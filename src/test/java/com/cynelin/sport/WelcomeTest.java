package com.cynelin.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cynelin.sport.mvp.activity.WelcomeActivity;
import com.prilevex.library.basic.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WelcomeTest extends AppTestCase {

    @Test
    public void firstStartShowsVersionGreetingAndAgreement_agreeStoresIt() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.tv_welcome_version)).getText().toString());
        assertEquals(app.getString(R.string.app_moment), ((TextView) activity.findViewById(R.id.tv_welcome_moment)).getText().toString());
        assertEquals(app.getString(R.string.title_agreement) + app.getString(R.string.text_and) + app.getString(R.string.title_privacy),
                dialogText(com.prilevex.dandelionlibrary.R.id.tv_dialog_sophie_title));

        clickDialog(com.prilevex.dandelionlibrary.R.id.btn_dialog_sophie_ok);

        assertFalse(PreferenceUtils.getInstance().getBoolean("sp_key_first_use", true));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitFromAgreementClosesWithToast() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        clickDialog(com.prilevex.dandelionlibrary.R.id.btn_dialog_sophie_cancel);

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.toast_agreement_denied), ShadowToast.getTextOfLatestToast());
    }
}
