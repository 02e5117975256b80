/*
 * beforeTest reaches each static through the sandbox's class loader, because the classes the test
 * runs against are that loader's copies, not the runner's own. Order matters here. EventBus's
 * default is cleared before super.beforeTest, where the application is set up. FileProvider's
 * cache and ComboType's fragments are reset after it.
 */
package com.taltevo.android;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric creates the application anew for every test, in one process: TaltevoApp installs the
 * default EventBus, which a process may do once, so the one of the test before is dropped first.
 * The main tabs' fragments, which ComboType's constants hold, are made anew too, as a new process
 * makes them: those of the test before still belong to its screens, which are never destroyed.
 * FileProvider's cache of its roots is emptied too: it holds the folders of the test before.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Set to null on the sandbox's copy of EventBus. The runner's own copy is a different
        // class, and changing its field would not reach the test.
        Field defaultInstance = sandbox.getRobolectricClassLoader()
                .loadClass("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        // Runs after the clear, so the application set up here installs its bus into an empty
        // slot.
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Cleared in place, so the map object that FileProvider refers to stays the same one.
        Field roots = sandbox.getRobolectricClassLoader().loadClass("android.support.v4.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Class<?> comboType = sandbox.getRobolectricClassLoader().loadClass("com.taltevo.android.vendor.main.ComboType");
        Field fragment = comboType.getDeclaredField("newInstance");
        fragment.setAccessible(true);
        // Every constant of the enum is visited. A fragment class without a public no-argument
        // constructor makes getConstructor throw, and the test fails before it starts.
        for (Object type : comboType.getEnumConstants()) {
            Object used = fragment.get(type);
            // Built from the used fragment's own class, so a subclass is replaced by the same
            // subclass.
            Object fresh = used.getClass().getConstructor().newInstance();
            // Bundle is loaded through the sandbox too, so getMethod matches the parameter type
            // that setArguments really declares.
            Class<?> bundle = sandbox.getRobolectricClassLoader().loadClass("android.os.Bundle");
            // The used fragment's arguments are handed to the new one as they are, not copied
            // here, so it starts with the same settings.
            fresh.getClass().getMethod("setArguments", bundle).invoke(fresh, used.getClass().getMethod("getArguments").invoke(used));
            fragment.set(type, fresh);
        }
    }
}
