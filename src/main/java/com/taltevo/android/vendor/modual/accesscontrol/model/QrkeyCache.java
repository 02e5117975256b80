/*
 * Bundles the QR key list with its intro link so that both are stored and restored as one JSON
 * value by CacheDoorKey.cacheQrkey and loadCacheQrkey.
 */
package com.taltevo.android.vendor.modual.accesscontrol.model;

import java.util.ArrayList;

/**
 * The QR keys last loaded, kept so that the keys show at once, also without a network, and the
 * link to the usage notes that came with them.
 */
public class QrkeyCache {
    private ArrayList<QrKey> dataList;
    private String introUrl;

    public ArrayList<QrKey> getDataList() {
        return dataList;
    }

    /**
     * Keeps the given list object itself, so later changes to it show in the next cacheQrkey.
     */
    public void setDataList(ArrayList<QrKey> dataList) {
        this.dataList = dataList;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }
}
