/*
 * Builds and shows small alert dialogs in one call; each positive button runs the caller's
 * listener, and a null listener just lets the button close the dialog.
 */
package com.fenlerel.msdict.viewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * Small alert dialogs shared by the screens.
 */
public class DialogUtils {

    /**
     * Shows the given text with a single OK button and no title.
     */
    public static void showMessage(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(StringIds.btn_ok, listener)
                .show();
    }

    /**
     * Tells the user that the network is unavailable, with a title and one OK button.
     */
    public static void showNoNetworkDialog(Context context, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(StringIds.msg_network_unavailable_title)
                .setMessage(StringIds.msg_network_unavailable)
                .setPositiveButton(StringIds.btn_ok, listener)
                .show();
    }

    /**
     * Offers the upgrade when a trial feature is disabled: the positive button runs the listener,
     * while Cancel only closes the dialog.
     */
    public static void showUpgradeDialog(FragmentActivity activity, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.title_disabled_trial_funcitionality)
                .setMessage(StringIds.msg_disabled_trial_funcitionality)
                .setPositiveButton(StringIds.menu_premium_upgrade, listener)
                .setNegativeButton(StringIds.btn_cancel, null)
                .show();
    }
}
