/*
 * Sets the contract between the file manager screen and its list fragments. The screen passes
 * parameters with setParameters, then calls load, reload and clear, and hears back through the two
 * listener interfaces.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;

/**
 * A list of the file manager that its screen loads, refreshes and empties, and that reports the
 * item tapped and how each load ended: 1 with items, 2 without, 0 failed, -1 given up.
 */
public interface IFileManagerListFragment {

    void setParameters(Bundle bundle);

    void load();

    void reload();

    void addOnItemClickListener(OnItemClickListener onItemClickListener);

    void addOnRequestCompeleteListener(OnRequestCompeleteListener onRequestCompeleteListener);

    void clear();

    interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    interface OnRequestCompeleteListener {
        void onRequestCompelete(int status);
    }
}
