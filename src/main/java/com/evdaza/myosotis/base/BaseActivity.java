/*
 * Base screen for the app's activities. onCreate runs a fixed sequence: a subclass hook, then
 * window setup, then either a redirect or photo, layout and data setup. The other lifecycle hooks
 * only log, and only when CommonUtils.isDbEnabled allows it. Routing relies on the "startActivity"
 * string extra: gotoActivity writes it into an intent aimed at the task's root activity, and
 * handleStartActivityExtra reads it and launches one of three screens. Fragments and subclasses
 * send integer commands to dispatchCommand, which shows a dialog or a progress fragment, or drives
 * the shared PhotoProxy. photoProxy is created only when that setup runs, so every photo path
 * checks it for null.
 */
package com.evdaza.myosotis.base;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.ui.login.LoginSelectActivity;
import com.evdaza.myosotis.ui.login.LogoActivity;
import com.evdaza.myosotis.widget.ScrollStateListener;
import com.umeng.analytics.MobclickAgent;
import com.zenvivel.strong.photo.PhotoProxy;
import com.zenvivel.strong.photo.PhotoSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, ScrollStateListener {
    /**
     * -1 means no back press has been recorded yet; confirmExit stores the time of each press that
     * did not lead to exit.
     */
    private long lastBackPressTime = -1;
    /**
     * Set by subclasses through setInterceptKeys; while false, onKeyDown leaves every key to the
     * framework.
     */
    private boolean interceptKeys = false;

    // 图片
    private PhotoProxy photoProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logEvent("ACTIVITY LIFE", "onCreate " + getClass().getSimpleName());
        }

        // Runs before super.onCreate, so subclasses can act before the framework restores
        // fragments; it cannot rely on anything set up below.
        initBeforeCreate();

        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before any setContentView, which inflateLayout calls
        // later, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 在顶层添加id
        View parent = getWindow().getDecorView();
        // The decor view gets a fixed id so command 4 can add the progress fragment into
        // R.id.content_parent_id and cover the whole window.
        parent.setId(R.id.content_parent_id);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Setup runs only if the subclass allows it and no redirect happened. When
        // redirectIfNeeded returns true the activity is already finishing, so photo, layout and
        // data setup are skipped and photoProxy stays null. The proxy must exist before
        // restorePhotoState, and initData runs last, after the layout is set.
        if (shouldInitialize() && !redirectIfNeeded()) {
            initPhotoProxy();
            restorePhotoState(savedInstanceState);
            inflateLayout();
            initData();
        }
    }

    protected void initBeforeCreate() {
    }

    protected boolean shouldInitialize() {
        return true;
    }

    protected void initData() {
    }

    /**
     * Does nothing on a fresh start (null bundle) or when photoProxy was never created.
     */
    protected void restorePhotoState(Bundle savedInstanceState) {
        if (savedInstanceState != null && photoProxy != null) {
            photoProxy.restoreState(savedInstanceState);
        }
    }

    /**
     * 初始化图片处理
     */
    private void initPhotoProxy() {
        photoProxy = new PhotoProxy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logEvent("ACTIVITY LIFE", "onSaveInstanceState " + getClass().getSimpleName());
        }
        if (photoProxy != null) {
            photoProxy.saveState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception from the framework's restore is discarded, so the activity continues and
        // the log line below still runs.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logEvent("ACTIVITY LIFE", "onRestoreInstanceState " + getClass().getSimpleName());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logEvent("ACTIVITY LIFE", "onNewIntent " + getClass().getSimpleName());
        }
        // The three flags are checked independently, so an intent carrying several of them reaches
        // each branch in order; force_close ends the process with System.exit before the others
        // are read.
        if (intent != null) {
            // 程序被关闭
            if (intent.getBooleanExtra("force_close", false)) {
                finish();
                System.exit(0);
            }
            // 强制升级
            if (intent.getBooleanExtra("force_update", false)) {
                finish();
            }
            // 重新登录
            if (intent.getBooleanExtra("goto_login", false)) {
                finish();
                Intent loginIntent = new Intent(this, LoginSelectActivity.class);
                startActivity(loginIntent);
            }
        }
    }

    /**
     * Starts the screen named by the "startActivity" extra and returns true. It returns false for
     * a null intent, a missing extra or any name other than the three matched here. It never
     * finishes this activity itself; callers do that.
     */
    protected boolean handleStartActivityExtra(Intent intent) {
        if (intent != null) {
            String startActivity = intent.getStringExtra("startActivity");
            if (startActivity != null) {
                if (startActivity.equals("HomeActivity")) {
                    Intent intent1 = new Intent(this, HomeActivity.class);
                    startActivity(intent1);
                    return true;
                }
                if (startActivity.equals("LogoActivity")) {
                    Intent intent1 = new Intent(this, LogoActivity.class);
                    startActivity(intent1);
                    return true;
                }
                if (startActivity.equals("LoginSelectActivity")) {
                    Intent intent1 = new Intent(this, LoginSelectActivity.class);
                    startActivity(intent1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when this activity has already been replaced and finished. That happens when
     * the app did not go through its normal start, so the logo screen is reached through
     * gotoActivity, or when the launch intent named another screen.
     */
    private boolean redirectIfNeeded() {
        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logMessage("getIsNormalStart:" + isNormalStart());
        }
        if (!isNormalStart()) {
            gotoActivity("LogoActivity");
            finish();
            return true;
        }

        if (handleStartActivityExtra(getIntent())) {
            finish();
            return true;
        }

        return false;
    }

    /**
     * 跳转到指定的Activity
     */
    public void gotoActivity(String activity) {
        // Only the top task is examined; when getRunningTasks returns nothing, the method does
        // nothing.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (!runningTaskInfos.isEmpty()) {
            ComponentName baseActivity = runningTaskInfos.get(0).baseActivity;
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            CommonUtils.logDebug("baseActivity:" + baseActivity +
                    ", activity:" + activity +
                    ", component:" + getComponentName());
            // If the task's root activity belongs to another package, no navigation happens.
            if (!baseActivity.getPackageName().equals(getPackageName())) {
                return;
            }
            Intent intent = new Intent();
            intent.setComponent(baseActivity);

            // 跳转到首页，该页面一定存在，不需要创建
            if (activity.equals("HomeActivity")
                    && baseActivity.equals(new ComponentName(this, HomeActivity.class))) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // 其他Activity创建一个新的
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("startActivity", activity);
            }
            // 在顶层的直接执行
            if (topActivity.equals(baseActivity)) {
                handleStartActivityExtra(intent);
                if (getApp().isNormalStart()) {
                    finish();
                }
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logEvent("ACTIVITY LIFE", "onstart " + getClass().getSimpleName());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logEvent("ACTIVITY LIFE", "onRestart " + getClass().getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logEvent("ACTIVITY LIFE", "onResume " + getClass().getSimpleName());
        }

        // The analytics library tracks sessions from paired onResume and onPause calls, one pair
        // per visible period.
        MobclickAgent.onResume(this);
    }

    // 离开页面
    @Override
    protected void onPause() {
        super.onPause();
        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logEvent("ACTIVITY LIFE", "onPause " + getClass().getSimpleName());
        }

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logEvent("ACTIVITY LIFE", "onStop " + getClass().getSimpleName());
        }
    }

    /**
     * Subclasses may override this; redirectIfNeeded sends the user to the logo screen when it
     * returns false.
     */
    protected boolean isNormalStart() {
        return getApp().isNormalStart();
    }

    @Override
    public void onStatusChanged(int status) {

    }

    /**
     * Derives the layout name from the class name by lower-casing it and dropping the last 8
     * characters. For example, HomeActivity (12 characters) gives position 4 and layout "home". If
     * setContentView throws, the error is only logged. A class name shorter than 8 characters
     * makes substring throw outside the try.
     */
    protected void inflateLayout() {
        String name = getClass().getSimpleName();
        int position = name.length() - 8;
        int layoutId = getResources().getIdentifier(name.toLowerCase(Locale.ENGLISH)
                .substring(0, position), "layout", getPackageName());
        try {
            setContentView(layoutId);
        } catch (Exception e) {
            e.printStackTrace();
            logMessage("No Layout Resource!");
        }
    }

    /**
     * Both shortcuts pass folder -1, which only commands 3 and 10 read.
     */
    public void sendCommand(int cmd) {
        dispatchCommand(cmd, null, -1);
    }

    /**
     * 发送指令
     */
    public void sendCommandWithData(int cmd, Object data) {
        dispatchCommand(cmd, data, -1);
    }

    /**
     * 统一处理Activity/Fragment之间指令
     */
    public final void dispatchCommand(int cmd, Object data, int folder) {
        // Commands are ignored once the activity is finishing, and unknown codes fall to default
        // and do nothing. All photo commands are no-ops when onCreate skipped setup.
        if (!isFinishing()) {
            switch (cmd) {

                case 3:
                    if (photoProxy != null) {
                        photoProxy.showPhotoDialog(cmd, data, folder);
                    }
                    break;

                // 弹出提示对话框
                case 2:
                    // data must be a DialogParams or null; any other type fails the cast, and null
                    // shows nothing.
                    DialogParams params = (DialogParams) data;
                    if (params != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setIcon(android.R.drawable.ic_dialog_info);

                        if (params.title != null) {
                            builder.setTitle(params.title);
                        }
                        if (params.message != null) {
                            builder.setMessage(params.message);
                        }
                        // A negative button is always added, with a default cancel label when no
                        // text was set. The positive button appears only when a positive listener
                        // was supplied.
                        if (params.negativeText != null) {
                            builder.setNegativeButton(params.negativeText, params.negativeListener);
                        } else {
                            builder.setNegativeButton(R.string.cancel, params.negativeListener);
                        }
                        if (params.positiveListener != null) {
                            if (params.positiveText != null) {
                                builder.setPositiveButton(params.positiveText, params.positiveListener);
                            } else {
                                builder.setPositiveButton(R.string.ok, params.positiveListener);
                            }
                        }
                        builder.setCancelable(params.cancelable);
                        builder.show();
                    }
                    break;
                case 7:
                    if (photoProxy != null) {
                        photoProxy.cropPhoto((Uri) null);
                    }
                    break;
                // 显示进度条
                case 4:
                    // data, if present, must be a String and becomes the message; otherwise a
                    // default loading text is used. showFragment does nothing when a fragment
                    // tagged "progressing" already exists, so repeated calls keep a single
                    // indicator.
                    Bundle bundle = new Bundle();
                    if (data != null) {
                        bundle.putString("message", (String) data);
                    } else {
                        bundle.putString("message", getString(R.string.loading_more_data));
                    }
                    showFragment(this, ProgressFragment.class.getName(), bundle, "progressing",
                            R.id.content_parent_id);
                    break;
                // 隐藏进度条
                case 5:
                    // Removes the fragment added by command 4; does nothing when none is shown.
                    removeFragment("progressing");
                    break;

                case 10:
                    if (photoProxy != null) {
                        // data must be a non-null Integer, because unboxing null throws; a value
                        // of 0 passes true as the second argument.
                        photoProxy.selectImages(folder, (Integer) data == 0);
                    }
                    break;

                case 6:
                    if (photoProxy != null) {
                        photoProxy.capturePhoto();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logEvent("ACTIVITY LIFE", "onActivityResult " + getClass().getSimpleName());
        }

        // The base forwardActivityResult passes results to the photo proxy. A subclass that
        // overrides it without calling super stops photo results from reaching the proxy.
        forwardActivityResult(requestCode, resultCode, data);
    }

    /**
     * 转发到图片处理中心
     */
    protected void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (photoProxy != null) {
            photoProxy.onPhotoResult(requestCode, resultCode, data);
        }
    }

    /**
     * 列表生成
     *
     * @param folder folder
     * @param files  files
     */
    @SuppressWarnings({"unused"})
    public void onListResult(int folder, ArrayList<String> files) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            logEvent("ACTIVITY LIFE", "onDestroy " + getClass().getSimpleName());
        }

    }

    /**
     * Shows a non-cancelable dialog fragment tagged "progress", separate from the "progressing"
     * fragment used by commands 4 and 5. Each call adds another dialog, and hideProgress dismisses
     * only the one found by that tag.
     */
    public void showProgress(String message) {
        FragmentManager fManager = getSupportFragmentManager();
        ProgressDialogFragment newFragment = ProgressDialogFragment.newInstance(message);
        newFragment.setCancelable(false);
        newFragment.show(fManager.beginTransaction(), "progress");
    }

    public void hideProgress() {
        ProgressDialogFragment newFragment = (ProgressDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("progress");
        if (newFragment != null) {
            newFragment.dismiss();
        }
    }

    /**
     * The application context must be a MyosotisApplication, or this cast throws.
     */
    public MyosotisApplication getApp() {
        return (MyosotisApplication) getApplicationContext();
    }

    /**
     * Has no effect when photoProxy was never created, so it only works after onCreate has run its
     * setup.
     */
    public void setPhotoListener(PhotoSelectListener listener) {
        if (photoProxy != null) {
            photoProxy.setSelectListener(listener);
        }
    }

    protected void logMessage(String message) {
        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            Log.v(getClass().getSimpleName(), message);
        }
    }

    protected void logEvent(String event, String message) {
        if (CommonUtils.isDbEnabled(MyosotisApplication.getInstance())) {
            Log.v(event, message);
        }
    }

    protected void setInterceptKeys(boolean intercept) {
        this.interceptKeys = intercept;
    }

    public Fragment showFragment(Context context, String clazz, Bundle args, String tag, int containerId) {
        return showFragment(context, clazz, args, tag, containerId, false);
    }

    /**
     * If a fragment with this tag already exists, it is returned unchanged and nothing is
     * committed. Otherwise a new fragment is built from the class name and arguments and added to
     * containerId. A null tag always creates a new one. The plain commit throws if it runs after
     * the activity has saved its state.
     */
    public Fragment showFragment(Context context, String clazz, Bundle args,
                                 String tag, int containerId, boolean addToBack) {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        Fragment fragment = null;
        if (tag != null) {
            fragment = fManager.findFragmentByTag(tag);
        }
        if (fragment == null) {
            fragment = Fragment.instantiate(context, clazz, args);
            fTransaction.add(containerId, fragment, tag);
            if (addToBack) {
                fTransaction.addToBackStack((String) null);
            }
            fTransaction.commit();
        }
        return fragment;
    }

    public void removeFragment(String tag) {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        Fragment fragment = null;
        if (tag != null) {
            fragment = fManager.findFragmentByTag(tag);
        }
        if (fragment != null) {
            // may run after onStop (a late answer, onDestroy), when commit() would throw
            fTransaction.remove(fragment).commitAllowingStateLoss();
        }
    }

    public Fragment findFragment(String tag) {
        Fragment fragment = null;
        FragmentManager fManager = getSupportFragmentManager();
        if (tag != null) {
            fragment = fManager.findFragmentByTag(tag);
        }
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With interception on, the search key is consumed and back needs two presses; all other
        // keys go to the framework.
        if (interceptKeys) {
            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (!confirmExit()) {
                        // This is the second press within the time window: the global running flag
                        // is cleared and the screen closes.
                        AppConfig.running = false;
                        finish();
                    }
                    return true;

                default:
                    return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true (stay) on the first press, or when the previous press was more than 2500 ms
     * ago; it then records the time and shows a toast. Otherwise it returns false (exit). For
     * example, presses at 0 and 1800 ms exit, while presses at 0 and 3000 ms show the toast again
     * and restart the window from 3000.
     */
    private boolean confirmExit() {
        long currentTime = System.currentTimeMillis();
        boolean canPress = lastBackPressTime != -1 && currentTime - lastBackPressTime <= 2500L;
        if (!canPress) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, getString(R.string.push_again_to_exit), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The shared action bar back button closes the screen; subclasses handling other ids
            // should call super to keep this.
            case R.id.actionbar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
