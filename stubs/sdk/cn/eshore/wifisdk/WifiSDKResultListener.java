/*
 * Stand-in for the eshore Wi-Fi SDK (cn.eshore.wifisdk), which no public registry serves: the
 * callback of its calls, with success and the server's JSON answer.
 */
package cn.eshore.wifisdk;

public interface WifiSDKResultListener {

    void onResult(boolean ret, String result);
}
