/*
 * Pairs a user id with that user's Bluetooth device keys, the shape written as JSON by
 * CacheDoorKey.cacheWanglongDoorkey and read back by loadCacheWanglongDoorkey.
 */
package com.taltevo.android.vendor.modual.accesscontrol.model;

import java.util.ArrayList;

/**
 * The Bluetooth keys of one user, as they are cached between loads.
 */
public class WanglongUserKey {
    private Long userId;
    private ArrayList<WanglongDevice> keys;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public ArrayList<WanglongDevice> getKeys() {
        return keys;
    }

    public void setKeys(ArrayList<WanglongDevice> keys) {
        this.keys = keys;
    }
}
