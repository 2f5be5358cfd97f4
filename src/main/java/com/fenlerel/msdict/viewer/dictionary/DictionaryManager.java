package com.fenlerel.msdict.viewer.dictionary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenlerel.msdict.dictionary.DictionaryException;
import com.fenlerel.msdict.dictionary.core.DictionaryDescriptor;
import com.fenlerel.msdict.dictionary.format.errors.MissingDictionaryException;
import com.fenlerel.msdict.engine.core.uri.UriChecks;
import com.fenlerel.msdict.engine.dictionary.uri.DictUri;
import com.fenlerel.msdict.viewer.ActivityHost;
import com.fenlerel.msdict.viewer.DictionaryInfo;
import com.fenlerel.msdict.viewer.DictionaryLoadCallback;
import com.fenlerel.msdict.viewer.MSDictApp;
import com.fenlerel.msdict.viewer.RefreshTask;
import com.fenlerel.msdict.viewer.data.Dimensions;
import com.fenlerel.msdict.viewer.data.TrialManager;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;
import com.fenlerel.msdict.viewer.engine.ProductInfo;
import com.fenlerel.richtext.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The installed dictionaries (from the catalog, assets/catalog.properties), the product values of
 * the catalog, and the task queue. One worker thread runs the queued RenderTasks in order; their
 * callbacks come on the main thread. It also holds the dictionary the last task opened (the
 * current dictionary) and the state of the last word-list search.
 */
public class DictionaryManager {
    static DictionaryManager instance;

    final Context context;
    final Properties catalog = new Properties();
    final DictionaryInfo[] dictionaries;
    final Map<String, DictionaryDescriptor> opened = new HashMap<>();
    final LinkedList<RenderTask> queue = new LinkedList<>();
    final List<ActivityHost> listeners = new ArrayList<>();
    Thread worker;
    RenderTask running;
    DictionaryDescriptor current;
    // The last word-list search: its URL, the query word and its dictionary.
    volatile String searchText;
    volatile String searchQuery;
    volatile DictionaryDescriptor searchDictionary;

