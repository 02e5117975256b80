/*
 * Keeps a static two-level map from a screen key to form tag names to number fields. register
 * builds each level on first use, and unRegister drops a screen's whole entry at once.
 */
package com.taltevo.android.editor.helper;

import com.taltevo.android.editor.EditNumberInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The number fields of each open screen, by the screen's key and the form they sit in. A screen
 * drops its fields with unRegister when its view goes.
 */
public class DataPoolHelper {

    /**
     * Static, so registered fields stay reachable until their key is unregistered.
     */
    private static final Map<String, Map<String, List<EditNumberInput>>> POOLS = new HashMap<>();

    private DataPoolHelper() {
    }

    public static synchronized void register(String poolKey, String parentTagName, EditNumberInput input) {
        Map<String, List<EditNumberInput>> pool = POOLS.get(poolKey);
        if (pool == null) {
            pool = new HashMap<>();
            POOLS.put(poolKey, pool);
        }
        List<EditNumberInput> inputs = pool.get(parentTagName);
        if (inputs == null) {
            inputs = new ArrayList<>();
            pool.put(parentTagName, inputs);
        }
        // An input registered twice is listed twice.
        inputs.add(input);
    }

    public static synchronized void unRegister(String poolKey) {
        POOLS.remove(poolKey);
    }
}
