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
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Field defaultInstance = sandbox.getRobolectricClassLoader()
                .loadClass("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
