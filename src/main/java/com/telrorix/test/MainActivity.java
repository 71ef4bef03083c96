/*
 * Hosts an H5 game in a WebView and ties it to the platform Sdk. onCreate starts an accelerometer
 * listener that feeds orientation changes, checks phone-state and storage permissions before Sdk
 * init, and every lifecycle callback is forwarded to Sdk. The WebView offers a JavaScript bridge
 * named BLRmsg while navigation stays on the game URL's host, and answers requests whose URL
 * contains the key from bundled assets. Notifiers registered before init save login data to
 * SharedPreferences, pass it into the page through JavaScript functions, and drive re-login,
 * reload and exit.
 */
package com.telrorix.test;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evronor.Extend;
import com.evronor.Platform;
import com.evronor.Sdk;
import com.evronor.User;
import com.evronor.entity.UserInfo;
import com.evronor.notifier.ExitNotifier;
import com.evronor.notifier.InitNotifier;
import com.evronor.notifier.LoginNotifier;
import com.evronor.notifier.LogoutNotifier;
import com.evronor.notifier.PayNotifier;
import com.evronor.notifier.SwitchAccountNotifier;
import com.telrorix.test.Interface.Js2AndroidInterface;
import com.telrorix.test.orientation.ChangeOrientationHandler;
import com.telrorix.test.orientation.OrientationSensorListener;
import com.telrorix.test.util.UrlStringOperate;
import com.xmsgz.aligames.R;

import java.io.IOException;

public class MainActivity extends Activity {
    /**
     * Kept so the anonymous callbacks below can reach this activity for the bridge, login retries
     * and toasts.
     */
    private Activity activity;

    /**
     * Starts false and is handed to Platform during onCreate.
     */
    boolean isLandscape = false;
    public WebView wvRmsg;

