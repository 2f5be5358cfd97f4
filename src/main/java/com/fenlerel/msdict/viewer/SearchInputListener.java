/*
 * Handles the three outcomes of the fragment's text-input registration dialog. Cancel and confirm
 * hide the soft keyboard using the window token of the dialog's label view. Every outcome clears
 * fragment.registrationDialog, and confirm then runs a SearchCommand with the entered text.
 */
package com.fenlerel.msdict.viewer;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenlerel.msdict.dialogs.InputCallback;
import com.fenlerel.msdict.dialogs.SearchCommand;

class SearchInputListener implements InputCallback {
	final AboutFragment fragment;

	SearchInputListener(AboutFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onInputCancelled(int id) {
		// The label is looked up before registrationDialog is set to null below.
		View message = fragment.registrationDialog.findViewById(ViewIds.text_input_label);
		InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(message.getWindowToken(), 0);
		fragment.registrationDialog = null;
	}

	@Override
	public void onInputConfirmed(int id, String text) {
		View message = fragment.registrationDialog.findViewById(ViewIds.text_input_label);
		InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(message.getWindowToken(), 0);
		fragment.registrationDialog = null;
		SearchCommand command = new SearchCommand(fragment);
		command.execute(text);
	}

	@Override
	public void onInputNeutral(int id) {
		// Neutral leaves the keyboard alone and only drops the dialog reference.
		fragment.registrationDialog = null;
	}
}
