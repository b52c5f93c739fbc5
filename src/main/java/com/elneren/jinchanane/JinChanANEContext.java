/*
 * Bridges ActionScript calls from an AIR native extension to the JinChanAdAdapter singleton for
 * rewarded video, interstitial and banner ads, and sends ad events back as status events.
 * getFunctions maps each exported name to an FREFunction that reads string arguments, calls the
 * adapter and returns either null or a Boolean FREObject. Each load function first inits the unit,
 * then attaches a listener, then starts the load. Listener callbacks turn adapter events into
 * numeric codes wrapped in JSON and dispatched asynchronously. The context keeps no ad state of
 * its own, and each function catches every Throwable and prints it, so errors reach ActionScript
 * as null results, not exceptions.
 */
package com.elneren.jinchanane;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elneren.common.MyAdListener;
import com.elneren.common.MyRewardListener;
import com.elneren.jinchan.JinChanAdAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JinChanANEContext extends FREContext {
    /**
     * Log tag shared by every Log.e call in this class, including routine progress messages.
     */
    public static final String TAG = "ANEContext";

    /**
     * Keys under which getFunctions registers each FREFunction; the ActionScript side must call
     * the extension with exactly these strings for a function to be found.
     */
    public static String INIT = "initSDK";
    public static String INTERSTITIAL_LOAD = "loadInterstitialWithUnitId";
    public static String INTERSTITIAL_ISREADY = "isReadyInterstitialWithUnitId";
    public static String INTERSTITIAL_SHOW = "showInterstitialWithUnitId";
    public static String VIDEO_LOAD = "loadVideoWithUnitId";
    public static String VIDEO_ISREADY = "isReadyVideoWithUnitId";
    public static String VIDEO_SHOW = "showVideoWithUnitId";
    public static String BANNER_LOAD = "loadBannerWithUnitId";
    public static String BANNER_SHOW = "showBannerWithUnitId";
    public static String BANNER_HIDE = "hideBanner";
    public static String BANNER_ISREADY = "isReadyBannerWithUnitId";

    private static final int BANNER_TOP = 10;
    private static final int BANNER_BOTTOM = 34;

    /**
     * Event codes sent as the "what" value. They are distinct integers from 0 to 29, so the
     * receiver can tell events apart by number alone, and only the interstitial, video and banner
     * codes are sent from this class.
     */
    public static int TopOnInterstitialClose = 0;
    public static int TopOnInterstitialShow = 1;
    public static int TopOnInterstitialShowFail = 2;
    public static int TopOnInterstitialDidLoad = 3;
    public static int TopOnInterstitialLoadFail = 4;
    public static int TopOnInterstitialClick = 5;

    public static int TopOnVideoClose = 6;
    public static int TopOnVideoClick = 7;
    public static int TopOnVideoShow = 8;
    public static int TopOnVideoShowFail = 9;
    public static int TopOnVideoDidLoad = 10;
    public static int TopOnVideoLoadFail = 11;

    public static int TopOnBannerDidShow = 12;
    public static int TopOnBannerClose = 13;
    public static int TopOnBannerDidLoad = 14;
    public static int TopOnBannerLoadFail = 15;
    public static int TopOnBannerClick = 16;

    public static int TopOnNativeDidShow = 17;
    public static int TopOnNativeLoadFail = 18;
    public static int TopOnNativeClick = 19;
    public static int TopOnNativeStartPlay = 20;
    public static int TopOnNativeEndPlay = 21;

    public static int XCodeSendZero = 22;
    public static int XCodeSendSixty = 23;

    public static int TopOnSplashDidShow = 24;

    public static int TopOnNativeBannerDidShow = 25;
    public static int TopOnNativeBannerClose = 26;
    public static int TopOnNativeBannerDidLoad = 27;
    public static int TopOnNativeBannerLoadFail = 28;
    public static int TopOnNativeBannerClick = 29;

    /**
     * KEY_WHAT and KEY_REWARD_STATUS are the JSON field names sent here. KEY_REWARD_TYPE is used
     * as the status event code for every message.
     */
    public static String KEY_REWARD_STATUS = "reward_status";
    public static String KEY_WHAT = "what";
    public static String KEY_PARAMS = "params";
    public static String KEY_REWARD_NAME = "name";
    public static String KEY_REWARD_TYPE = "typeId";
    public static String KEY_REWARD_VALUE = "value";

    /**
     * Wraps a bare event code as {"what": n}, for example {"what":14} for a banner load, and
     * dispatches it with KEY_REWARD_TYPE ("typeId") as the event code. Any Throwable is caught so
     * an adapter callback never sees an exception from dispatching.
     */
    private void sendMessage(int what) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_WHAT, what);
            dispatchStatusEventAsync(KEY_REWARD_TYPE, jsonObject.toString());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Dispatches a JSON string that is already built, with the same "typeId" event code, so the
     * receiver handles both overloads the same way and always reads "what" from the level string.
     */
    private void sendMessage(String msg) {
        try {
            dispatchStatusEventAsync(KEY_REWARD_TYPE, msg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Registers a banner listener for this unit with the adapter, so every later banner callback
     * for it becomes one status event. Load, load failure, close, show and click each send their
     * own code.
     */
    private void setBannerListener(final Activity activity, final String unitName) {
        JinChanAdAdapter.getInstance().setBannerListener(activity, unitName, new MyAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "setBannerListener onAdLoaded");
                sendMessage(TopOnBannerDidLoad);
            }

            @Override
            public void onAdFailedToLoad(String error) {
                Log.e(TAG, "setBannerListener onAdFailedToLoad:" + error);
                sendMessage(TopOnBannerLoadFail);
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "setBannerListener onAdClosed");
                sendMessage(TopOnBannerClose);
            }

            @Override
            public void onShowSuccess() {
                Log.e(TAG, "setBannerListener onShowSuccess");
                sendMessage(TopOnBannerDidShow);
            }

            // A failed banner show is only logged, so ActionScript gets no banner event for it.
            @Override
            public void onShowFailed(String error) {
                Log.e(TAG, "setBannerListener onShowFailed:" + error);
            }

            @Override
            public void onClick(String unitId) {
                Log.e(TAG, "setBannerListener onClick:" + unitId);
                sendMessage(TopOnBannerClick);
            }
        });
    }

    /**
     * Registers the interstitial listener for a unit. All six callbacks forward a code, so show
     * failures arrive as TopOnInterstitialShowFail (2).
     */
    private void setInterstitialListener(final Activity activity, final String unitName) {
        JinChanAdAdapter.getInstance().setInterstitialListener(activity, unitName, new MyAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "setInterstitialListener onAdLoaded");
                sendMessage(TopOnInterstitialDidLoad);
            }

            @Override
            public void onAdFailedToLoad(String error) {
                Log.e(TAG, "setInterstitialListener onAdFailedToLoad:" + error);
                sendMessage(TopOnInterstitialLoadFail);
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "setInterstitialListener onAdClosed");
                sendMessage(TopOnInterstitialClose);
            }

            @Override
            public void onShowSuccess() {
                Log.e(TAG, "setInterstitialListener onShowSuccess");
                sendMessage(TopOnInterstitialShow);
            }

            @Override
            public void onShowFailed(String error) {
                Log.e(TAG, "setInterstitialListener onShowFailed:" + error);
                sendMessage(TopOnInterstitialShowFail);
            }

            @Override
            public void onClick(String unitId) {
                Log.e(TAG, "setInterstitialListener onClick:" + unitId);
                sendMessage(TopOnInterstitialClick);
            }
        });
    }

    /**
     * Registers the rewarded-video listener for a unit. onRewarded, left-application, started,
     * completed and ready callbacks only log, so whether the user earned a reward reaches
     * ActionScript only through the close event's reward_status field.
     */
    private void setRewardListener(final Activity activity, final String unitName) {
        JinChanAdAdapter.getInstance().setRewardListener(activity, unitName, new MyRewardListener() {
            @Override
            public void onRewarded(String type, String amount) {
                Log.e(TAG, "setRewardListener onRewarded type:" + type + "  amount:" + amount);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e(TAG, "setRewardListener onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdClosed(String isRewarded) {
                Log.e(TAG, "setRewardListener onRewardedVideoAdClosed:" + isRewarded);
                try {
                    // With isRewarded passed as "true", the message is
                    // {"what":6,"reward_status":"true"}. The value stays a string, just as the
                    // adapter passed it.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(KEY_WHAT, TopOnVideoClose);
                    jsonObject.put(KEY_REWARD_STATUS, isRewarded);
                    String msg = jsonObject.toString();
                    Log.e(TAG, "setRewardListener onRewardedVideoAdClosed :" + msg);
                    sendMessage(msg);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(String error) {
                Log.e(TAG, "setRewardListener onRewardedVideoAdFailedToLoad:" + error);
                sendMessage(TopOnVideoLoadFail);
            }

            // A loaded campaign counts as the video load success, code 10.
            @Override
            public void onRewardedVideoCampaignLoaded() {
                Log.e(TAG, "setRewardListener onRewardedVideoCampaignLoaded");
                sendMessage(TopOnVideoDidLoad);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e(TAG, "setRewardListener onRewardedVideoAdOpened");
                sendMessage(TopOnVideoShow);
            }

            @Override
            public void onRewardedVideoAdOpenFailed(String error) {
                Log.e(TAG, "setRewardListener onRewardedVideoAdOpenFailed:" + error);
                sendMessage(TopOnVideoShowFail);
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.e(TAG, "setRewardListener onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e(TAG, "setRewardListener onRewardedVideoCompleted");
            }

            @Override
            public void onRewardedVideoClickAd() {
                Log.e(TAG, "setRewardListener onRewardedVideoClickAd");
                sendMessage(TopOnVideoClick);
            }

            @Override
            public void onRewardedReadyAd() {
                Log.e(TAG, "setRewardListener onRewardedReadyAd");
            }
        });
    }

    /**
     * No resources are held by this context, and listeners registered with the adapter are not
     * released here.
     */
    @Override
    public void dispose() {

    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A new map is built on each call, so every context gets its own FREFunction instances,
        // and none of them holds state between calls.
        Map<String, FREFunction> functions = new HashMap<>();

        // Expects two string arguments, app id then app key. If fewer are passed, the index error
        // is caught, the SDK is not initialised and null is returned.
        functions.put(INIT, new FREFunction() {
            @Override
            public FREObject call(FREContext freContext, FREObject[] freObjects) {
                try {
                    Activity activity = null;
                    // Without a context the adapter receives a null activity; the null is passed
                    // on as it is, not rejected.
                    if (null != freContext) {
                        activity = freContext.getActivity();
                    }
                    Log.e(TAG, "initializeSdk:" + activity);
                    String appid = freObjects[0].getAsString();
                    String appkey = freObjects[1].getAsString();
                    JinChanAdAdapter.getInstance().initAd(activity, appid, appkey);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return null;
            }
        });

        // Loads a rewarded video for the unit name in argument 0.
        functions.put(VIDEO_LOAD, new FREFunction() {
            @Override
            public FREObject call(FREContext freContext, FREObject[] freObjects) {
                try {
                    Activity activity = null;
                    if (null != freContext) {
                        activity = freContext.getActivity();
                    }
                    Log.e(TAG, "VIDEO_LOAD");
                    final String unitName = freObjects[0].getAsString();
                    // The order is init, then listener, then load, so that the load's DidLoad or
                    // LoadFail callback already has a listener to go to.
                    JinChanAdAdapter.getInstance().initReward(activity, unitName);
                    setRewardListener(activity, unitName);
                    JinChanAdAdapter.getInstance().loadReward(activity, unitName);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return null;
            }
        });

        // Returns a Boolean FREObject for whether the rewarded unit in argument 0 is ready.
        functions.put(VIDEO_ISREADY, new FREFunction() {
            @Override
            public FREObject call(FREContext freContext, FREObject[] freObjects) {
                Activity activity = null;
                if (null != freContext) {
                    activity = freContext.getActivity();
                }

                // Stays null if reading the argument, querying the adapter or building the
                // FREObject throws, so ActionScript then receives null, not false.
                FREObject result = null;
                try {
                    Log.e(TAG, "VIDEO_ISREADY start");
                    String unitName = freObjects[0].getAsString();
                    boolean isReady = JinChanAdAdapter.getInstance().isReadyReward(unitName);
                    result = FREObject.newObject(isReady);
                    Log.e(TAG, "VIDEO_ISREADY: " + " ready:" + isReady);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return result;
            }
        });

        // Shows the rewarded unit in argument 0. Success or failure is reported only through
        // listener events, since the function always returns null.
        functions.put(VIDEO_SHOW, new FREFunction() {
            @Override
            public FREObject call(FREContext freContext, FREObject[] freObjects) {
                Activity activity = null;
                try {
                    if (null != freContext) {
                        activity = freContext.getActivity();
                    }
                    Log.e(TAG, "VIDEO_SHOW");
                    String unitID = freObjects[0].getAsString();
                    JinChanAdAdapter.getInstance().showReward(activity, unitID);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return null;
            }
        });

        // Loads an interstitial for the unit in argument 0, in the same init, listener, load order
        // as the video load.
        functions.put(INTERSTITIAL_LOAD, new FREFunction() {
            @Override
            public FREObject call(FREContext freContext, FREObject[] freObjects) {
                try {
                    Activity activity = null;
                    if (null != freContext) {
                        activity = freContext.getActivity();
                    }
                    String unitName = freObjects[0].getAsString();
                    Log.e(TAG, "INTERSTITIAL_LOAD:" + unitName);
                    JinChanAdAdapter.getInstance().initInterstitial(activity, unitName);

                    Log.e(TAG, "INTERSTITIAL init:" + unitName);
                    setInterstitialListener(activity, unitName);
                    JinChanAdAdapter.getInstance().loadInterstitial(activity, unitName);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return null;
            }
        });

        // isReadyInterstitial takes no unit, so the result reflects the adapter's interstitial
        // state whatever arguments are passed, and freObjects is not read.
        functions.put(INTERSTITIAL_ISREADY, new FREFunction() {
            @Override
            public FREObject call(FREContext freContext, FREObject[] freObjects) {
                FREObject result = null;
                try {
                    Log.e(TAG, "INTERSTITIAL_ISREADY start");
                    Activity activity = freContext.getActivity();
                    boolean ready = JinChanAdAdapter.getInstance().isReadyInterstitial();
                    result = FREObject.newObject(ready);
                    Log.e(TAG, "INTERSTITIAL_ISREADY:" + ready);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                return result;
            }
        });

        // Shows the interstitial unit in argument 0; the outcome comes back as interstitial status
        // events.
        functions.put(INTERSTITIAL_SHOW, new FREFunction() {
            @Override
            public FREObject call(FREContext freContext, FREObject[] freObjects) {
                Activity activity = null;
                if (null != freContext) {
                    activity = freContext.getActivity();
                }
                try {
                    Log.e(TAG, "INTERSTITIAL_SHOW");
                    String unitID = freObjects[0].getAsString();
                    JinChanAdAdapter.getInstance().showInterstitial(activity, unitID);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                return null;
            }
        });

        // Loads a banner for the unit in argument 0. The listener is attached between init and
        // load so load callbacks are forwarded.
        functions.put(BANNER_LOAD, new FREFunction() {
            @Override
            public FREObject call(FREContext freContext, FREObject[] freObjects) {
                try {
                    Activity activity = null;
                    if (null != freContext) {
                        activity = freContext.getActivity();
                    }
                    String unitName = freObjects[0].getAsString();
                    Log.e(TAG, "BANNER_LOAD:" + unitName);
                    // The literal values 0 here and 1 in loadBanner are passed to the adapter as
                    // they stand.
                    JinChanAdAdapter.getInstance().initBanner(activity, unitName, 0);
                    setBannerListener(activity, unitName);
                    JinChanAdAdapter.getInstance().loadBanner(activity, unitName, 1);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return null;
            }
        });

        // Returns a Boolean FREObject for banner readiness, or null if any step throws.
        functions.put(BANNER_ISREADY, new FREFunction() {
            @Override
            public FREObject call(FREContext freContext, FREObject[] freObjects) {
                FREObject result = null;
                try {
                    Log.e(TAG, "BANNER_ISREADY start");
                    Activity activity = freContext.getActivity();
                    // The unit name is read but isReadyBanner takes no argument. A call with no
                    // arguments still throws here, and the result stays null.
                    String unitName = freObjects[0].getAsString();
                    boolean ready = JinChanAdAdapter.getInstance().isReadyBanner();
                    result = FREObject.newObject(ready);
                    Log.e(TAG, "BANNER_ISREADY:" + ready);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                return result;
            }
        });

        // Shows the banner unit in argument 0. The result comes back as TopOnBannerDidShow, or as
        // nothing if the show fails, because that callback only logs.
        functions.put(BANNER_SHOW, new FREFunction() {
            @Override
            public FREObject call(FREContext freContext, FREObject[] freObjects) {
                try {
                    Activity activity = null;
                    if (null != freContext) {
                        activity = freContext.getActivity();
                    }
                    String unitName = freObjects[0].getAsString();
                    Log.e(TAG, "BANNER_SHOW");
                    JinChanAdAdapter.getInstance().showBanner(activity, unitName);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return null;
            }
        });

        // Hides the banner using only the activity. Unlike the other functions, it reads no
        // ActionScript arguments.
        functions.put(BANNER_HIDE, new FREFunction() {
            @Override
            public FREObject call(FREContext freContext, FREObject[] freObjects) {
                try {
                    Activity activity = null;
                    if (null != freContext) {
                        activity = freContext.getActivity();
                    }
                    Log.e(TAG, "BANNER_HIDE");
                    JinChanAdAdapter.getInstance().hideBanner(activity);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                return null;
            }
        });
        return functions;
    }
}
