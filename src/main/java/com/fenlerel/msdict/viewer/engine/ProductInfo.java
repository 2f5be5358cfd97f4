package com.fenlerel.msdict.viewer.engine;

/**
 * Product and site ids under which the dictionary is registered and sold.
 */
public class ProductInfo {
    final int productId;
    final int siteId;

    public ProductInfo(int productId, int siteId) {
        this.productId = productId;
        this.siteId = siteId;
    }

    public int getProductId() {
        return productId;
    }

    public int getSiteId() {
        return siteId;
    }
}
