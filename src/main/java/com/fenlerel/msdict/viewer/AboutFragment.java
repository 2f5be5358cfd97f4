/*
 * Shows a dictionary's About screen, either as a dialog (onCreateDialog) or embedded in the main
 * activity (onCreateView), and handles registration from it. Both paths inflate the layout with
 * createAboutView, store the ArticleView in articleView, call loadDictionaryInfo to copy product
 * ids and content nodes from DictionaryManager, and then call buildContent, which needs both to be
 * done first. If the requested dictionary is not the current one, a DictionaryLoadCallback is
 * started instead. buildContent keeps the trial-status paragraph in statusNode, so
 * onRegistrationResult can rewrite that text and refresh the view without rebuilding the document.
 */
package com.fenlerel.msdict.viewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlerel.msdict.dictionary.DictionaryException;
import com.fenlerel.msdict.registration.RegistrationDialog;
import com.fenlerel.msdict.registration.RegistrationListener;
import com.fenlerel.msdict.registration.RegistrationManager;
import com.fenlerel.msdict.registration.RegistrationPrompt;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.engine.LicenseManager;
import com.fenlerel.msdict.viewer.engine.ProductInfo;
import com.fenlerel.msdict.viewer.views.ArticleView;
import com.fenlerel.richtext.Node;
import com.fenlerel.richtext.Style;

import java.util.Locale;

public class AboutFragment extends DialogFragment implements RegistrationListener {
    RegistrationDialog registrationDialog;
    RegistrationPrompt promptListener;
    RegistrationManager registrationHelper;
    ProgressDialog progressDialog;
    /**
     * titleNode and bodyNode come from DictionaryManager in loadDictionaryInfo and are appended
     * into the document by buildContent, so they stay unset until that load succeeds.
     */
    Node titleNode;
    Node bodyNode;
    /**
     * The paragraph whose text buildTrialStatus fills; onRegistrationResult rewrites it in place.
     */
    Node statusNode;
    ArticleView articleView;
    /**
     * Fallback ids for the product URL when DictionaryManager has no ProductInfo.
     */
    int productId;
    /**
     * Used both for the registration check in buildTrialStatus and as the default product id when
     * the RegistrationManager singleton is first initialized.
     */
    int productVersion;
    int siteId;
    int appType;
    String dictionaryLabel;

    /**
     * The index must be within the dictionaries array. The dictionary's local path becomes the id
     * that onCreateDialog and onCreateView compare with DictionaryManager.getPath(). The
     * registration buttons are never offered through this path.
     */
    static AboutFragment newInstanceForIndex(Context context, int dictionaryIndex) {
        return newInstance(DictionaryManager.getInstance(context).getDictionaries()[dictionaryIndex].getLocalPath(), false);
    }

    static AboutFragment newInstance(String dictionaryId, boolean registrationPrompt) {
        AboutFragment fragment = new AboutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dictionaryId", dictionaryId);
        bundle.putBoolean("registrationPrompt", registrationPrompt);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads one attribute from the context's theme. It falls back to the literal shown when the
     * theme does not resolve it. The TypedArray is recycled before returning so the platform can
     * reuse it.
     */
    static int resolveThemeColor(Context ctx, int attrId) {
        TypedArray array = ctx.getTheme().obtainStyledAttributes(new int[]{attrId});
        int ret = array.getColor(array.getIndex(0), 16711680);
        array.recycle();
        return ret;
    }

    /**
     * Picks one of two layouts by a package-name substring. One ArticleImageHelper serves as both
     * image loader and image drawer, and links go to a LinkListener. Callers look up the
     * ArticleView again themselves, because the local variable here is never stored.
     */
    View createAboutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        if (MSDictApp.getThemedContext(getActivity()).getPackageName().contains("oxford.minibulgarian")) {
            rootView = inflater.inflate(R.layout.about_oxford_minibg_dict, container, false);
        } else {
            rootView = inflater.inflate(R.layout.about_dict, container, false);
        }
        ArticleView articleView = (ArticleView) rootView.findViewById(R.id.about_dict);
        articleView.setInteractive(false);
        ArticleImageHelper loader = new ArticleImageHelper(getActivity(), getActivity().getWindowManager().getDefaultDisplay());
        articleView.setImageLoader(loader);
        articleView.setImageDrawer(loader);
        articleView.setOnLinkListener(new LinkListener(this));
        return rootView;
    }

