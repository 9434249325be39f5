/*
 * Shows the app version and handles taps on the about screen: back, an update check against
 * "/v1/system/update", opening the store listing, and two hidden tap counters that change stored
 * debug settings. On its eleventh tap the change counter flips the db flag in the saved DeBug
 * config, clears its t value, logs the user out and sends them to LoginSelectActivity. The
 * about_qq counter flips the log flag on every ninth tap. The NetServiceClient is created in
 * initData and unbound in onDestroy.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.db.DatabaseHelper;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.model.SystemUpdate;
import com.evdaza.myosotis.push.NetServiceClient;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Counts taps on R.id.change. It is compared with 10 before it is incremented, so taps 1 to 10
     * see 0 to 9 and do nothing, and the eleventh tap runs the switch.
     */
    private int changeEnvClickCount = 0;
    /**
     * Counts taps on about_qq. It is reset to 0 each time it reaches 9, so every ninth tap flips
     * the log flag.
     */
    private int qqClickCount = 0;

    private NetServiceClient pushHelper; // 推送服务Helper

    @Override
    protected void initData() {
        super.initData();
        // It is created for every visit to this screen, but bind() is called only just before the
        // environment switch.
        pushHelper = new NetServiceClient(AboutActivity.this, 102);

        findViewById(R.id.about_check_update).setOnClickListener(this);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.about_version)).setText("勿忘我Android版本: "
                + AppConfig.getInstance().getVersionName());
        findViewById(R.id.change).setOnClickListener(this);
        findViewById(R.id.about_score).setOnClickListener(this);
        findViewById(R.id.about_qq).setOnClickListener(this);
    }

    private void checkUpdate() {

        ApiRequest<SystemUpdate> ownerRequst = new CheckUpdateCallback(this, this);
        RequestParams params = new RequestParams();
        // The installed version name goes out as current_version, and CheckUpdateCallback handles
        // the reply.
        params.put("current_version", AppConfig.getInstance().getVersionName());
        ownerRequst.request("/v1/system/update", params, this,
                "检查中...");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.change:
                if (changeEnvClickCount == 10) {
                    boolean isDb = CommonUtils.isDbEnabled(AboutActivity.this);
                    // The toast describes the new state. If db is on now, it is turned off below,
                    // so the message announces the external network.
                    if (isDb == true) {
                        CommonUtils.showShortToast(AboutActivity.this, "切换外网环境");
                    } else {
                        CommonUtils.showShortToast(AboutActivity.this, "切换内网环境");
                    }

                    DeBug de = CommonUtils.loadDebugConfig(AboutActivity.this);
                    de.setDb(!isDb);
                    // The db flip and the cleared t value go to storage in the single save below.
                    de.setT("");
                    CommonUtils.saveDebugConfig(AboutActivity.this, de);

                    // The config is saved before the session is torn down. The user is then marked
                    // logged out and the DatabaseHelper instance is dropped, so the next login
                    // starts without the old session or database instance.
                    pushHelper.bind();
                    UserSession.getInstance().logout();
                    AppConfig.loggedIn = false;
                    DatabaseHelper.clearInstance();
                    this.finish();
                    gotoActivity("LoginSelectActivity");

                }
                changeEnvClickCount++;
                break;
            case R.id.about_check_update:
                checkUpdate();
                break;
            case R.id.about_score:
                Uri uri = Uri
                        .parse("market://details?id=com.evdaza.myosotis");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.about_qq:
                qqClickCount++;
                if (qqClickCount >= 9) {
                    qqClickCount = 0;
                    // The current flag is read before the config is loaded, and its inverse is
                    // stored. The log line after the save reports the value now in effect.
                    boolean printLog = CommonUtils.isLogEnabled(AboutActivity.this);
                    DeBug de = CommonUtils.loadDebugConfig(AboutActivity.this);
                    de.setL(!printLog);
                    CommonUtils.saveDebugConfig(AboutActivity.this, de);
                    CommonUtils.logDebug("printlog:" + CommonUtils.isLogEnabled(AboutActivity.this));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // It is null only if initData never ran.
        if (pushHelper != null) {
            pushHelper.unbind();
        }
        super.onDestroy();
    }
}
