/*
 * Stand-in for the itlong Bluetooth door SDK (com.itlong.jiarbleaar), which no public registry
 * serves; its classes keep the shrunk names the app calls them by. b_2 is the SDK's result
 * callback.
 */
package com.itlong.jiarbleaar;

public interface b_2 {

    void onSuccess(String message);

    void onFailed(String message);
}
