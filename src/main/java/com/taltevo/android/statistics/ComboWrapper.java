/*
 * Finds, by reflection, the EventIdentifier placed on a ComboType constant, which gives the name
 * its bottom navigation clicks are logged under.
 */
package com.taltevo.android.statistics;

import com.taltevo.android.vendor.main.ComboType;

public class ComboWrapper {

    /**
     * The EventIdentifier of the tab's kind; "" when it has none.
     */
    public static String getBottomNavigationIdentifier(ComboType comboType) {
        if (comboType != null) {
            try {
                // Each enum constant is a public static field named by name(), so getField finds
                // it. The annotation is readable here only because EventIdentifier is retained at
                // run time.
                EventIdentifier identifier = ComboType.class.getField(comboType.name()).getAnnotation(EventIdentifier.class);
                if (identifier != null) {
                    return identifier.value();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
