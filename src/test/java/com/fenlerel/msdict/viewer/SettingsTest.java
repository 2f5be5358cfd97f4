package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void firstStartAsksForTheLicenceAgreement() {
        System.out.println("T0 " + System.currentTimeMillis());
        MainActivity activity = StartTest.launch();
        System.out.println("T1 " + System.currentTimeMillis());
        SearchScreenTest.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) System.out.println("DIALOG " + d + " " + (d instanceof AlertDialog ? shadowOf((AlertDialog) d).getTitle() + " / " + shadowOf((AlertDialog) d).getMessage() : ""));
        System.out.println("LATEST " + dialog + " " + shadowOf(dialog).getTitle()+ " / " + shadowOf(dialog).getMessage() + " t=" + System.currentTimeMillis());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("LICENCE AGREEMENT"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("show_license_agreement", true));
    }
}
