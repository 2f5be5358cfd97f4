package com.fenlerel.msdict.viewer;

import com.fenlerel.util.SizeProvider;

/**
 * Ids come from a static counter in construction order, across all items, so the first item gets
 * 1.
 */
public class SelectableItem implements SizeProvider {
	private static int startId = 1; 

	// sequential integers used to assign ids
	private static int idCounter = 0;

	// payload returned by items that have no payload of their own and are not selected
	private static Object sharedPayload = null;

	// size used by items that have no size of their own
	private static int sharedWidth = 0;
	private static int sharedHeight = 0;

	private int id = 0; 
	private int width = 0;
	private int height = 0;

	// only reported while the item has its own payload
	private int payloadSize = 0;

	private boolean selected = false;

    private Object payload = null;
    
    // label used in the UI; null means no label
    private String label;

    public SelectableItem(Object payload, int width, int height, int payloadSize, String label) {
    	this.width = width;
    	this.height = height;
    	this.payloadSize = payloadSize;
        this.payload = payload;
        this.label = label;
        
        // Only items built with a non-null payload start out selected; the label-only constructor
        // gives an unselected item.
        if (this.payload != null) {
        	// an item given its own payload starts out selected
        	selected = true;
        }

        idCounter++;
    	id = idCounter;
	}

    public SelectableItem(String label) {
    	this(null, 0, 0, 0, label);
	}

    /**
     * Only the first call with a non-null payload sticks. A call with a null payload still
     * overwrites the shared size and leaves the next call free to set it.
     */
    static public void initShared(Object payload, int width, int height) {
    	// initialize shared payload only if not already initialized
    	if (sharedPayload == null) {
	    	sharedPayload = payload;
	    	sharedWidth = width;
	    	sharedHeight = height;
    	}
    }

    static public Object getSharedPayload() {
    	return sharedPayload;
    }

	@Override
	public int getWidth() {
		// The item's own width wins when positive. Otherwise the shared width applies, but only
		// once a shared payload exists; without one the result is 0. getHeight follows the same
		// rule.
		int ret = 0;

        if (this.width > 0) {
        	ret = this.width;
        }
        else if (sharedPayload != null) {
        	ret = sharedWidth;
        }

        return ret;
	}

	public void setWidth(int width) {
		this.width = width;
	}

    /**
     * Clears an existing payload, or sets the given one when there is none. The selected flag is
     * left unchanged.
     */
    public void togglePayload(Object payload) {
    	// toggle payload value for the selection
    	this.payload = this.payload != null ? null : payload;
    }

    /**
     * @param selected the selected to set
     */
    void setSelected(boolean selected) {
    	this.selected = selected;
    }

	@Override
	public int getHeight() {
		int ret = 0;

        if (this.height > 0) {
        	ret = this.height;
        }
        else if (sharedPayload != null) {
        	ret = sharedHeight;
        }

        return ret;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the item's own payload, else the shared payload unless the item is selected
	 */
	public Object getPayload() {
		// With its own payload the item returns it. Without one, an unselected item returns the
		// shared payload and a selected item returns null.
		return this.payload != null ? this.payload : !this.selected ? sharedPayload : null;
	}

	public void setPayloadSize(int payloadSize) {
		this.payloadSize = payloadSize;
	}

	/**
	 * @return the payload index, or 0 if the item has no payload of its own
	 */
	public int getPayloadSize() {
		// return current payloadSize only if self defined payload is set
		return this.payload != null ? this.payloadSize : 0;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return this.label;		
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return this.selected;
	}

	/**
	 * called to put the object in the default state;
	 */
	void reset() {
		selected = false;

		payloadSize = 0;
		payload = null;
	}
}
