/*
 * Inflates the search_view layout into itself, looks up its parts and attaches all listeners in
 * the constructor, so only the owner's listeners and the activity are set afterwards. Every edit
 * reaches the query-text listener through afterTextChanged, and a submit goes through
 * onSubmitQuery whether it comes from the editor action or from setQuery with submit set. The
 * voice button, the camera button and menu expansion all start or read activities through
 * mSearchActivity, so setSearchActivity has to be called before any of them is used.
 */
package com.fenlerel.msdict.viewer.views;

import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerel.msdict.ocr.OcrCaptureActivity;
import com.fenlerel.msdict.viewer.LayoutIds;
import com.fenlerel.msdict.viewer.MainActivity;
import com.fenlerel.msdict.viewer.ViewIds;

/**
 * The search field of the toolbar (layout search_view): the query text, the search language and
 * the search, close, voice and camera buttons. Every change of the text goes to the query-text
 * listener; the enter key submits.
 */
public class SearchView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener,
        MenuItem.OnActionExpandListener {

    /**
     * Both return values are ignored here: onSubmitQuery and afterTextChanged discard what the
     * listener returns.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    /**
     * Called only when the close button is tapped on an already empty field; its result is
     * ignored.
     */
    public interface OnCloseListener {
        boolean onClose();
    }

    View mSearchButton;
    View mCloseButton;
    View mVoiceButton;
    View mCameraButton;
    View.OnFocusChangeListener mOnQueryTextFocusChangeListener;
    EditText mQueryTextView;
    TextView mLanguageView;
    OnQueryTextListener mOnQueryChangeListener;
    OnCloseListener mOnCloseListener;
    /**
     * Null until setSearchActivity is called; the voice, camera and menu-expand handlers use it
     * without a null check.
     */
    MainActivity mSearchActivity;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to this view, which the
        // findViewById calls below depend on.
        View.inflate(context, LayoutIds.search_view, this);

        mQueryTextView = (EditText) findViewById(ViewIds.search_src_text);
        mLanguageView = (TextView) findViewById(ViewIds.search_badge);
        mSearchButton = findViewById(ViewIds.search_button);
        mCloseButton = findViewById(ViewIds.search_close_btn);
        mVoiceButton = findViewById(ViewIds.search_voice_btn);
        mCameraButton = findViewById(ViewIds.camera_btn);

        // The four buttons share this one listener instance.
        SearchClickListener clickListener = new SearchClickListener(this);
        mSearchButton.setOnClickListener(clickListener);
        mCloseButton.setOnClickListener(clickListener);
        mVoiceButton.setOnClickListener(clickListener);
        mCameraButton.setOnClickListener(clickListener);
        // Registers this view as the watcher, so afterTextChanged forwards each edit.
        mQueryTextView.addTextChangedListener(this);
        mQueryTextView.setOnEditorActionListener(this);
        mQueryTextView.setOnFocusChangeListener(new SearchFocusListener(this));

        // As the framework's search view: no voice button without a speech recognizer.
        boolean canRecognize = context.getPackageManager().resolveActivity(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0) != null;
        mVoiceButton.setVisibility(canRecognize ? VISIBLE : GONE);
    }

    public void setSearchActivity(MainActivity activity) {
        mSearchActivity = activity;
    }

    public void setImeOptions(int imeOptions) {
        mQueryTextView.setImeOptions(imeOptions);
    }

    public void setQueryHint(CharSequence hint) {
        mQueryTextView.setHint(hint);
    }

    public void setLanguage(String language) {
        mLanguageView.setText(language);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    public CharSequence getQuery() {
        return mQueryTextView.getText();
    }

    /**
     * setText fires afterTextChanged, so the change listener gets the new text even when submit is
     * false; the selection puts the cursor at the end, and a null query skips that step.
     */
    public void setQuery(CharSequence query, boolean submit) {
        mQueryTextView.setText(query);
        if (query != null)
            mQueryTextView.setSelection(query.length());
        if (submit)
            onSubmitQuery();
    }

    /**
     * An empty field is never submitted, and nothing happens without a listener.
     */
    void onSubmitQuery() {
        if (mOnQueryChangeListener != null && getQuery().length() > 0)
            mOnQueryChangeListener.onQueryTextSubmit(getQuery().toString());
    }

    void onSearchClicked() {
        mQueryTextView.requestFocus();
        // The field is focused first so that the soft keyboard opens for it.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mQueryTextView, 0);
    }

    /**
     * Clears the text; with no text, tells the close listener.
     */
    void onCloseClicked() {
        // The first tap clears the text, which through setQuery also tells the change listener the
        // query is now ""; only a tap on an already empty field reaches the close listener.
        if (getQuery().length() > 0)
            setQuery("", false);
        else if (mOnCloseListener != null)
            mOnCloseListener.onClose();
    }

    /**
     * The recognizer sends its result back to MainActivity as an ACTION_SEARCH intent.
     */
    void onVoiceClicked() {
        // The pending intent starts this explicit ACTION_SEARCH intent once (FLAG_ONE_SHOT), and
        // it is mutable so the recognizer can add its results to it.
        Intent queryIntent = new Intent(Intent.ACTION_SEARCH);
        queryIntent.setClass(getContext(), MainActivity.class);
        Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT, PendingIntent.getActivity(getContext(), 0,
                queryIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE));
        mSearchActivity.startActivity(voiceIntent);
    }

    void onCameraClicked() {
        Intent intent = new Intent(mSearchActivity, OcrCaptureActivity.class);
        // The screen width in pixels travels under "width"; the tests open the capture screen with
        // 640.
        intent.putExtra("width", getResources().getDisplayMetrics().widthPixels);
        mSearchActivity.startActivity(intent);
    }

    /**
     * Needed for TextWatcher; only afterTextChanged acts on a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mOnQueryChangeListener != null)
            mOnQueryChangeListener.onQueryTextChange(s.toString());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The enter key comes down and up; it submits once.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
            onSubmitQuery();
        // Returns true for every action, so the editor's own default handling of the action does
        // not run.
        return true;
    }

    /**
     * The search menu item stands for this field, which is always shown: expanding it focuses the
     * field instead, filled once with the query of a LOCATE intent when there is one (it is then
     * taken off the intent).
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Read before the extra is removed; getStringExtra gives null when the intent has no
        // query.
        String query = mSearchActivity.getIntent().getStringExtra(SearchManager.QUERY);
        mSearchActivity.getIntent().removeExtra(SearchManager.QUERY);
        if (query != null)
            setQuery(query, false);
        onSearchClicked();
        // Returning false keeps the menu item from expanding.
        return false;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing is always allowed.
        return true;
    }
}