    /**游戏页面的url*/
    private String url = "http://h5game.example/play/index.html";
    /**拦截请求并返回本地对应资源的key，可自行定义*/
    private String key = "san3media/";
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // The handler is built first because the listener takes it and posts orientation changes
        // to it; the listener is unregistered in onPause and registered again in onResume.
        handler = new ChangeOrientationHandler(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(handler);
        sensorManager.registerListener(listener, sensor,
                SensorManager.SENSOR_DELAY_UI);

        // Must be set before getResId below, which dereferences mContext.
        mContext = getApplicationContext();

        // The layout is found by name at runtime through getResId, not through a generated R
        // constant.
        setContentView(getResId("activity_main", "layout"));

        // Binds wvRmsg, which the WebView setup further down depends on.
        initView();

        Platform.getInstance().setIsLandScape(isLandscape);

        try {
            // Notifiers are registered before init in both this path and
            // onRequestPermissionsResult, so callbacks fired during init already have listeners.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                initQkNotifiers();
                Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE","YOUR_PRODUCT_KEY");
            } else {
                // Request code 1; the outcome arrives in onRequestPermissionsResult, which runs
                // init when the first permission is granted.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
            }
        } catch (Exception e) {
            // Any exception from the checks falls back to asking for the same two permissions.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        }
        // Runs whether or not init has been called yet, because init may wait on the permission
        // result.
        Sdk.getInstance().onCreate(this);

        WebSettings webSettings = wvRmsg.getSettings();
        //允许js访问
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        //支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Pages always come from the network; the game's local resources are served through
        // shouldInterceptRequest instead.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //是否支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        wvRmsg.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Compares the target host with the game URL's host: a match adds the BLRmsg
                // bridge again, any other host has it removed, so the page only gets the bridge
                // while it stays on the game's host.
                if (Uri.parse(MainActivity.this.url).getHost().equals(Uri.parse(url).getHost())) {
                    view.addJavascriptInterface(new Js2AndroidInterface(activity), "BLRmsg");
                } else {
                    view.removeJavascriptInterface("BLRmsg");
                }
                // Loading the URL here and returning true means the WebView does not also handle
                // this navigation itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only URLs containing the key are served locally. The type is chosen by the first
                // match among .sk, .png, .jpg and .mp3, so a URL like .../san3media/a.png gets
                // image/png; any other extension gets an empty type.
                if(url.contains(key)) {
                    //资源的mimeType
                    String mimeType = "";
                    if(url.contains(".sk")) {
                        mimeType = "application/octet-stream";
                    }else if(url.contains(".png")) {
                        mimeType = "image/png";
                    }else if(url.contains(".jpg")) {
                        mimeType = "image/jpeg";
                    }else if(url.contains(".mp3")) {
                        mimeType = "audio/mpeg";
                    }
                    try {
                        // The asset path comes from UrlStringOperate.getResPath; if opening the
                        // asset fails, the code falls through to return null.
                        return new WebResourceResponse(mimeType,"UTF-8", getAssets().open(UrlStringOperate.getResPath(url, key)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Returning null lets the WebView load the request from the network as usual.
                return null;
            }

        });

        // The first loadUrl below does not pass through shouldOverrideUrlLoading, so the bridge is
        // attached here for the initial page.
        wvRmsg.addJavascriptInterface(new Js2AndroidInterface(activity), "BLRmsg");

        wvRmsg.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the exit flow instead of closing the activity directly.
        exit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is READ_PHONE_STATE because of its position in
        // the request array; denial ends the process.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            initQkNotifiers();
            Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE","YOUR_PRODUCT_KEY");
        }else{
            System.exit(0);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        // Stops accelerometer updates while the activity is paused.
        sensorManager.unregisterListener(listener);
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        sensorManager.registerListener(listener, sensor,
                SensorManager.SENSOR_DELAY_UI);
        super.onResume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * When the platform shows its own exit dialog, Sdk exit is called at once; otherwise a local
     * confirm dialog asks first and Cancel just dismisses it. The activity finishes only in
     * ExitNotifier.onSuccess.
     */
    private void exit(){
        //调用退出方法
        if(Platform.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(this);
        }else{
            new AlertDialog.Builder(this)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(MainActivity.this);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }

    }

    // 屏幕旋转
    private SensorManager sensorManager;
    private Sensor sensor;
    private OrientationSensorListener listener;
    private Handler handler;

    private void initView() {
        wvRmsg = findViewById(R.id.wvRmsg);
    }

    /**
     * Resources.getIdentifier returns 0 when no resource matches the name and type.
     */
    public int getResId(String name, String type) {
        return mContext.getResources().getIdentifier(
                name, type, mContext.getPackageName());
    }

    /** 转义拼入JS单引号字符串中的值 */
    private static String escapeJs(Object value) {
        // Backslashes are escaped first; escaping them after quotes would double the backslash
        // added before each quote. For example O'Brien becomes O\'Brien, and a null value becomes
        // the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * The setters are chained, each one registering a single notifier on Platform.
     */
    private void initQkNotifiers(){
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String code, String msg){
                showToast("初始化失败！");
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                // A null user skips saving, the toast and the page call.
                if(user != null) {
                    // String.valueOf turns any null field into the text "null" before it is stored
                    // in the userData preferences.
                    SharedPreferences sharedPreferences = getSharedPreferences("userData", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("channelType", String.valueOf(Extend.getInstance().getChannelType()));
                    editor.putString("UID", String.valueOf(user.getUID()));
                    editor.putString("userName", String.valueOf(user.getUserName()));
                    editor.putString("token", String.valueOf(user.getToken()));
                    editor.apply();

                    showToast("登录成功！");

                    // Calls the page's sendUserToken with the channel type, UID, user name and
                    // token as single-quoted string arguments; the returned value is ignored.
                    wvRmsg.evaluateJavascript("javascript:sendUserToken('" + Extend.getInstance().getChannelType() + "', '" + escapeJs(user.getUID()) + "', '" + escapeJs(user.getUserName()) + "', '" + escapeJs(user.getToken()) + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                // Cancelling login opens the login again, so the user keeps being prompted until
                // login succeeds.
                User.getInstance().login(activity);
            }

            @Override
            public void onFailed(String code, String msg){
                showToast("登录失败！");
                // A failed login shows a toast and then starts login again.
                User.getInstance().login(activity);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                showToast("注销成功");
                // UI 更新必须在主线程中
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reloading the game URL restarts the page after logout.
                        wvRmsg.loadUrl(url);
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                showToast("注销失败！");
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                // Stores the new account the same way as a login, then passes it to the page
                // through setSwitchToken instead of sendUserToken.
                if(user != null) {
                    SharedPreferences sharedPreferences = getSharedPreferences("userData", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("channelType", String.valueOf(Extend.getInstance().getChannelType()));
                    editor.putString("UID", String.valueOf(user.getUID()));
                    editor.putString("userName", String.valueOf(user.getUserName()));
                    editor.putString("token", String.valueOf(user.getToken()));
                    editor.apply();

                    showToast("切换账号成功！");

                    wvRmsg.evaluateJavascript("javascript:setSwitchToken('" + Extend.getInstance().getChannelType() + "', '" + escapeJs(user.getUID()) + "', '" + escapeJs(user.getUserName()) + "', '" + escapeJs(user.getToken()) + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                showToast("切换账号失败！");
            }

            @Override
            public void onCancel() {

            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String order, String amount, String cpInfo) {
                showToast("支付成功！");
            }

            @Override
            public void onFailed(String order, String amount, String cpInfo) {
                showToast("支付失败！");

            }

            @Override
            public void onCancel(String msg) {

            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // The activity closes only after Sdk reports that exit succeeded.
                finish();
            }

            @Override
            public void onFailed(String code, String msg){
                showToast("退出失败！");
            }
        });
    }

    public void showToast(String s) {
        // Toasts use the activity as their context, so the inner callbacks can call this directly.
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
    }
}
