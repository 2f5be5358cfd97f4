/*
 * Runs dictionary search in a floating small-app window. `onCreate` enforces a minimum window
 * size, builds the layout, and connects a `SmallAppSearchHandler` to the article view. It then
 * adds a header back button and attaches listeners for the search field, for choosing between
 * dictionaries, and for clipboard changes. The clipboard listener is registered in `onCreate` and
 * removed in `onDestroy`, so the two must stay paired. `isDisabled` checks trial expiry,
 * initialising the serial number first when needed.
 */
package com.fenlerel.msdict.viewer;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenlerel.msdict.registration.SerialNumberManager;
import com.fenlerel.msdict.viewer.dictionary.DeviceInfo;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.dictionary.TrialInfo;
import com.fenlerel.msdict.viewer.views.ArticleView;
import com.draratro.smallapp.SmallAppWindow;
import com.draratro.smallapp.SmallApplication;

@SuppressLint("NewApi")
public class SearchSmallApp extends SmallApplication {
	
	/**
	 * Lower bound applied to both the window width and the window height.
	 */
	static final int MIN_LENGTH = 420;
	
	SmallAppSearchHandler _controller;
	ImageButton _btnBack;
	/**
	 * A copy of the configuration taken at creation; later change checks compare against it, not
	 * against the previous change.
	 */
	Configuration _config;
	
	/**
	 * Listener objects receive this instance and are created once per small app, so the same
	 * listener can later be removed.
	 */
	TextView.OnEditorActionListener _onEditorActionListener = new SearchEditorActionListener(this);
	View.OnFocusChangeListener _onFocusChangeListener = new DictionarySelectorFocusListener(this);
	ClipboardManager.OnPrimaryClipChangedListener _clipChangedListener = new ClipboardSearchListener(this);
    View.OnClickListener _onBackClick = new SearchClickListener(this);

    void initSerialNumberIfNeeded() {
        if(SerialNumberManager.getSerialNumber() == null) {
            DictionaryManager dm = DictionaryManager.getInstance(getApplicationContext());
            int productType = dm.getProductType();
            DeviceInfo info = dm.getDeviceInfo();
            int chip = dm.getChip();
            int device = dm.getDevice();
            if (info != null) {
                chip = info.getChip();
                device = info.getDevice();
            }
            SerialNumberManager.init(getApplicationContext(), (short)productType, (short)chip, (short)device, (short)7);
        }
    }

    /**
     * Disabled only when the manager has a trial, the chip and device are not activated, and no
     * trial days remain. With 0 days left and no activation the result is true; with 5 days left
     * it is false.
     */
    boolean isDisabled() {
        DictionaryManager dm = DictionaryManager.getInstance(getApplicationContext());
        boolean hardwareOk = true;
        if (dm.hasTrial()) {
        	initSerialNumberIfNeeded();
            TrialInfo ti = TrialInfo.getInstance(this);
            hardwareOk = ti.isActivated(dm.getChip(), dm.getDevice());
            if (! hardwareOk && ti.getDaysLeft() <= 0) {
            	return true;
            }
        }
        
    	return false;
    }
    
	@Override
    protected void onCreate(){
        super.onCreate();
        _config = new Configuration(getResources().getConfiguration());
        
        SmallAppWindow.Attributes attrs = getWindow().getAttributes();
        // For example, a width of 300 becomes 420 and `minWidth` is set to 420, while a width of
        // 500 is kept and its `minWidth` is left untouched.
        if (attrs.width < MIN_LENGTH) {
        	attrs.width = MIN_LENGTH;
        	attrs.minWidth = MIN_LENGTH;
        }
        	
        if (attrs.height < MIN_LENGTH) {
        	attrs.height = MIN_LENGTH;
        	attrs.minHeight = MIN_LENGTH;
        }
        getWindow().setAttributes(attrs);
        
        setContentView(LayoutIds.search_small_app);

        ArticleView view = (ArticleView)findViewById(ViewIds.article);
        view.setBackgroundColor(Color.WHITE);
        
        _controller = new SmallAppSearchHandler(this, view, null);

        _btnBack = new ImageButton(this);
        _btnBack.setImageResource(DrawableResources.ic_menu_back);
        	
        _btnBack.setOnClickListener(_onBackClick);
        // The back button starts enabled only if the controller already has history to go back to.
        _btnBack.setEnabled(_controller.canGoBack());
        	
        getWindow().setHeaderView(_btnBack);


        DictionaryManager dm = DictionaryManager.getInstance(getApplicationContext());

		EditText et = (EditText)findViewById(ViewIds.search_field);
		
        et.setOnEditorActionListener(_onEditorActionListener);
        	
        // The two selector buttons read entries 0 and 1, so they are labelled only when at least
        // two dictionaries exist.
        if (dm.getDictionaries().length > 1) {
			et.setOnFocusChangeListener(_onFocusChangeListener);
			((Button)findViewById(ViewIds.dictionary1)).setText(dm.getDictionaries()[0].getName());
			((Button)findViewById(ViewIds.dictionary2)).setText(dm.getDictionaries()[1].getName());
        }
        
    	ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        cm.addPrimaryClipChangedListener(_clipChangedListener);
	}
    
    @Override
    protected void onDestroy() {
		ClipboardManager clipboard = (ClipboardManager)getSystemService(Service.CLIPBOARD_SERVICE);
    	// Unregisters the exact listener added in `onCreate`; without this the clipboard service
    	// would keep calling into a destroyed instance.
    	clipboard.removePrimaryClipChangedListener(_clipChangedListener);
    	
    	super.onDestroy();
    	_controller = null;
    	_btnBack = null;
    	
    	_config = null;
    }

	@Override
	protected boolean onSmallAppConfigurationChanged(Configuration newConfig) {
		// True when the only differences from the creation-time configuration are screen size
		// and/or orientation; any other changed field gives false.
		return ((_config.diff(newConfig) & (~(ActivityInfo.CONFIG_SCREEN_SIZE | ActivityInfo.CONFIG_ORIENTATION))) == 0);
	}
}
