/*
 * Connects a Cocos2d-x game to Android and to a pay, ad and platform SDK. The activity passes each
 * lifecycle event to the SDK, keeps the screen on, holds portrait, hides the system bars and shows
 * an interstitial after 30 seconds without a touch. Static methods reach the activity through
 * _activity, which is set in onCreate, and start purchases, ads, redemption codes, shares and
 * notifications. SDK results come back through listeners that queue static native calls on the GL
 * thread. The pending purchase id, a few static result holders and the running flag are state
 * shared between these paths.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresExitListener;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and read by the static helpers and SDK listeners that touch the activity, so
     * those helpers need onCreate to have run first.
     */
    public static AppActivity _activity = null;
    /**
     * Set in onCreateView; hideSystemUI works on this view, so it must be assigned before any hide
     * request is handled.
     */
    public static Cocos2dxGLSurfaceView _glSurfaceView = null;
    /**
     * Message code understood by _handler, which runs hideSystemUI when it receives it.
     */
    public static final int TAG_HIDE_SYSTEM_UI = 0;
    /**
     * Used as the log tag and also as the prefix of captured image names and as a folder name in
     * getSDCardPath, so changing it moves those files.
     */
    public static String TAG = "CandyMakingFever";

    /**
     * True from onStart or onResume until onPause or onStop; sendTxt and sendFile return at once
     * while it is false.
     */
    private boolean isRunning = false;
    private Vibrator vibrator = null;

    private boolean isFirstStart = true;
    /**
     * Holds the listener registered in onScreen.
     */
    private ScreenListener screenListener;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are handed straight to the SDK.
        AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Requests portrait in two checks, one on the current configuration and one on the requested
     * orientation, so a request is made whenever either is not portrait; e.g. a device shown in
     * landscape whose request is already portrait triggers only the first branch.
     */
    public void adjustPortrait()
    {
        int orientation = getResources().getConfiguration().orientation;

        if (orientation != Configuration.ORIENTATION_PORTRAIT)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        orientation = getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Same pair of checks as adjustPortrait, for landscape.
     */
    private void adjustLandscape()
    {
        int orientation = getResources().getConfiguration().orientation;

        if (orientation != Configuration.ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        orientation = getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // The SDK sees the new configuration before the engine does, and portrait is requested
        // again after super, so every configuration change is answered with a portrait request.
        AresSDK.getInstance().onConfigurationChanged(config);
        super.onConfigurationChanged(config);

        adjustPortrait();
    }
    /**
     * Parameters of the latest purchaseItem call; the UI-thread runnable there reads this static
     * when it runs, so it pays with whatever purchaseItem stored last.
     */
    private static PayParams params;

    /**
     * Starts a ScreenListener on the application context; of its three callbacks only onScreenOff
     * changes state, setting isFirstStart to false.
     */
    private void onScreen() {
        screenListener = new ScreenListener(getApplicationContext());
        screenListener
                .begin(new ScreenListener.ScreenStateListener() {
                    @Override
                    public void onScreenOn() {
                        // 点亮屏幕
                    }

                    @Override
                    public void onScreenOff() {
                        //屏幕正在关闭
                        isFirstStart = false;
                    }

                    @Override
                    public void onUserPresent() {
                        // 解锁
                    }
                });
    }

    /**
     * Idle timer: any pending SHOW_ANOTHER_ACTIVITY message is dropped and a new one is queued
     * 30000 ms ahead, so mHandler shows its interstitial only after 30 s with no touch; e.g.
     * touches at 0 s and 20 s move the show time from 30 s to 50 s.
     */
    private void resetTime() {

        mHandler.removeMessages(SHOW_ANOTHER_ACTIVITY);
        Message message = mHandler.obtainMessage(SHOW_ANOTHER_ACTIVITY);
        mHandler.sendMessageDelayed(message, 30*1000);
    }

    /**
     * Message code for mHandler's idle interstitial.
     */
    public static int SHOW_ANOTHER_ACTIVITY = 1;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the activity, the main thread; messages sent from any thread therefore run
     * hideSystemUI there.
     */
    private Handler _handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_HIDE_SYSTEM_UI:
                    hideSystemUI();
                    break;
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch restarts the idle timer before the event reaches the views.
        resetTime();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The ad SDK may consume Back, for example to close an ad on screen; only when it does not
        // does the activity start the SDK exit flow, which finishes it once the user confirms.
        if (!AresAdSdk.getInstance().onBackPressed()) {
            exitAD();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Published before either SDK is initialised so their callbacks and the static helpers can
        // use it.
        _activity = this;
        //防止休眠
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Platform SDK init; of its callbacks only onPayResult acts, the others log or do nothing.
        AresPlatform.getInstance().init(this, new AresInitListener() {
            @Override
            public void onInitResult(int result,String msg) {
                Log.d("MainActivity", "init result.code:"+result+";msg:"+msg);
                switch (result) {
                    default:
                        break;
                }
            }

            @Override
            public void onLoginResult(int result, AresToken token) {
                switch (result){
                    default:
                        break;
                }
            }

            @Override
            public void onPayResult(int result, String msg) {
                Log.d(TAG, "----java-----onPayResult----pay result. code:"+result+";msg:"+msg);
                // purchase_id_ is static though read through _activity; an empty id means no
                // purchaseItem call is pending, so the result is only logged.
                if (_activity.purchase_id_.equals("")){

                    Log.d(TAG, "----java-----onPayResult----purchase_id_->null");
                }
                else {
                    Log.d(TAG, "----java-----onPayResult----purchase_id_->" + _activity.purchase_id_);

                    // The pay SDK reports 10, 11 and 33 as success, failure and cancel, mapped
                    // onto Result_Success, Result_Failure and Result_Cancel; 34 is passed on as 3,
                    // a value with no named constant. Any other code reaches no native callback
                    // but still clears the pending id below. Native code is entered on the GL
                    // thread, with the id as it is now.
                    final String purchaseId = _activity.purchase_id_;
                    _activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (result) {
                                case 10:
                                    _activity.purchaseItemComplete(Result_Success,purchaseId);
                                    break;
                                case 11:
                                    _activity.purchaseItemComplete(Result_Failure,purchaseId);
                                    break;
                                case 33:
                                    _activity.purchaseItemComplete(Result_Cancel,purchaseId);
                                    break;
                                case 34:
                                    _activity.purchaseItemComplete(3,purchaseId);
                                    break;
                            }
                        }
                    });
                    // Cleared at once, before the GL runnable runs, which is why the id was copied
                    // into purchaseId; a later result without a new purchaseItem call then takes
                    // the empty branch.
                    _activity.purchase_id_ = "";
                }
            }

            @Override
            public void onSwitchAccount(AresToken token) {

            }

            @Override
            public void onLogout() {

            }

        });

        // Ad SDK init; its init result and award id are only logged, while the native rewards are
        // granted from the callback listener registered next.
        AresAdSdk.getInstance().init(this, new IAdListener() {
            @Override
            public void onInitResult(int result, String msg) {
                Log.d(TAG, "----java-----AresAdSdk-----onInitResult: code-" + result+",msg:"+msg);
            }

            @Override
            public void onAward(String s) {
                Log.d(TAG, "----java-----AresAdSdk-----onAward: id-" + s);
            }
        });
        //全局监听广告播放情况
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            //AdType:广告类型，AdCallbackType：广告状态，eventType: 广告位名称
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
                // Routing by placement name: for free, a video reward calls
                // watchVideoCompleteFree1 and an interstitial reward calls
                // watchVideoCompleteFree2; for gift, both call watchVideoCompleteGift. Other
                // placements and callback types are only logged, and each native call is queued on
                // the GL thread.
                Log.d(TAG, "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + eventType);
                //广告位名称与展示时的接口参数一致
                if ("free".equals(eventType)) {
                    //判断VIDEO，且播放完奖励发放
                    if (adType == AdType.VIDEO && adCallbackType == AdCallbackType.ON_REWARD) {
                        Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: VIDEO");
                        _activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                watchVideoCompleteFree1();
                            }
                        });
                    } else if (adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.ON_REWARD) {
                        Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: INTERSTITIAL");
                        _activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                watchVideoCompleteFree2();
                            }
                        });
                    }
                } else if ("gift".equals(eventType)) {
                    //判断VIDEO，且播放完奖励发放
                    if (adType == AdType.VIDEO && adCallbackType == AdCallbackType.ON_REWARD) {
                        Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: VIDEO");
                        _activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                watchVideoCompleteGift();
                            }
                        });
                    } else if (adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.ON_REWARD) {
                        Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: INTERSTITIAL");
                        _activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                watchVideoCompleteGift();
                            }
                        });
                    }
                }
            }
        });

        // The SDK's onCreate runs after both SDKs are initialised and the listeners are set; then
        // the idle timer starts and the screen listener is registered.
        AresSDK.getInstance().onCreate();
        Log.d(TAG, "----java-----onCreate-----");
        this.resetTime();
        this.onScreen();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent goes to the SDK first; setIntent is not called, so getIntent, read in
        // checkNotificationEnterGame, still returns the intent that launched the activity.
        AresSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
        Log.d(TAG, "----java-----onNewIntent-----");
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Before it is returned, the view gets an EGL config of 5, 6 and 5 bits for red, green and
        // blue, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        _glSurfaceView = glSurfaceView;
        // Called only after _glSurfaceView has been assigned, which hideSystemUI needs.
        hideSystemUI();
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onPause() {
        // SDK first, then the flag is cleared and the idle message is dropped, so no idle
        // interstitial fires while the activity is paused.
        AresSDK.getInstance().onPause();
        super.onPause();
        isRunning = false;
        mHandler.removeMessages(SHOW_ANOTHER_ACTIVITY);
    }

    @Override
    protected void onResume() {
        // The ad SDK is pointed at this activity both before and after super.onResume; once
        // onCreate has run, _activity and this are the same object. Portrait is requested
        // unconditionally, checked again with adjustPortrait, and the idle timer restarts.
        AresAdSdk.getInstance().setCurrentActivity(_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AresSDK.getInstance().onResume();
        super.onResume();
        adjustPortrait();
        isRunning = true;
        AresAdSdk.getInstance().setCurrentActivity(this);
        resetTime();
    }

    @Override
    protected void onStart() {
        AresSDK.getInstance().onStart();
        super.onStart();
        isRunning = true;
    }

    @Override
    protected void onStop() {
        AresSDK.getInstance().onStop();
        super.onStop();
        isRunning = false;
    }

    @Override
    protected void onRestart() {
        AresSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Order of teardown: platform SDK destroy, ads closed, the engine's own teardown in super,
        // then the ad SDK exit.
        AresSDK.getInstance().onDestroy();
        AresAdSdk.getInstance().closeAd(AdType.NONE);
        super.onDestroy();
        isRunning = false;
        AresAdSdk.getInstance().exit();
    }

    /**
     * Callable from any thread: a short-lived thread posts TAG_HIDE_SYSTEM_UI to _handler, so the
     * view work runs on the main thread; an exception while sending is printed and dropped.
     */
    public static void hideDeviceSystemUI(){
        new Thread() {

            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = TAG_HIDE_SYSTEM_UI;
                    _activity._handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System bars can reappear while the window lacks focus, so the immersive flags are
        // applied again each time focus returns.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Sticky immersive fullscreen: the layout extends under the status and navigation bars, both
     * bars are hidden, and a swipe shows them only for a moment. Needs _glSurfaceView to be set.
     */
    @SuppressLint("NewApi")
    private void hideSystemUI(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            _glSurfaceView.setSystemUiVisibility(

                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                            | View.SYSTEM_UI_FLAG_FULLSCREEN

                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }
    /**
     * Opens a plain-text share chooser on the UI thread with a fixed subject and body.
     */
    public static void sendEmail(final String email_title) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "邮件");
                intent.putExtra(Intent.EXTRA_TEXT, "HI 推荐您使用一款软件:公主梦幻时装秀");
                Intent openFile = Intent.createChooser(intent, "邮件：");
                AppActivity._activity.startActivity(openFile);
            }
        });
    }

    /**
     * The SDK sees activity results before the engine does.
     */
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "-----java----onActivityResult---");
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Native receiver for the results of checkPay.
     */
    public static native void checkItemComplete(int result, String checkstring);
    /**
     * Redeems a code through SdkTools. On failure, the error code goes to onConvertCodeFail and a
     * failure toast is shown. On success, the returned commodity index is parsed as an int and
     * sent to onConvertCodeSuccess, with a success toast. The native calls run on the GL thread
     * and the toasts on the UI thread.
     */
    public static void commitConvertCode(String code) {
        SdkTools.useRedemptionCode(code, new DataCallback<String>() {
            public void onFailed(int errorCode, String errorMsg) {
                // The runnable reads this static when it runs, not the value at this moment.
                g_convertFaileI = errorCode;
                _activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onConvertCodeFail(g_convertFaileI);
                    }
                });
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(_activity, "兑换物品失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            public void onSuccess(String commodityIndex) {
                // Integer.parseInt turns e.g. "12" into 12; a non-numeric index throws
                // NumberFormatException, and then neither the native call nor the toast happens.
                g_convertGoodsId = Integer.parseInt(commodityIndex);
                Log.d(TAG, "commitConvertCode Success("+commodityIndex+")");
                _activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onConvertCodeSuccess(g_convertGoodsId);
                    }
                });
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(_activity.getApplicationContext(),"恭喜您兑换成功!" , Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    public static native void onConvertCodeFail(int val);
    public static native void onConvertCodeSuccess(int val);
    /**
     * Static holders read by the GL runnables in commitConvertCode.
     */
    private static int g_convertFaileI;
    private static int g_convertGoodsId;

    public static void hideIconAD() {
        Log.d(TAG, "----java-----hideOptAD-----");
    }

    /**
     * Shows the reward ad of placement free, as playVideoAD does; the reward arrives through the
     * callback listener set in onCreate.
     */
    public static void showGift() {
        Log.d(TAG, "----java-----showGift---");
        AresAdSdk.getInstance().showRewardAd(_activity, "free");
    }

    public static void setOfferName(String s)
    {
        Log.d(TAG, "---java------setOfferName--- " + s);
    }
    public static void setOfferCurrency(float s)
    {
        Log.d(TAG, "---java------setOfferCurrency--- " + s);
    }

    public static void iconAdClick() {
        Log.d(TAG, "-----java----devAdClick---");
    }

    /**
     * Records productId as the pending purchase and builds PayParams for one item at the given
     * price. It pays on the UI thread only when the remote switch pay_estimate is on; otherwise a
     * toast says billing is unavailable and the id stays pending, so the next onPayResult is
     * reported against it.
     */
    public static void purchaseItem(String productId, String productName, String productDesc, int price) {
        _activity.purchase_id_ = productId;

        params = new PayParams();
        params.setBuyNum(1);//设置购买道具个数
        params.setPrice(price);//设置购买道具的价格
        params.setProductId(productId);//设置道具的ID
        params.setProductName(productName);//设置商品名称
        params.setProductDesc(productDesc);//设置商品描述

        if (SdkTools.swichState("pay_estimate")) {
        _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AresPlatform.getInstance().pay(_activity, params);
                }
            });
        }else{
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_activity.getApplicationContext(), "该计费暂不可用", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Receives Result_Success, Result_Failure, Result_Cancel or 3, together with the product id.
     */
    public static native void purchaseItemComplete(int result,String purchasc_id_);
    public static native void handleOfferComplete(int val);



    public static native void watchVideoCompleteFree1();
    public static native void watchVideoCompleteFree2();
    public static native void watchVideoCompleteGift();
    /**
     * hasRewardAd returns the ad type the SDK has ready for a placement; these four checks compare
     * it with VIDEO or INTERSTITIAL for placements gift and free, matching the reward routing in
     * onCreate.
     */
    public static boolean hasAwardVideoGiftAd() {

        return AresAdSdk.getInstance().hasRewardAd(_activity, "gift").equals(AdType.VIDEO);
    }
    public static boolean hasAwardVideoAd() {

        return  AresAdSdk.getInstance().hasRewardAd(_activity, "free" ).equals(AdType.VIDEO);
    }
    public static boolean hasAwardINTERSTITIALAd() {

        return  AresAdSdk.getInstance().hasRewardAd(_activity, "free" ).equals(AdType.INTERSTITIAL) ;
    }

    public static boolean hasAwardINTERSTITIALGiftAd() {

        return  AresAdSdk.getInstance().hasRewardAd(_activity, "gift" ).equals(AdType.INTERSTITIAL) ;
    }

    /**
     * Fixed answers, not queried from any SDK.
     */
    public static boolean hasBannerAD() {
        return true;
    }

    public static boolean hasMore() {
        return false;
    }

    public static boolean hasOffer() {
        return false;
    }

    public static boolean hasIconAD(){
        return false;
    }

    public static boolean hasGift(){
        return true;
    }

    public static void playVideoAD() {
        Log.d(TAG, "----java-----playVideoAD---");
        AresAdSdk.getInstance().showRewardAd(_activity, "free");
    }
    public static void playVideoGiftAD() {
        Log.d(TAG, "----java-----playVideoAD---");
        AresAdSdk.getInstance().showRewardAd(_activity, "gift");
    }
    public static boolean canPlayVideo(){

        return true;
    }
    public static void showGiftAD() {
        Log.d(TAG, "----java-----showGift---");
        AresAdSdk.getInstance().showRewardAd(_activity, "gift");
    }
    public static native void handleGiftComplete();
    /**
     * Asks the media scanner to index the file so it shows up in the gallery; the mime type and
     * callback are left null.
     */
    public static void flushCameraEnviroment(String filepath) {
        Log.d(TAG, "flushCameraEnviroment->fullFilePath = " + filepath);

        MediaScannerConnection.scanFile(
                _activity,
                new String[]{filepath},
                null, null);
    }
    /**
     * Builds a path under the public DCIM/Camera folder, creating the folder if it is missing; the
     * file itself is not created, and two calls within the same second return the same path.
     */
    public static String getCaptureImgPath() {

        String camrealDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getPath()
                + "/Camera/";
        File file = new File(camrealDir);

        // 文件夹必须存在否则不能存取
        if (!file.exists()) {

            file.mkdirs();
        }

        // The file name is the tag plus year, month, day, 24-hour hour, minute and second, e.g.
        // 2026-01-05 15:07:09 gives the tag plus "20260105150709.jpg".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(new Date());

        String fileName = AppActivity.TAG + date + ".jpg";

        return camrealDir + fileName;
    }
    /**
     * Builds a path under the external storage root in k3games/TAG; mkdirs runs on every call and
     * does nothing if the folder exists. Subfolders inside filename are not created.
     */
    public static String getSDCardPath(String filename) {

        String camrealDir = Environment.getExternalStorageDirectory().getPath()
                + "/k3games/" + AppActivity.TAG + "/";

        File file = new File(camrealDir);
        // 文件夹必须存在否则不能存取
        file.mkdirs();
        filename = camrealDir + filename;

        return filename;
    }
    /**
     * Closes the interstitial ad.
     */
    public static void hideInterestAD() {
        Log.d(TAG, "-----java----hideBannerAD---");
        AresAdSdk.getInstance().closeAd(AdType.INTERSTITIAL);
    }

    public static void hideBannerAD() {
        Log.d(TAG, "-----java----hideBannerAD---");
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
    }

    public static void hideNativeAd() {
        AresAdSdk.getInstance().hideNativeAd();
    }

    /**
     * Checks placement second; isNativeLoadedLoading checks placement loading, the one
     * showNativeAdWithRect shows.
     */
    public static boolean isNativeLoaded(){
        boolean isLoaded = AresAdSdk.getInstance().hasNativeAd(_activity, "second");
        if (isLoaded) {
            Log.d(TAG, "----java-----isNativeLoaded--true-");
        }
        else {
            Log.d(TAG, "---java------isNativeLoaded--false-");
        }
        return isLoaded;
    }

    public static boolean isNativeLoadedLoading(){
        boolean isLoaded = AresAdSdk.getInstance().hasNativeAd(_activity, "loading");
        if (isLoaded) {
            Log.d(TAG, "----java-----isNativeLoaded--true-");
        }
        else {
            Log.d(TAG, "---java------isNativeLoaded--false-");
        }
        return isLoaded;
    }

    /**
     * Because this returns false, showNativeAd always takes its else branch and hides the banner.
     */
    public static boolean isNativeWithBanner() {
        return false;

    }

    public static boolean isNativeWithPop() {

        return true;
    }

    public static void showBannerAD() {
        Log.d(TAG, "-----java----showBannerAD---");
        // Banner for placement main, at the bottom of the screen.
        AresAdSdk.getInstance().showBannerAd(_activity, Gravity.BOTTOM, "main");
    }

    public static void showIconAD(int x,int y,int w,int h) {
        Log.d(TAG, "-----java----showOptIcon---");
    }

    /**
     * Only switches the banner; no native ad is requested here.
     */
    public static void showNativeAd(int x,int y,int w,int h) {
        if (isNativeWithBanner()) {

            Log.d(TAG, "-----java----showNativeAd--getNativeWithBanner---both");
            showBannerAD();
        }else{
            Log.d(TAG, "-----java----showNativeAd--getNativeWithBanner---native");
            hideBannerAD();
        }
    }


    /**
     * Starts the SDK exit flow; the activity finishes only when the SDK reports onGameExit, and
     * the process keeps running until exitADComplete.
     */
    public static void exitAD() {
        Log.d(TAG, "-----java----exitAD---");
        AresPlatform.getInstance().exitSDK(new AresExitListener() {
            @Override
            public void onGameExit() {

                Log.d(TAG, "-----java----exitAD---onGameExit");
                _activity.finish();
            }
        });
    }
    public static void exitADComplete() {
        Log.d(TAG, "-----java----exitADComplete---");
        // Ends this process at once, without the remaining lifecycle callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //gameExitComplete()由C++实现
    public static native void gameExitComplete();
    /**
     * Native receiver for the notification id read in checkNotificationEnterGame.
     */
    public static native void notificationEnterGame(int type);

    /**
     * Pass-through getters to the ad SDK.
     */
    public static float getAdAmount(){
        return AresAdSdk.getInstance().getNoAdAmount();
    }

    public static float getPayAmount(){
        return AresAdSdk.getInstance().getPayAmount();
    }

    public static boolean isIncludeAd(){
        return AresAdSdk.getInstance().isIncludeAd();
    }
    /**
     * True only when the ad SDK allows tips and the remote switch removead is on; isshowEmailTip
     * pairs the same check with switch kefu.
     */
    public static boolean isShowAdTip() {
        return AresAdSdk.getInstance().showAdTip() && SdkTools.swichState("removead");
    }

    public static boolean isshowEmailTip() {
        return AresAdSdk.getInstance().showAdTip() && SdkTools.swichState("kefu");
    }

    public static boolean isLittlegameTip() {
        return SdkTools.swichState("littlegame");
    }

    /**
     * The single pending purchase id: purchaseItem sets it and onPayResult reads and clears it; an
     * empty string means none is pending.
     */
    private static String purchase_id_  = "";

    public static void showNativeAdWithRect(int x,int y,int w,int h,int adType) {


        // Shows the native ad of placement loading at the given rect and then hides the banner.
        DisplayMetrics dm = _activity.getResources().getDisplayMetrics();
        float density = _activity.getResources().getDisplayMetrics().density;
        int screenWidth = dm.widthPixels;   //返回当前程序的屏幕宽度
        int screenHeight = dm.heightPixels; //返回当前程序的屏幕高度
        AresAdSdk.getInstance().showNativeAd(_activity, "loading", x, y, w, h);
        hideBannerAD();

    }

    public static void showNativeAdRect(int x,int y,int w,int h,int adType) {
    }

    public static void showNativeAdWithMessageRect(int x,int y,int w,int h,int adType) {
    }

    /**
     * Follows the remote switch showMarket.
     */
    public static boolean isShowRate() {
        return SdkTools.swichState("showMarket");
    }

    /**
     * Opens the store page through SdkTools on the UI thread; when its award callback fires,
     * rateReward runs on the GL thread and the award id is ignored.
     */
    public static void comment() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkTools.gotoMarket(new AresAwardCallback() {
                    @Override
                    public void onAward(String id) {
                        Log.d(TAG, "comment=============reward");
                        _activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                rateReward();
                            }
                        });
                    }
                });
            }
        });
    }

    public static native void rateReward();

    public static boolean isShareTip() {
        return SdkTools.swichState("share");
    }

    /**
     * Same chooser as sendEmail, with a share subject and title.
     */
    public static void share() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, "HI 推荐您使用一款软件:公主梦幻时装秀");
                Intent openFile = Intent.createChooser(intent, "分享到：");
                AppActivity._activity.startActivity(openFile);
            }
        });
    }

    public static void shareToFacebook() {

    }

    /**
     * Returns true at the first network that reports CONNECTED; a missing manager or a null or
     * empty list gives false. Each network checked is printed to standard output first.
     */
    public boolean isNetworkAvailable(AppActivity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===\u05f4\u032c===" + info[i].getState());
                    System.out.println(i + "===\ufffd\ufffd\ufffd\ufffd===" + info[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void more() {
        Log.d(TAG, "-----java----more---");
    }

    public static boolean isShowJiLi(){
        return SdkTools.swichState("incentive_ad");
    }

    public static void showOffer(){
        Log.d(TAG, "----java-----showOffer---");
    }

    /**
     * Idle-timer handler on the main looper; when the message queued by resetTime arrives it shows
     * the interstitial of placement noaction. It does not queue itself again, so the next touch or
     * resume restarts the timer.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==SHOW_ANOTHER_ACTIVITY){
                AresAdSdk.getInstance().showInterstitialAd(_activity, "noaction");
            }
        }
    };

    /**
     * Shows the interstitial for the placement the caller names.
     */
    public static void showPopAD(String adString){
        AresAdSdk.getInstance().showInterstitialAd(_activity, adString);
    }

    public static void ForceHideHomeInterstitial(){
        Log.d(TAG, "-----java----ForceHideHomeInterstitial---");
        // Closes the splash ad.
        AresAdSdk.getInstance().closeAd(AdType.SPLASH);
    }

    /**
     * Reads the launch intent's ForNotification and NotificationId extras, with NotificationId
     * defaulting to 0, and reports the id to native code only when the flag is true.
     */
    public static void checkNotificationEnterGame(){
        if (_activity.getIntent().getBooleanExtra("ForNotification", false) == true){
            int ID_Notification = _activity.getIntent().getIntExtra("NotificationId",0);
            Log.d(TAG,"-----java----------FOR NOTIFICATION ENTER GAME------true-----id: " + ID_Notification);
            notificationEnterGame(ID_Notification);
        }
        else
            Log.d(TAG,"-----java----------FOR NOTIFICATION ENTER GAME------false-----");
    }

    /**
     * Last check string from checkPay; the GL runnables read it when they run.
     */
    public static String checkstrign = "";
    /**
     * Result codes passed to native code; pay code 34 is passed on as 3, which has no constant
     * here.
     */
    public static final int Result_Success = 0;
    public static final int Result_Failure = 1;
    public static final int Result_Cancel = 2;
    /**
     * Asks the SDK about purchases; SDK code 10 becomes Result_Success and any other code
     * Result_Failure, each sent with the check string on the GL thread.
     */
    public static void checkPay(){
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int result, String checkstring) {
            checkstrign = checkstring;
                if (result == 10){
                    //处理补单逻辑
                    _activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {

                            checkItemComplete(Result_Success,checkstrign);
                        }
                    });
                }else{
                    _activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {

                            checkItemComplete(Result_Failure,checkstrign);
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens a share chooser for plain text; the type is set twice and the second call wins. Any
     * exception is swallowed, so the caller sees no error.
     */
    public static void sendTxt(String txt) {
        if (!_activity.isRunning) {
            return;
        }

        try {
            Log.d(TAG, "text: = " + txt);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_TEXT, txt);

            intent.setType("text/plain");
            AppActivity._activity.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {

        }
    }

    /**
     * Sends only a regular file, attached as a file Uri typed application/json; a missing path or
     * a directory does nothing, and exceptions are swallowed.
     */
    public static void sendFile(String file) {
        if (!_activity.isRunning) {
            return;
        }

        try {
            Log.d(TAG, "file: = " + file);

            Intent intent = new Intent(Intent.ACTION_SEND);
            File f = new File(file);
            if (f.isFile()) {
                Log.d(TAG, "-----java----sendFile---have---" + file);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                intent.setType("application/json");
                AppActivity._activity.startActivity(Intent.createChooser(intent, "邮件到："));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Packs the arguments into JSON for GameAlarmManager.alarmNotify, with ticker filling both
     * ticker and text; on a JSONException the trace is printed and no alarm is set.
     */
    public static void addNoticfy(int id, String title, String ticker, int triggerOffset, int time_type, int time_data, boolean is_elapsed, boolean is_wakeup) {
        Log.d(TAG, "-----java-----addNoticfy id-----" + id);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("packageName", _activity.getPackageName());
            jsonObject.put("ticker", ticker);
            jsonObject.put("title", title);
            jsonObject.put("text", ticker);
            jsonObject.put("time_type", time_type);
            jsonObject.put("time_data", time_data);
            jsonObject.put("triggerOffset", triggerOffset);
            jsonObject.put("is_elapsed", is_elapsed);
            jsonObject.put("is_wakeup", is_wakeup);
            GameAlarmManager.alarmNotify(_activity, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels by the same id that was given to addNoticfy.
     */
    public static void cancelNoticfy(int id) {
        Log.d(TAG, "-----java-----cancelNoticfy id-----" + id);

        GameAlarmManager.cancelNotify(_activity, id);
    }

    public static void checkOfferReward(){
        Log.d(TAG, "----java-----restoreOfferReward---");
    }

    /**
     * Works like commitConvertCode, but passes the SDK's strings unchanged to exchangeSuccess or
     * exchangeFaild, with no parsing and no toasts.
     */
    public static void exchange(String id){
        Log.d(TAG, "-----java-----exchange-----id-----" + id);

        SdkTools.useRedemptionCode(id, new DataCallback<String>() {
            public void onFailed(int errorCode, String errorMsg) {
                Log.e(TAG, "Failed,code:" + errorCode + " ,msg:"+ errorMsg);
                Log.d(TAG, "-----java-----exchange-----onFailed-----,code:" + errorCode + " ,msg:"+ errorMsg);
                // As in commitConvertCode, the native callbacks are posted to the GL thread.
                _activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        exchangeFaild(errorCode, errorMsg);
                    }
                });
            }

            public void onSuccess(String cdKey) {
                Log.d(TAG, "-----java-----exchange-----onSuccess-----" + cdKey);
                _activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        exchangeSuccess(cdKey);
                    }
                });
            }
        });
    }

    public static native void exchangeSuccess(String cdKey);
    public static native void exchangeFaild(int code, String errorMsg);

    /**
     * The census methods only log; the label and value overloads pair their arguments into a
     * HashMap and pass it to the map version.
     */
    public static void censusEventTimes(String event) {
        Log.d(TAG, "-----java----censusEventTimes---eventId: " + event);
    }
    public static void censusEventTimes(final String event, HashMap<String, String> map) {
        Log.d(TAG, "-----java----censusEventTimes---eventId: " + event + ", map_size: " +map.size());
    }

    public static void censusEventTimes(final String event, final String label1, final String value1, final String label2, final String value2, final String label3, final String value3) {
        HashMap<String,String> map = new HashMap<>(3);
        // A repeated label overwrites the earlier one, so e.g. labels a, b, a give a logged map
        // size of 2.
        map.put(label1, value1);
        map.put(label2, value2);
        map.put(label3, value3);
        censusEventTimes(event,map);
    }

    public static void censusEventTimes(final String event, final String label1, final String value1, final String label2, final String value2) {
        HashMap<String,String> map = new HashMap<>(2);
        map.put(label1, value1);
        map.put(label2, value2);
        censusEventTimes(event,map);
    }

    public static void censusEventTimes(final String event, final String label, final String value) {
        HashMap<String,String> map = new HashMap<>(1);
        map.put(label, value);
        censusEventTimes(event,map);
    }

    /**
     * ms is logged as du next to the map size.
     */
    public static void censusEventValue(final String event, HashMap<String, String> map, int ms) {
        Log.d(TAG, "-----java----censusEventMap---eventId: " + event + ", map_size: " +map.size()+", du: "+ms);
    }

    public static void censusEventValue(final String event, final String label1, final String value1, final String label2, final String value2, final String label3, final String value3, int ms) {
        HashMap<String,String> map = new HashMap<>(3);
        map.put(label1, value1);
        map.put(label2, value2);
        map.put(label3, value3);
        censusEventValue(event,map,ms);
    }

    public static void censusEventValue(final String event, final String label1, final String value1, final String label2, final String value2, int ms) {
        HashMap<String,String> map = new HashMap<>(2);
        map.put(label1, value1);
        map.put(label2, value2);
        censusEventValue(event,map,ms);
    }

    public static void censusEventValue(final String event, final String label, final String value, int ms) {
        HashMap<String,String> map = new HashMap<>(1);
        map.put(label, value);
        censusEventValue(event,map,ms);
    }

    /**
     * Level census calls only log the level value.
     */
    public static void censusLevelStart(String value) {
        Log.d(TAG, "-----java----censusLevelStart---level: " + value);
    }

    public static void censusLevelFaild(String value) {
        Log.d(TAG, "-----java----censusLevelFaild---level: " + value);
    }

    public static void censusLevelFinish(String value) {
        Log.d(TAG, "-----java----censusLevelFinish---level: " + value);
    }
}
