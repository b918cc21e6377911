/*
 * Enumerates product lines, each carrying a fixed integer id returned by getProductId.
 */
package com.iot.saaslibs.message.constants;

/**
 * 产品路线
 */
public enum Product {

    DOPHIGO (1),
    RALTARA (2);

    int productId;

    Product(int productId) {
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }

}
