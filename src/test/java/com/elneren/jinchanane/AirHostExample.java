/*
 * Drives the extension from a script. Each semicolon-separated step either calls the named
 * function with its other words as string arguments, or, for "wait N", advances the paused main
 * looper by N seconds so that timed closes and rewards fire. After every step it prints the events
 * dispatched since the last print, using a running index into the context's growing event list.
 */
package com.elneren.jinchanane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the AIR runtime's part, under Robolectric as the Android host: makes the ActionScript calls
 * of the system property "calls" (for example "initSDK app1 key1; loadVideoWithUnitId v1; wait 20")
 * and prints each call's result and each status event that comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
    @Test
    public void run() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FREExtension extension = new JinChanFre();
        extension.initialize();
        FREContext context = extension.createContext("");
        context.setActivity(activity);
        Map<String, FREFunction> functions = context.getFunctions();
        List<String[]> events = context.getStatusEvents();
        int printed = 0;
        // When the property is unset, the single empty step has an empty name, so functions.get
        // returns null and the call throws NullPointerException; a trailing semicolon does no
        // harm, since split drops trailing empty strings.
        for (String call : System.getProperty("calls", "").split(";")) {
            // Splitting on runs of spaces after trim gives no empty words, e.g. "initSDK  app1
            // key1" gives three words.
            String[] words = call.trim().split(" +");
            if (words[0].equals("wait")) {
                // Runs every main-looper task due within the time, e.g. "wait 20" lets the stub
                // interstitial's 10-second close fire but not the video's 30-second end.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
                System.out.println(call.trim());
            } else {
                FREObject[] args = new FREObject[words.length - 1];
                for (int i = 1; i < words.length; i++) {
                    args[i - 1] = FREObject.newObject(words[i]);
                }
                FREObject result = functions.get(words[0]).call(context, args);
                // Runs the tasks already due, so callbacks that the call posted are dispatched
                // before the result is printed.
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println(call.trim() + " -> " + (result == null ? "null" : result.getAsBool()));
            }
            // printed carries over between steps, so each event is printed once, under the step
            // that produced it.
            for (; printed < events.size(); printed++) {
                System.out.println("    event " + events.get(printed)[0] + " " + events.get(printed)[1]);
            }
        }
    }
}