    String getDictionaryId() {
        return getArguments().getString("dictionaryId");
    }

    /**
     * Walks only bodyNode and its siblings through getNext, without descending into children. Each
     * node of type 7 that has a type-1 child and a non-null style gets the given color written
     * into that style in place.
     */
    void applyTextColor(int color) {
        for (Node node = this.bodyNode; node != null; node = node.getNext()) {
            if (node.getType() == 7) {
                Node text = node.findChild(1);
                if (text != null) {
                    Style style = node.getStyle();
                    if (style != null) {
                        style.color = color;
                    }
                }
            }
        }
    }

    /**
     * Assembles the document in this order: a header holding dictionaryLabel, the title node, the
     * status paragraph, then the body node, with type-10 children added between the sections. It
     * needs articleView assigned and loadDictionaryInfo run beforehand.
     */
    void buildContent(Context ctx) {
        Node root = Node.create(0);
        Node header = root.addChild(12);
        Style s = Style.create();
        s.alignment = 2;
        s.flags = 4;
        header.setStyle(s);
        Node content = header.addChild(13);
        content.setAttribute(4, this.dictionaryLabel);
        s = Style.create();
        s.fontStyle = 2;
        s.alignment = 2;
        s.marginLeft = 2;
        s.marginTop = 2;
        s.marginRight = 2;
        s.marginBottom = 2;
        s.flags = 70;
        root.append(this.titleNode).setStyle(s);
        root.addChild(10);
        s = Style.create();
        s.alignment = 2;
        s.flags = 4;
        Node statusBlock = root.addChild(2);
        statusBlock.setStyle(s);
        Node statusRow = statusBlock.addChild(1);
        statusRow.setText(buildTrialStatus());
        // Kept so onRegistrationResult can update the status text later.
        this.statusNode = statusRow;
        root.addChild(10);
        s = Style.create();
        s.marginLeft = 2;
        s.marginTop = 2;
        s.marginBottom = 2;
        s.marginRight = 2;
        s.flags = 2;
        root.append(this.bodyNode).setStyle(s);
        root.addChild(10);
        s = Style.create();
        s.color = 16777215;
        s.flags = 512;
        root.setStyle(s);
        // Overwrites the color set just above with the theme's secondary text color.
        root.getStyle().color = resolveThemeColor(ctx, android.R.attr.textColorSecondary);
        this.articleView.setDocument(root);
        // Runs after setDocument. It changes body styles in place with the theme's link color.
        applyTextColor(resolveThemeColor(ctx, android.R.attr.textColorLink));
    }

