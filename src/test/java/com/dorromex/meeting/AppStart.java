package com.dorromex.meeting;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorromex.meeting.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine: Robolectric (the app's host here) creates MyApplication and the
 * launcher screen, LoginActivity, against the server replacement, and prints what the screen shows.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=com.dorromex.meeting.AppStart -Dexec.classpathScope=test
 */
public class AppStart {

    public static void main(String[] args) {
        String server = System.getProperty("meeting.server", "http://127.0.0.1:18080");
        System.setProperty("meeting.api", System.getProperty("meeting.api", server));
        System.setProperty("meeting.oss", System.getProperty("meeting.oss", server + "/oss/"));
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void start() {
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("App started: " + login.getClass().getSimpleName() + " (" + MyApplication.getInstance() + ")");
            print(login.getWindow().getDecorView(), "");
        }

        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                System.out.println(indent + view.getClass().getSimpleName() + " " + name + ": \"" + tv.getText()
                        + "\"" + (tv.getHint() != null ? " hint \"" + tv.getHint() + "\"" : ""));
            } else if (!name.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + " " + name);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
