/*
 * Turns Access values into strategy instances by reflection and runs their checks. Each strategy
 * is built fresh for each call from the activity and the optional redundancy string, and that
 * string is passed to every strategy built. Any class or instantiation failure counts as denied,
 * never as granted.
 */
package com.taltevo.android.access;

import android.app.Activity;

import java.lang.reflect.Constructor;

public class AccessController {

    public static boolean verify(Activity context, Access access) {
        return verify(context, access, null);
    }

    public static boolean verify(Activity context, Access access, String redundancy) {
        Class<? extends AccessStrategyBase> clazz = access.getClazz();
        AccessStrategyBase accessStrategyBase = null;
        if (clazz != null) {
            try {
                // Needs a public constructor taking (Activity, String). Any reflection error is
                // printed and leaves the instance null, which gives false.
                Constructor constructor = clazz.getConstructor(Activity.class, String.class);
                accessStrategyBase = (AccessStrategyBase) constructor.newInstance(context, redundancy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return accessStrategyBase == null ? false : accessStrategyBase.verify();
    }

    public static boolean verify(Activity context, Access... accesses) {
        return verify(context, accesses, null);
    }

    /**
     * All checks must pass, in array order. For {AUTH, SERVICE}, a failed AUTH returns false
     * before SERVICE is built. Entries with no class or a failed constructor are skipped. The
     * result is that of the last element, and if the last element is skipped, or the array is null
     * or empty, the result is false.
     */
    public static boolean verify(Activity context, Access[] accesses, String redundancy) {
        if (accesses != null) {
            for (int i = 0; i < accesses.length; i++) {
                AccessStrategyBase accessStrategyBase = null;
                Class<? extends AccessStrategyBase> clazz = accesses[i].getClazz();
                if (clazz != null) {

                    try {
                        Constructor constructor = clazz.getConstructor(Activity.class, String.class);
                        accessStrategyBase = (AccessStrategyBase) constructor.newInstance(context, redundancy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (accessStrategyBase != null) {
                        if (i < accesses.length -1) {
                            if (!accessStrategyBase.verify()) {
                                return false;
                            }
                        } else {
                            return  accessStrategyBase.verify();
                        }
                    }
                }
            }
        }
        return false;
    }
}
