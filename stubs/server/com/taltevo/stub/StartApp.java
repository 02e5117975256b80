/*
 * The start command (see README): runs the app in Robolectric against the stub back end. It starts
 * the application named in the manifest, launches the launcher activity, follows the screens and
 * services that the app starts, logs on at the logon screen as -Dstart.user and -Dstart.password
 * say (the stub's seeded user unless they are set empty), then opens the activity, route or
 * zl-999946:// link given as -Dstart=... from the screen in front, as the app does, and prints the
 * texts that the screen in front shows. Not a test: surefire runs it only when asked by name.
 */
package com.taltevo.stub;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.router.Router;
import com.taltevo.android.user.account.LogonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Screens screens = new Screens();
        String target = System.getProperty("start", "");
        String user = System.getProperty("start.user", "13800000001");
        // a screen of a module shows what the stub holds for a user: the user logs on first
        screens.open("");
        screens.settle(Integer.getInteger("start.seconds", 8));
        if (screens.front() instanceof LogonActivity && !user.isEmpty()) {
            screens.logOn(user, System.getProperty("start.password", "123456"));
            screens.settle(Integer.getInteger("start.seconds", 8));
        }
        if (!target.isEmpty()) {
            screens.open(target);
            screens.settle(Integer.getInteger("start.seconds", 8));
        }
        Activity front = screens.front();
        System.out.println("== " + (front == null ? "no screen" : front.getClass().getName()));
        for (String text : screens.texts()) {
            System.out.println(text);
        }
    }

    /** The screens the app has opened, in order, and the services it runs, as Robolectric runs them. */
    public static class Screens {
        private final Application app = RuntimeEnvironment.getApplication();
        private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
        private final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
        private final Map<String, Integer> lastStartIds = new LinkedHashMap<>();
        private int startId;

        /** Opens the launcher (""), an activity class, a route or a link. */
        public void open(String target) throws ClassNotFoundException {
            if (target.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                launch(intent);
            } else if (target.contains(".") && !target.contains("://")) {
                launch(new Intent(app, Class.forName(target)));
            } else {
                // A route is followed as the app follows it: from its screen in front (a bare
                // activity when it shows none yet).
                Activity host = front() != null ? front() : Robolectric.buildActivity(Activity.class).setup().get();
                String link = target.contains("://") ? target : "zl://" + target;
                if (!Router.open(host, link)) {
                    launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName()));
                }
            }
            follow();
        }

        /** Runs the main looper for the given seconds of wall time, following what the app opens. */
        public void settle(int seconds) throws InterruptedException {
            long end = System.currentTimeMillis() + seconds * 1000L;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                follow();
                Thread.sleep(50);
            }
        }

        /** Logs on at the logon screen in front, as a user does. */
        public void logOn(String phone, String password) {
            Activity logon = front();
            ((EditText) logon.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) logon.findViewById(R.id.et_password)).setText(password);
            logon.findViewById(R.id.btn_sign_in).performClick();
        }

        /** The activity in front: the last one opened that is not finishing. */
        public Activity front() {
            for (int i = opened.size() - 1; i >= 0; i--) {
                Activity activity = opened.get(i).get();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
            }
            return null;
        }

        /** The texts that the front screen shows, in the order of its views. */
        public List<String> texts() {
            List<String> texts = new ArrayList<>();
            Activity activity = front();
            if (activity != null) {
                collect(activity.getWindow().getDecorView(), texts);
            }
            return texts;
        }

        private void follow() {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                launch(next);
            }
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                start(next);
            }
            // a service that has stopped itself after its last start is done
            for (Iterator<Map.Entry<String, ServiceController<? extends Service>>> it = running.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, ServiceController<? extends Service>> service = it.next();
                ShadowService shadow = shadowOf(service.getValue().get());
                if (shadow.isStoppedBySelf()
                        && (shadow.getStopSelfId() == 0 || shadow.getStopSelfId() == lastStartIds.get(service.getKey()))) {
                    service.getValue().destroy();
                    it.remove();
                }
            }
        }

        /**
         * Hands the intent to its service as Android does: created on its first start, then
         * onStartCommand (an IntentService passes the intent on to onHandleIntent on its worker).
         */
        private void start(Intent intent) {
            if (intent.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                if (info == null) {
                    System.out.println("== nothing handles " + intent);
                    return;
                }
                intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = running.get(name);
            try {
                if (service == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                    service = Robolectric.buildService(type, intent).create();
                    running.put(name, service);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            lastStartIds.put(name, ++startId);
            service.withIntent(intent).startCommand(0, startId);
        }

        /**
         * Intent flags and launch modes are not read here: every start builds a new activity on
         * top. Android may instead bring back an existing activity of the task, or clear the ones
         * above it (FLAG_ACTIVITY_CLEAR_TOP, singleTop).
         */
        private void launch(Intent intent) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info == null) {
                    System.out.println("== nothing handles " + intent);
                    return;
                }
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                intent.setComponent(component);
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
                // setup() takes each new activity up to resumed and leaves the earlier ones
                // resumed too. Their onPause and onStop never run here, unlike Android, which
                // pauses and stops the activity underneath once another covers it.
                opened.add(Robolectric.buildActivity(type, intent).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void collect(View view, List<String> texts) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    texts.add(text.toString().trim());
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), texts);
                }
            }
        }
    }
}
