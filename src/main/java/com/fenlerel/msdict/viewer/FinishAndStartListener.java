/*
 * Click handler that closes the fragment's activity with RESULT_OK, sets the app's debug flag, and
 * opens the register dialog on MainActivity with the fragment's registerOnResult.
 */
package com.fenlerel.msdict.viewer;

import android.app.Activity;
import android.view.View;

class FinishAndStartListener implements View.OnClickListener {
	
	final DownloadFragment fragment;

	FinishAndStartListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		MainActivity mainActivity = MainActivity.getInstance();
		// Does nothing when no MainActivity instance exists.
		if (mainActivity != null) {
			fragment.getActivity().setResult(Activity.RESULT_OK);
			fragment.getActivity().finish();
			MSDictApp.debugEnabled = true;
			// Exceptions from showing the dialog are printed, not rethrown.
			try {
				mainActivity.showRegisterDialog(fragment.registerOnResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
