package com.fenlerel.msdict.viewer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Size-bounded cache. Size is counted as the sum of each item's getPayloadSize(). Eviction resets
 * payloads oldest first, but keys and items stay in the table.
 */
public class SizeLimitedCache {
    /**
     * The maximum total size of the cached items.
     */
    private int maxCacheSize = 1024 * 1024 * 2;
    /**
     * The current total size of the cached items, starts at 0.
     */
    private int mCurrentCacheSize = 0;
    /**
     * The cache keys in order of insertion.
     * Index 0 in the vector array was the first item added.
     */
    private Vector mCacheKeyOrder = new Vector();
    /**
     * The cached items by key.
     */
    private Hashtable mCacheHash = new Hashtable();

    public SizeLimitedCache() {  
    }

    public SizeLimitedCache(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * Returns the specified cached item, or null if it does not exist.
     */
    public SelectableItem get(String url) {
        return (SelectableItem) mCacheHash.get(url);
    }

    /**
     * Resets the oldest items until the total cache size plus increase fits into maxCacheSize.
     */
    void evictToFit(int increase) {
        for (int n = 0; n < mCacheKeyOrder.size(); n++) {
            if (mCurrentCacheSize + increase <= maxCacheSize) {
                return;
            } else {
                // key order contains data by add order
                String key = (String) mCacheKeyOrder.elementAt(n);
                SelectableItem rem = (SelectableItem) mCacheHash.get(key);

                // Skips items already reset (size 0), so their size is not subtracted twice.
                if(rem != null && rem.getPayloadSize() > 0) {
                    mCurrentCacheSize -= rem.getPayloadSize();
                    rem.reset();
                }
            }
        }
    }
    /**
     * Adds a cache item to the cache, making room for it first.
     */
    public void put(String key, SelectableItem ce) {
        synchronized(mCacheHash) {
            // A replaced item no longer counts towards the size.
            SelectableItem old = (SelectableItem) mCacheHash.remove(key);
            if (old != null)
                mCurrentCacheSize -= old.getPayloadSize();
            if (ce != null) {
                // Makes room before counting the new item. Only non-null items add to the size.
                evictToFit(ce.getPayloadSize());

                mCurrentCacheSize += ce.getPayloadSize();
            }

            //remove previous references   
            for (int n = 0; n < mCacheKeyOrder.size(); n++) {
                if (((String)mCacheKeyOrder.elementAt(n)).compareTo(key) == 0) {
                    mCacheKeyOrder.removeElementAt(n);
                }
            }

            // Appended last, so this key is the newest and evicted last.
            mCacheKeyOrder.addElement(key);
            if (ce != null)
                mCacheHash.put(key, ce);
        }
    }

    public void update(String key, Object payload, int width, int height, int payloadSize) {
        synchronized(mCacheHash) {
            SelectableItem ce = (SelectableItem) mCacheHash.get(key);
            if (ce != null) {
                // Room is made for the new size before the old size is subtracted.
                evictToFit(payloadSize);
                mCurrentCacheSize -= ce.getPayloadSize();
                // Cleared first: togglePayload only sets a payload on an item that has none.
                ce.reset();
                ce.togglePayload(payload);
                ce.setWidth(width);
                ce.setHeight(height);
                ce.setPayloadSize(payloadSize);
                ce.setSelected(true);
                mCurrentCacheSize += ce.getPayloadSize();
                
                //remove previous references
                for (int n = 0; n < mCacheKeyOrder.size(); n++) {
                    if (((String)mCacheKeyOrder.elementAt(n)).compareTo(key) == 0) {
                        mCacheKeyOrder.removeElementAt(n);
                    }
                }
                // Re-appended so an updated item becomes the newest.
                mCacheKeyOrder.addElement(key);
            }
        }
    }
    
    /**
     * Returns a boolean indicating that the cache is full
     */
    public boolean isFull() {
        // True once the current size reaches or passes the maximum.
        return !(mCurrentCacheSize < maxCacheSize);
    }

    /**
     * Returns true if a cache item exists with the specified key.
     */
    public boolean containsKey(Object key) {
        synchronized(mCacheHash) {
            return mCacheHash.containsKey(key);
        }
    }

}
