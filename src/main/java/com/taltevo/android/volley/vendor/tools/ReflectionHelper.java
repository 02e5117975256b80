/*
 * Caches the field lists of classes for code that walks an object's fields by reflection.
 */
package com.taltevo.android.volley.vendor.tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectionHelper {
    private static final Map<Class<?>, List<Field>> sFlattenFields = new ConcurrentHashMap<>();

    /**
     * The fields declared by the class and by each of its superclasses up to Object, the class's
     * own first; the list is built once per class.
     */
    public static List<Field> getFlattenFields(Class<?> cls) {
        // Two threads may both miss and build the list; the later put replaces the first with an
        // equal list.
        List<Field> fields = sFlattenFields.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            // Stops before Object, whose fields are never included; static fields of each class
            // are kept.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Synthetic fields, such as an inner class's reference to its outer instance,
                    // are left out.
                    if (!field.isSynthetic()) {
                        fields.add(field);
                    }
                }
            }
            sFlattenFields.put(cls, fields);
        }
        // The cached list itself is returned, so callers must not change it.
        return fields;
    }
}
