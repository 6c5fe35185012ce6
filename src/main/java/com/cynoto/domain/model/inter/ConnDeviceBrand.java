/*
 * Plain brand record pairing a brand id with its name. Both setters return this, so a value can be
 * built in one chained expression.
 */
package com.cynoto.domain.model.inter;

public class ConnDeviceBrand {

    private String brandId;

    private String brandName;

    public String getBrandId() {
        return brandId;
    }

    public ConnDeviceBrand setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }

    public String getBrandName() {
        return brandName;
    }

    public ConnDeviceBrand setBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }
}
