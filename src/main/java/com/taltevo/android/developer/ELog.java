/*
 * Routes app log messages through a per-channel switch to Android logcat and, when file output is
 * on, to a timestamped line handed to Controller. Five boolean flags hold the switches for root,
 * network, debug, push server and web socket. A SparseArray mirrors them by channel index 0 to 4,
 * so the log methods can look a switch up by number. Each log method first requires the root flag
 * and then the channel's entry, so turning root off silences every channel. The setters must
 * update a flag and its SparseArray slot together, because the getters read the flags while the
 * log methods read the array.
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.volley.VolleyTrigger;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ELog {

    private static final String ROOT_TAG = ".";
    private static boolean log4Root = true;
    private static boolean log4Network = true;
    private static boolean log4Debug = true;
    private static boolean log4PushServer = false;
    private static boolean log4WebSocket = false;

    /**
     * Only writeOutLog checks this flag; logcat output does not depend on it.
     */
    private static boolean writeLogToSDCard = true;

    // channel index -> enabled; indices match the append order below
    private static SparseArray<Boolean> logChannel = new SparseArray();

    static {
        // Keys are appended 0 to 4 in ascending order, so each key also equals its array index.
        // The setters rely on this, because setValueAt takes an index, not a key.
        logChannel.append(0, log4Root);
        logChannel.append(1, log4Network);
        logChannel.append(2, log4Debug);
        logChannel.append(3, log4PushServer);
        logChannel.append(4, log4WebSocket);
    }

    public static boolean isLoggable() {
        return log4Root;
    }

    public static boolean isNetworkLoggable() {
        return log4Network;
    }

    public static boolean isDebugInfoLoggable(){
        return log4Debug;
    }

    public static boolean isPushServerLoggable() {
        return log4PushServer;
    }

    public static boolean isWebSocketLoggable() {
        return log4WebSocket;
    }

    //--------------------SET METHODS-------------------------

    public static void setLoggable(boolean loggable) {
        log4Root = loggable;
        logChannel.setValueAt(0, log4Root);
    }

    public static void setNetworkLoggable(boolean loggable) {
        // Volley's debug switch follows the requested value only while root logging is on;
        // otherwise it is forced off, though log4Network still stores the requested value.
        // setLoggable does not touch VolleyTrigger, so turning root on later leaves Volley as it
        // was.
        if (isLoggable()) {
            VolleyTrigger.setDebuggable(loggable);
        } else {
            VolleyTrigger.setDebuggable(false);
        }
        log4Network = loggable;
        logChannel.setValueAt(1, log4Network);
    }

    public static void setDebugInfoLoggable(boolean loggable){
        log4Debug = loggable;
        logChannel.setValueAt(2, log4Debug);
    }

    public static void setPushServerLoggable(boolean loggable) {
        log4PushServer = loggable;
        logChannel.setValueAt(3, log4PushServer);
    }

    public static void setWebSocketLoggable(boolean loggable) {
        log4WebSocket = loggable;
        logChannel.setValueAt(4, log4WebSocket);
    }

    public static boolean isWriteLogToSDCard() {
        return writeLogToSDCard;
    }

    public static void setWriteLogToSDCard(boolean writeLogToSDCard) {
        ELog.writeLogToSDCard = writeLogToSDCard;
    }

    //----------------LOG METHODS-----------------------------------
    public static void v(int logChannel, String tag, String msg) {
        // logChannel must be one of the keys appended in the static block (0 to 4), and the stored
        // Boolean is unboxed for the test. Example: d(1, "Net", "ok") with root and network on
        // logs tag ".Net" with text " -- ok" and passes ".Net -- ok" to writeOutLog.
        if (log4Root && ELog.logChannel.get(logChannel)) {
            Log.v(ROOT_TAG + tag, " -- " + msg);

            String logMsg = ROOT_TAG + tag + " -- " + msg;
            writeOutLog(logMsg);
        }
    }

    public static void d(int logChannel, String tag, String msg) {
        if (log4Root && ELog.logChannel.get(logChannel)) {
            Log.d(ROOT_TAG + tag, " -- " + msg);

            String logMsg = ROOT_TAG + tag + " -- " + msg;
            writeOutLog(logMsg);
        }
    }

    public static void i(int logChannel, String tag, String msg) {
        if (log4Root && ELog.logChannel.get(logChannel)) {
            Log.i(ROOT_TAG + tag, " -- " + msg);

            String logMsg = ROOT_TAG + tag + " -- " + msg;
            writeOutLog(logMsg);
        }
    }

    public static void w(int logChannel, String tag, String msg) {
        if (log4Root && ELog.logChannel.get(logChannel)) {
            Log.w(ROOT_TAG + tag, " -- " + msg);

            String logMsg = ROOT_TAG + tag + " -- " + msg;
            writeOutLog(logMsg);
        }
    }

    public static void e(int logChannel, String tag, String msg) {
        if (log4Root && ELog.logChannel.get(logChannel)) {
            Log.e(ROOT_TAG + tag, " -- " + msg);

            String logMsg = ROOT_TAG + tag + " -- " + msg;
            writeOutLog(logMsg);
        }
    }

    /**
     * The forms without a channel log on channel 0, whose entry mirrors log4Root, so only the root
     * flag decides whether they log.
     */
    public static void v(String tag, String msg) {
        v(0, tag, msg);
    }

    public static void d(String tag, String msg) {
        d(0, tag, msg);
    }

    public static void i(String tag, String msg) {
        i(0, tag, msg);
    }

    public static void w(String tag, String msg) {
        w(0, tag, msg);
    }

    public static void e(String tag, String msg) {
        e(0, tag, msg);
    }

    public static void v(int logChannel, String tag, Context context, int resId) {
        if (log4Root && ELog.logChannel.get(logChannel)) {
            // context is dereferenced only inside the enabled branch, so a null context goes
            // unnoticed while the channel is off.
            Log.v(ROOT_TAG + tag, " -- " + context.getResources().getString(resId));

            String logMsg = ROOT_TAG + tag + " -- " + context.getResources().getString(resId);
            writeOutLog(logMsg);
        }
    }

    public static void d(int logChannel, String tag, Context context, int resId) {
        if (log4Root && ELog.logChannel.get(logChannel)) {
            Log.d(ROOT_TAG + tag, " -- " + context.getResources().getString(resId));

            String logMsg = ROOT_TAG + tag + " -- " + context.getResources().getString(resId);
            writeOutLog(logMsg);
        }
    }

    public static void i(int logChannel, String tag, Context context, int resId) {
        if (log4Root && ELog.logChannel.get(logChannel)) {
            Log.i(ROOT_TAG + tag, " -- " + context.getResources().getString(resId));

            String logMsg = ROOT_TAG + tag + " -- " + context.getResources().getString(resId);
            writeOutLog(logMsg);
        }
    }

    public static void w(int logChannel, String tag, Context context, int resId) {
        if (log4Root && ELog.logChannel.get(logChannel)) {
            Log.w(ROOT_TAG + tag, " -- " + context.getResources().getString(resId));

            String logMsg = ROOT_TAG + tag + " -- " + context.getResources().getString(resId);
            writeOutLog(logMsg);
        }
    }

    public static void e(int logChannel, String tag, Context context, int resId) {
        if (log4Root && ELog.logChannel.get(logChannel)) {
            Log.e(ROOT_TAG + tag, " -- " + context.getResources().getString(resId));

            String logMsg = ROOT_TAG + tag + " -- " + context.getResources().getString(resId);
            writeOutLog(logMsg);
        }
    }

    public static void e(int logChannel, String tag, String msg, Throwable tr) {
        if (log4Root && ELog.logChannel.get(logChannel)) {
            Log.e(ROOT_TAG + tag, " -- " + msg, tr);

            // Logcat receives the Throwable as its own argument, while the file line appends the
            // stack trace after a newline so the trace is also kept in file output.
            String logMsg = ROOT_TAG + tag + " -- " + msg + "\n" + Log.getStackTraceString(tr);
            writeOutLog(logMsg);
        }
    }

    public static void v(String tag, Context context, int resId) {
        v(0, tag, context, resId);
    }

    public static void d(String tag, Context context, int resId) {
        d(0, tag, context, resId);
    }

    public static void i(String tag, Context context, int resId) {
        i(0, tag, context, resId);
    }

    public static void w(String tag, Context context, int resId) {
        w(0, tag, context, resId);
    }

    public static void e(String tag, Context context, int resId) {
        e(0, tag, context, resId);
    }

    public static void e(String tag, String msg, Throwable tr) {
        e(0, tag, msg, tr);
    }

    /**
     * Prefixes the message with the current local time in the "yyyy-MM-dd HH:mm:ss " pattern,
     * trailing space included, and passes the result to the Controller obtained from the
     * application context. A new formatter is built on each call.
     */
    private static void writeOutLog(String msg) {

        if(!ELog.writeLogToSDCard) {
            return;
        }

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss ", Locale.CHINA);


            long currentTime = System.currentTimeMillis();

            String time = formatter.format(currentTime);
            String logMsg = time + msg;

            Controller controller = Controller.getInstance(TaltevoApp.getContext());
            controller.writeOutLog(logMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