    DictionaryManager(Context context) {
        this.context = context;
        try (InputStream in = context.getAssets().open("catalog.properties")) {
            catalog.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Settings of the same names (preferences "catalog") take the catalog's place for its URLs
        // and ad keys only, so runs and tests can point them at another server or set ad units.
        for (Map.Entry<String, ?> e : context.getSharedPreferences("catalog", Context.MODE_PRIVATE).getAll().entrySet())
            if (e.getKey().matches(".*(Url|\\.url|AdUnit)|adProvider|inMobi"))
                catalog.setProperty(e.getKey(), String.valueOf(e.getValue()));
        int count = getInt("dictionaries");
        dictionaries = new DictionaryInfo[count];
        for (int i = 0; i < count; i++) {
            String p = "dict." + (i + 1) + ".";
            dictionaries[i] = new DictionaryInfo(catalog.getProperty(p + "name"), catalog.getProperty(p + "subtitle"),
                    getInt(p + "version"), getInt(p + "size"), catalog.getProperty(p + "url"),
                    catalog.getProperty(p + "copyright"), catalog.getProperty(p + "downloadUrl"),
                    catalog.getProperty(p + "alternateUrl"), catalog.getProperty(p + "alternateDownloadUrl"),
                    Boolean.parseBoolean(catalog.getProperty(p + "bundled")));
        }
    }

    /** The manager of the application (a new application gets a new one); context may be null once it exists. */
    public static synchronized DictionaryManager getInstance(Context context) {
        if (instance != null && context != null && instance.context != context.getApplicationContext())
            reset(context);
        if (instance == null)
            instance = new DictionaryManager((context != null ? context : MSDictApp.getAppContext()).getApplicationContext());
        return instance;
    }

    public static void initialize(Context context) {
        getInstance(context);
    }

    /** Drops the manager; the next getInstance reads the catalog again. Queued tasks are cancelled. */
    public static synchronized void reset(Context context) {
        if (instance != null) {
            synchronized (instance.queue) {
                for (RenderTask task : instance.queue)
                    task.cancel();
                instance.queue.clear();
                if (instance.running != null)
                    instance.running.cancel();
            }
        }
        instance = null;
    }

    public Context getApplicationContext() {
        return context;
    }

    public DictionaryInfo[] getDictionaries() {
        return dictionaries;
    }

    // ---- the task queue ----

    public void execute(RenderTask task) {
        synchronized (queue) {
            queue.add(task);
            if (worker == null) {
                worker = new Thread(this::runQueue, "DictionaryManager");
                worker.start();
            }
        }
    }

    /** Takes task off the queue; a running task is let finish, but none of its callbacks come. */
    public void cancel(RenderTask task) {
        if (task == null)
            return;
        task.cancel();
        synchronized (queue) {
            queue.remove(task);
        }
    }

    /** The task after the running one, or null. */
    public RenderTask getPendingTask() {
        synchronized (queue) {
            return queue.peek();
        }
    }

    void runQueue() {
        while (true) {
            RenderTask task;
            synchronized (queue) {
                task = queue.poll();
                running = task;
                if (task == null) {
                    worker = null;
                    return;
                }
            }
            task.run(this);
        }
    }

    /** Runs r on the main thread. */
    public void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs task on the main thread once the last open dictionary (the task's path) is open. */
    public void requestRefresh(final RefreshTask task) {
        execute(new RenderTask(task.getPath() != null ? task.getPath() : dictionaries[0].getLocalPath()) {
            @Override
            public void onComplete() {
                task.run();
            }
        });
    }

    public void addListener(ActivityHost host) {
        listeners.add(host);
    }

    /** Opens the dictionary of the callback's id off the main thread, then calls it back on the main thread. */
    public void loadDictionary(final DictionaryLoadCallback callback) {
        execute(new RenderTask(callback.getDictionaryId()) {
            @Override
            public void onCompleted() {
                callback.onDictionaryLoaded();
            }
        });
    }

    // ---- dictionaries ----

    /** Opens (once) the dictionary with this local path. Worker thread. */
    public DictionaryDescriptor open(String path) throws DictionaryException {
        DictionaryDescriptor d;
        synchronized (opened) {
            d = opened.get(path);
            if (d == null) {
                DictionaryInfo info = findDictionary(path, null);
                if (info == null || !isInstalled(path))
                    throw new MissingDictionaryException(path);
                try (InputStream in = openFile(path)) {
                    d = new DictionaryDescriptor(info, in);
                } catch (IOException e) {
                    throw new DictionaryException(path, e);
                }
                opened.put(path, d);
            }
        }
        return d;
    }

    /**
     * Makes d the current dictionary, whose state getManager() callers read while the callbacks
     * of a task on d run; the activities are told when it changes. Main thread.
     */
    public void setCurrent(DictionaryDescriptor d) {
        if (d == null || d == current)
            return;
        current = d;
        for (ActivityHost host : listeners)
            if (host.getActivity() != null)
                host.getActivity().invalidateOptionsMenu();
    }

    /** A dictionary file: downloaded into app storage, or shipped in assets/dictionaries. */
    public InputStream openFile(String path) throws IOException {
        File file = new File(context.getFilesDir(), path);
        return file.exists() ? new FileInputStream(file) : context.getAssets().open("dictionaries/" + path);
    }

    /** A resource (image, audio) shipped with a dictionary in assets/dictionaries/<path>.files. */
    public InputStream openResource(String path, String name) throws IOException {
        return context.getAssets().open("dictionaries/" + path + ".files/" + name);
    }

    public boolean isInstalled(String path) {
        if (new File(context.getFilesDir(), path).exists())
            return true;
        try {
            context.getAssets().open("dictionaries/" + path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isDataAvailable() {
        for (DictionaryInfo info : dictionaries)
            if (isInstalled(info.getLocalPath()))
                return true;
        return false;
    }

    /** 0 = storage usable, 1 = no storage. */
    public int getStorageState() {
        return context.getFilesDir() == null ? 1 : 0;
    }

    public boolean isReady() {
        return current != null;
    }

    public boolean hasDictionary() {
        return isDataAvailable();
    }

    /** The dictionary whose local path is path, or whose name or local path is name. */
    public DictionaryInfo findDictionary(String path, String name) {
        for (DictionaryInfo info : dictionaries)
            if (info.getLocalPath().equals(path) || info.getLocalPath().equals(name) || info.getName().equals(name))
                return info;
        return null;
    }

    public String getDictionaryName(String path) {
        DictionaryInfo info = findDictionary(path, null);
        return info == null ? null : info.getName();
    }

    // ---- the current dictionary ----

    public String getPath() {
        return current == null ? null : current.getPath();
    }

    public String getDictionaryName() {
        return current == null ? null : current.getName();
    }

    public String getDictionaryLabel() {
        return current == null ? null : current.getLabel();
    }

    public boolean hasContents() {
        return current != null && current.getContents(null) != null;
    }

    public int getWordCount() {
        return current == null ? 0 : current.getEntryCount();
    }

    public String getWord(int index) {
        return current == null || index >= current.getEntryCount() ? null : current.getWord(index);
    }

    /** The headword of the article an article URL ("...idx=N") opens, in the current dictionary. */
    public String getWord(String articleUrl) {
        return getWord(UriChecks.parse(DictUri.parse(articleUrl).getQuery()).getIndex());
    }

    public Node getTitleNode() {
        return current == null ? null : current.getTitleNode();
    }

    public Node getBodyNode() {
        return current == null ? null : current.getAboutNode();
    }

    // ---- the last word-list search ----

    /** Records a word-list search (main thread); its rows are the headwords of d. */
    public void setSearch(String url, String query, DictionaryDescriptor d) {
        searchDictionary = d;
        searchQuery = query;
        searchText = url;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getQuery() {
        return searchQuery;
    }

    public DictionaryDescriptor getDictionary() {
        return searchDictionary;
    }

    public int getResultCount() {
        return searchDictionary == null ? 0 : searchDictionary.getEntryCount();
    }

    public String getHeadword(int index) {
        return searchDictionary == null || index < 0 || index >= searchDictionary.getEntryCount()
                ? null : searchDictionary.getHeadword(index);
    }

    public String getTitle(int index) {
        return searchDictionary == null || index < 0 || index >= searchDictionary.getEntryCount()
                ? null : searchDictionary.getCategory(index);
    }

    // ---- product values from the catalog ----

    int getInt(String key) {
        String v = catalog.getProperty(key);
        return v == null ? 0 : Integer.parseInt(v.trim());
    }

    boolean getBoolean(String key) {
        return Boolean.parseBoolean(catalog.getProperty(key));
    }

    public int getProductId() {
        return getInt("productId");
    }

    public int getProductVersion() {
        return getInt("productVersion");
    }

    public int getProductType() {
        return getInt("productType");
    }

    public int getSiteId() {
        return getInt("siteId");
    }

    public int getAppType() {
        return getInt("appType");
    }

    public String getProductKey() {
        return catalog.getProperty("productKey");
    }

    public ProductInfo getProductInfo() {
        return catalog.getProperty("productInfo.productId") == null ? null
                : new ProductInfo(getInt("productInfo.productId"), getInt("productInfo.siteId"));
    }

    public int getChip() {
        return getInt("chip");
    }

    public int getDevice() {
        return getInt("device");
    }

    public DeviceInfo getDeviceInfo() {
        return catalog.getProperty("chip") == null ? null : new DeviceInfo(getChip(), getDevice());
    }

    public int getCatalogVersion() {
        return getInt("catalogVersion");
    }

    public int getMinCatalogVersion() {
        return getInt("minCatalogVersion");
    }

    public Dimensions getCatalogVersions() {
        return catalog.getProperty("catalogVersion") == null ? null
                : new Dimensions(getMinCatalogVersion(), getCatalogVersion());
    }

    public String getAppKey() {
        return catalog.getProperty("appKey");
    }

    public String getBrandName() {
        return catalog.getProperty("brandName");
    }

    public String getHelpUrl() {
        return catalog.getProperty("helpUrl");
    }

    public String getAboutPath() {
        return catalog.getProperty("aboutPath");
    }

    public int getTrialPeriod() {
        return getInt("trialPeriod");
    }

    public boolean hasTrial() {
        return getBoolean("hasTrial");
    }

    public boolean isTrialExpired() {
        return hasTrial() && TrialManager.getInstance(context).getRemainingTrials() <= 0;
    }

    /** Bought or registered: the trial no longer applies. */
    public boolean isPurchased() {
        return TrialManager.getInstance(context).isActivated(getProductId(), getCatalogVersion());
    }

    public boolean isPremiumUnlocked() {
        return MSDictApp.isPremium();
    }

    /** A bundled dictionary is installed that needs premium. */
    public boolean isPremiumRequired() {
        for (DictionaryInfo info : dictionaries)
            if (info.isBundled() && !MSDictApp.isPremium())
                return true;
        return false;
    }

    public boolean isFreeVersion() {
        return getBoolean("freeVersion");
    }

    public boolean hasPremiumOffer() {
        return getBoolean("premiumOffer");
    }

    public boolean hasRedeemProduct() {
        return catalog.getProperty("redeemProductId") != null;
    }

    public int getRedeemProductId() {
        return getInt("redeemProductId");
    }

    public String getRedeemKey() {
        return catalog.getProperty("redeemKey");
    }

    public boolean isWordOfDayEnabled() {
        return getBoolean("wordOfDay");
    }

    public boolean requiresAudioPackage() {
        return getBoolean("audioPackage");
    }

    public boolean usesInMobi() {
        return getBoolean("inMobi");
    }

    public String getAdProvider() {
        return catalog.getProperty("adProvider");
    }

    public String getBannerAdUnit() {
        return catalog.getProperty("bannerAdUnit");
    }

    public String getInterstitialAdUnit() {
        return catalog.getProperty("interstitialAdUnit");
    }

    public String getNativeAdId() {
        return catalog.getProperty("nativeAdUnit");
    }

    public String getAdFreeLicense() {
        return catalog.getProperty("adFreeLicense");
    }
}
