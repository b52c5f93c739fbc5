/*
 * Exercises the extension end to end against the stub SDK under Robolectric. Each test starts with
 * a fresh activity and context and a successful initSDK. It then makes its calls through call,
 * which drains the main looper, and compares the levels of the status events with JSON strings
 * built by whats. Timed closes are reached by idling the looper past the stub's 10-second
 * interstitial and 30-second video, and taps go to the ad view as child 0 of a content view.
 */
package com.elneren.jinchanane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Calls the functions by name as the AIR runtime does, and reads the status events that come back. */
@RunWith(RobolectricTestRunner.class)
public class JinChanANEContextTest {
    private Activity activity;
    private FREContext context;
    private Map<String, FREFunction> functions;

    @Before
    public void startExtension() {
        activity = Robolectric.setupActivity(Activity.class);
        context = new JinChanFre().createContext("");
        context.setActivity(activity);
        functions = context.getFunctions();
        // Both values are non-empty, so loads succeed unless a test sets the network up again with
        // an empty one.
        call("initSDK", "app1", "key1");
    }

    private FREObject call(String name, String... args) {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            objects[i] = FREObject.newObject(args[i]);
        }
        FREObject result = functions.get(name).call(context, objects);
        // A zero duration still runs the tasks already due, so callbacks posted by the call arrive
        // before it returns.
        idle(Duration.ZERO);
        return result;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The levels of the events dispatched since the last look, all with code "typeId". */
    private List<String> events() {
        List<String> levels = new ArrayList<>();
        for (String[] event : context.getStatusEvents()) {
            // Every event must carry the code "typeId"; only the level tells events apart.
            assertEquals("typeId", event[0]);
            levels.add(event[1]);
        }
        // Clearing the live list means each call of events() returns only what came since the
        // previous call.
        context.getStatusEvents().clear();
        return levels;
    }

    private static List<String> whats(int... whats) {
        List<String> levels = new ArrayList<>();
        for (int what : whats) {
            // Built by concatenation, so the expected level has no spaces, e.g. 3 gives
            // {"what":3}.
            levels.add("{\"what\":" + what + "}");
        }
        return levels;
    }

    private static void tap(ViewGroup content) {
        // Child 0 is the ad view: a dialog's content holds only that view, and the blank
        // activity's content gets the banner as its first child.
        content.getChildAt(0).performClick();
    }

    @Test
    public void contextAnswersTheElevenFunctions() {
        assertEquals(Set.of("initSDK", "loadInterstitialWithUnitId", "isReadyInterstitialWithUnitId",
                "showInterstitialWithUnitId", "loadVideoWithUnitId", "isReadyVideoWithUnitId",
                "showVideoWithUnitId", "loadBannerWithUnitId", "isReadyBannerWithUnitId",
                "showBannerWithUnitId", "hideBanner"), functions.keySet());
    }

    @Test
    public void initSdkSetsTheNetworkUpOnlyWithIdAndKey() {
        call("loadInterstitialWithUnitId", "i1");
        call("initSDK", "app1", "");
        call("loadInterstitialWithUnitId", "i1");
        call("initSDK", "", "key1");
        call("loadInterstitialWithUnitId", "i1");
        // The first load, with the network set up in startExtension, gives 3; after initSDK with
        // an empty key, and then with an empty app id, each load fails with 4.
        assertEquals(whats(3, 4, 4), events());
    }

    @Test
    public void interstitialLoadsShowsIsTappedAndCloses() {
        call("loadInterstitialWithUnitId", "i1");
        assertTrue(call("isReadyInterstitialWithUnitId", "i1").getAsBool());
        call("showInterstitialWithUnitId", "i1");
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
        // Ten seconds reach the interstitial's timed close, which gives the final event.
        idle(Duration.ofSeconds(10));
        // Load gives 3, show 1, the tap 5 and the close 0.
        assertEquals(whats(3, 1, 5, 0), events());
    }

    @Test
    public void videoPlayedToItsEndClosesRewarded() {
        call("loadVideoWithUnitId", "v1");
        assertTrue(call("isReadyVideoWithUnitId", "v1").getAsBool());
        call("showVideoWithUnitId", "v1");
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
        // Thirty seconds reach the video's end, which rewards and then dismisses the dialog.
        idle(Duration.ofSeconds(30));
        // Load gives 10, show 8 and the tap 7; the close then adds 6 with reward_status "true".
        List<String> expected = whats(10, 8, 7);
        expected.add("{\"what\":6,\"reward_status\":\"true\"}");
        assertEquals(expected, events());
    }

    @Test
    public void bannerLoadsShowsIsTappedAndHides() {
        call("loadBannerWithUnitId", "b1");
        assertTrue(call("isReadyBannerWithUnitId", "b1").getAsBool());
        call("showBannerWithUnitId", "b1");
        ViewGroup content = activity.findViewById(android.R.id.content);
        tap(content);
        call("hideBanner");
        // hideBanner removed the banner view, which leaves the activity's content empty.
        assertEquals(0, content.getChildCount());
        assertEquals(whats(14, 12, 16, 13), events());
    }

    @Test
    public void loadWithEmptyUnitIdFails() {
        call("loadInterstitialWithUnitId", "");
        call("loadVideoWithUnitId", "");
        call("loadBannerWithUnitId", "");
        // Each kind of ad reports its own load failure: interstitial 4, video 11, banner 15.
        assertEquals(whats(4, 11, 15), events());
    }

    @Test
    public void showOfAnAdThatIsNotReadyFails() {
        call("loadInterstitialWithUnitId", "i1");
        call("showInterstitialWithUnitId", "i1");
        call("loadVideoWithUnitId", "v1");
        call("showVideoWithUnitId", "v1");
        call("loadBannerWithUnitId", "b1");
        call("showBannerWithUnitId", "b1");
        // Discards the first round's events; its shows used up each load, so none of the ads is
        // ready now.
        events();
        assertFalse(call("isReadyInterstitialWithUnitId", "i1").getAsBool());
        call("showInterstitialWithUnitId", "i1");
        call("showVideoWithUnitId", "v1");
        call("showBannerWithUnitId", "b1");
        // The interstitial gives 2 and the video 9; the banner's failed show adds no event.
        assertEquals(whats(2, 9), events());
    }

    @Test
    public void videoClosedBeforeItsEndIsNotRewarded() {
        call("loadVideoWithUnitId", "v1");
        call("showVideoWithUnitId", "v1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        events();
        // Back dismisses the dialog before the video's end, so the close reports "false".
        dialog.onBackPressed();
        // Idling past 30 s checks that the posted end, which finds the dialog already dismissed,
        // gives no reward and no second close.
        idle(Duration.ofSeconds(30));
        assertEquals(List.of("{\"what\":6,\"reward_status\":\"false\"}"), events());
    }

    @Test
    public void callWithoutItsArgumentReturnsNullAndSendsNothing() {
        // With no unit id argument, each function returns null and dispatches nothing.
        assertNull(call("isReadyVideoWithUnitId"));
        assertNull(call("isReadyBannerWithUnitId"));
        assertNull(call("loadVideoWithUnitId"));
        assertNull(call("showInterstitialWithUnitId"));
        assertEquals(List.of(), events());
    }
}
