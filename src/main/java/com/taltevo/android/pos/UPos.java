/*
 * Its constructor and onRecycle do nothing, so it holds no device state to set up or release.
 */
package com.taltevo.android.pos;

import android.content.Context;

/**
 * The UBox till. Its vendor's device library is not part of this build, so it offers no action:
 * a page asking it for one is told there is no such method.
 */
public class UPos {

    public UPos(Context context) {
    }

    public void onRecycle() {
    }
}