    @Override
    public void onRegistrationResult(boolean result) {
        // A failed registration leaves the screen unchanged. On success the status text is
        // rebuilt, the two dialog buttons looked up here are disabled if present, and the activity
        // is told. The activity must implement RegistrationHost, or the cast throws.
        if (result) {
            this.statusNode.setText(buildTrialStatus());
            this.articleView.refresh();
            AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog != null) {
                Button registerButton = dialog.getButton(-1);
                if (registerButton != null) {
                    registerButton.setEnabled(false);
                }
                Button purchaseButton = dialog.getButton(-3);
                if (purchaseButton != null) {
                    purchaseButton.setEnabled(false);
                }
            }
            ((RegistrationHost) getActivity()).onRegistered();
        }
    }

    boolean isRegistrationPrompt() {
        return getArguments().getBoolean("registrationPrompt");
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * ProductInfo ids, when available, override the fields. Locale.US keeps the %d digits ASCII.
     * %6$s and %7$s name the same positions the sequential specifiers would reach anyway.
     */
    protected String buildProductUrl() {
        int productId = this.productId;
        int siteId = this.siteId;
        ProductInfo product = DictionaryManager.getInstance(getActivity()).getProductInfo();
        if (product != null) {
            productId = product.getProductId();
            siteId = product.getSiteId();
        }
        return String.format(Locale.US, "http://www.dictvendor.example/getproductname.asp?PID=%d&Version=%d&SiteID=%d&Platform=%s&IMEI=%s&Device=%6$s&Manufacturer=%7$s", new Object[]{Integer.valueOf(productId), Byte.valueOf((byte) 7), Integer.valueOf(siteId), "Android", LicenseManager.getDeviceId(getActivity()), getDeviceName(), getManufacturer()});
    }

    /**
     * Reads Build.DEVICE through reflection; any Throwable yields "Unknown".
     */
    String getDeviceName() {
        String ret = "Unknown";
        try {
            return (String) Build.class.getField("DEVICE").get(null);
        } catch (Throwable th) {
            return ret;
        }
    }

    /**
     * Same reflective lookup for Build.MANUFACTURER, with the same "Unknown" fallback.
     */
    String getManufacturer() {
        String ret = "Unknown";
        try {
            return (String) Build.class.getField("MANUFACTURER").get(null);
        } catch (Throwable th) {
            return ret;
        }
    }

    void openProductPage() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(buildProductUrl())));
    }

    void showRegistrationDialog() {
        // Does nothing once registered. registrationHelper must already be set, by onCreate or
        // loadDictionaryInfo, because it is dereferenced here.
        if (!this.registrationHelper.isRegistered()) {
            this.registrationDialog = new RegistrationDialog(getActivity(), 0, new SearchInputListener(this), new CancelListener(this));
            this.registrationDialog.show();
        }
    }

    /**
     * Free versions get an empty string. A registered product gets the registered label. Otherwise
     * the remaining trial days decide: 0 or fewer gives the no-trial label, and for example 5
     * formats the trial-period string with 5.
     */
    String buildTrialStatus() {
        LicenseManager lm = LicenseManager.getInstance(getActivity());
        if (DictionaryManager.getInstance(getActivity()).isFreeVersion()) {
            return "";
        }
        if (lm.isRegistered(this.productVersion, this.siteId)) {
            return getString(R.string.label_about_registered_product);
        }
        int daysLeft = lm.getTrialDaysLeft();
        if (daysLeft <= 0) {
            return getString(R.string.label_about_no_trial);
        }
        return String.format(getString(R.string.label_about_trial_period), new Object[]{Integer.valueOf(daysLeft)});
    }

    void loadDictionaryInfo() throws DictionaryException {
        DictionaryManager dm = DictionaryManager.getInstance(getActivity());
        this.productId = dm.getProductId();
        this.productVersion = dm.getProductVersion();
        this.siteId = dm.getSiteId();
        this.appType = dm.getAppType();
        this.titleNode = dm.getTitleNode();
        this.bodyNode = dm.getBodyNode();
        this.dictionaryLabel = dm.getDictionaryLabel();
        // The RegistrationManager singleton is set up only once, on the first call. Its ids
        // default to productVersion and siteId, and ProductInfo replaces them when present. Later
        // calls only pick up the existing instance.
        if (RegistrationManager.getInstance() == null) {
            int regProductId = this.productVersion;
            int regSiteId = this.siteId;
            ProductInfo product = dm.getProductInfo();
            if (product != null) {
                regProductId = product.getProductId();
                regSiteId = product.getSiteId();
            }
            RegistrationManager.initialize(getActivity(), (short) this.appType, (short) regProductId, (short) regSiteId, (short) 7);
        }
        this.registrationHelper = RegistrationManager.getInstance();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null until loadDictionaryInfo has initialized the singleton.
        this.registrationHelper = RegistrationManager.getInstance();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context ctx = MSDictApp.getThemedContext(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DictionaryManager dm = DictionaryManager.getInstance(getActivity());
        AlertDialog dialog;
        // The id from the arguments must match the currently loaded dictionary path before its
        // info can be read here. Otherwise an asynchronous load starts and a titled "loading"
        // dialog with only Close is returned.
        if (getDictionaryId().equals(dm.getPath())) {
            try {
                loadDictionaryInfo();
            } catch (DictionaryException ex) {
                ex.printStackTrace();
                // A DialogFragment needs a dialog: without the info only Close is shown.
                return builder.setNeutralButton(R.string.btn_close, null).create();
            }
            View rootView = createAboutView(inflater, null, savedInstanceState);
            this.articleView = (ArticleView) rootView.findViewById(R.id.about_dict);
            this.articleView.setInteractive(false);
            String version = "";
            try {
                // If the package lookup fails, version stays empty and the label shows without a
                // number.
                version = MainActivity.getInstance().getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            TextView ver = (TextView) rootView.findViewById(R.id.version);
            if (!ctx.getPackageName().contains("oxford.minibulgarian")) {
                ver.setText(getString(R.string.label_version) + " " + version);
            }
            TextView siteView = (TextView) rootView.findViewById(R.id.fenlerel_site);
            TextView supportView = (TextView) rootView.findViewById(R.id.fenlerel_support);
            // When no homepage is configured, both the site and the support views are hidden. The
            // package-name variant additionally hides the support view.
            if (PromoConfig.homepage == null) {
                siteView.setVisibility(View.GONE);
                supportView.setVisibility(View.GONE);
            }
            if (ctx.getPackageName().contains("oxford.minibulgarian")) {
                supportView.setVisibility(View.GONE);
            }
            builder.setView(rootView);
            buildContent(ctx);
            // In prompt mode, Register and Buy are created without click listeners, and a
            // RegistrationShowListener is attached to run when the dialog is shown. Close gets a
            // CloseListener.
            if (isRegistrationPrompt()) {
                builder.setPositiveButton(R.string.btn_register, null);
                builder.setNeutralButton(R.string.btn_buy, null);
                builder.setNegativeButton(R.string.btn_close, new CloseListener(this));
                dialog = builder.create();
                dialog.setOnShowListener(new RegistrationShowListener(this));
            } else {
                builder.setNeutralButton(R.string.btn_close, null);
                dialog = builder.create();
            }
        } else {
            dm.loadDictionary(new DictionaryLoadCallback(this, getDictionaryId()));
            builder.setTitle(R.string.label_loading);
            builder.setNeutralButton(R.string.btn_close, null);
            dialog = builder.create();
        }
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In dialog mode the view comes from onCreateDialog, so the base implementation is used.
        if (getShowsDialog()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        String version;
        container.removeAllViews();
        View searchView = getActivity().findViewById(R.id.search_view);
        // The search view is hidden only in single-pane layouts.
        if (!(searchView == null || MainActivity.getInstance().isMultiPane())) {
            searchView.setVisibility(View.GONE);
        }
        setHasOptionsMenu(false);
        ((MainActivity) getActivity()).setTitle(R.string.drawer_about);
        ((MainActivity) getActivity()).setToolbarTitleVisible(true);
        ((MainActivity) getActivity()).clearToolbarMenu();
        View rootView = createAboutView(inflater, null, savedInstanceState);
        this.articleView = (ArticleView) rootView.findViewById(R.id.about_dict);
        this.articleView.setInteractive(false);
        DictionaryManager dm = DictionaryManager.getInstance(getActivity());
        // When the dictionary is not the current one, loadDictionaryInfo is skipped and the fields
        // buildContent reads may still be unset. That is why buildContent's exceptions are caught
        // and logged below.
        if (getDictionaryId().equals(dm.getPath())) {
            try {
                loadDictionaryInfo();
            } catch (DictionaryException ex) {
                ex.printStackTrace();
            }
        } else {
            dm.loadDictionary(new DictionaryLoadCallback(this, getDictionaryId()));
        }
        try {
            buildContent(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Context ctx = MSDictApp.getThemedContext(getActivity());
        try {
            version = MainActivity.getInstance().getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            version = "";
        }
        TextView ver = (TextView) rootView.findViewById(R.id.version);
        if (!ctx.getPackageName().contains("oxford.minibulgarian")) {
            ver.setText(getString(R.string.label_version) + " " + version);
        }
        TextView siteView = (TextView) rootView.findViewById(R.id.fenlerel_site);
        TextView supportView = (TextView) rootView.findViewById(R.id.fenlerel_support);
        if (PromoConfig.homepage == null) {
            siteView.setVisibility(View.GONE);
            supportView.setVisibility(View.GONE);
        }
        if (ctx.getPackageName().contains("oxford.minibulgarian")) {
            supportView.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Hides the search view again on each start, since other screens may have shown it.
     */
    public void onStart() {
        super.onStart();
        View searchView = getActivity().findViewById(R.id.search_view);
        if (!(searchView == null || MainActivity.getInstance().isMultiPane())) {
            searchView.setVisibility(View.GONE);
        }
    }
}
