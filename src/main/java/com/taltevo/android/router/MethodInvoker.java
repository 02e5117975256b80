/*
 * Router calls invoke with the caller's context and the uri's query turned into a typed bundle.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

/**
 * The target of a route that is a static method rather than an activity.
 */
public interface MethodInvoker {

    void invoke(Context context, Bundle bundle);
}
