/*
 * Shows a rate-the-app dialog built from an inflated layout, and offers helpers to open the app's
 * store listing and to turn the prompt off through RatePrompt. onCreateDialog inflates the layout,
 * keeps it in dialogLayout and hands it to a RateDialogShowListener that wires the buttons once
 * the dialog is shown. onStart then widens the ancestors of that same view to wrap_content, so
 * onCreateDialog must have run before it.
 */
package com.fenlerel.msdict.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

public class RateDialogFragment extends DialogFragment
{
    View dialogLayout;

    View inflateContent(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.rate_popup, parent, false);
    }

    void openMarketListing() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        
        // The store URI is built from the themed context's package name, so the listing opened is
        // this app's own.
        intent.setData(Uri.parse("market://details?id=" + MSDictApp.getThemedContext(getActivity()).getPackageName()));
        
        // If starting the activity fails, the exception is only printed and the dialog stays open.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    void markDisabled() {
        // Relies on RatePrompt having cached its preferences in an earlier shouldShowRate call.
        RatePrompt.disableRatePrompt();
    }

    // Sets every ancestor of the view to wrap_content width
    protected void wrapParentsToContent(View view)
    {
        do
        {
            ViewParent parent = view.getParent();
            if (parent != null)
            {
                View parentView;
                try
                {
                    // The top of the hierarchy may be a parent that is not a View; the failed cast
                    // ends the walk there.
                    parentView = (View) parent;
                }
                catch (ClassCastException e)
                {
                    break;
                }
                parentView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view = parentView;
            }

        } while (view.getParent() != null);

        // One layout request on the topmost view reached applies all the changed widths.
        view.requestLayout();
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context c = MSDictApp.getThemedContext(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogLayout = inflateContent(inflater, null, savedInstanceState);
        ImageView imgView = (ImageView) dialogLayout.findViewById(ViewIds.rate_dialog_image);
        TextView txtView = (TextView) dialogLayout.findViewById(ViewIds.rate_dialog_title);
        
        builder.setView(dialogLayout);
        // Applied with force before create(), so this style's attributes override those already in
        // the builder's theme when the window is built.
        builder.getContext().getTheme().applyStyle(StyleIds.ThemeWindowNoMinWidth, /* force */ true);

        Dialog dlg = builder.create();
        // The buttons are wired on show rather than here, using the layout kept in dialogLayout.
        dlg.setOnShowListener(new RateDialogShowListener(this, dialogLayout));
        
        return dlg;

    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
		// The shown dialog holds the view from onCreateDialog; its parents are sized to it.
		wrapParentsToContent(dialogLayout);
    }
}
