/*
 * Entry activity opened with a push intent. When the app is already running it binds a
 * NetServiceClient and closes; otherwise it starts LogoActivity and closes.
 */
package com.evdaza.myosotis.push;

import android.content.Intent;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.ui.login.LoginBaseActivity;
import com.evdaza.myosotis.ui.login.LogoActivity;

public class HandlePushActivity extends LoginBaseActivity {
    private NetServiceClient notificationHelper;

    @Override
    protected boolean shouldInitialize() {
        //Get data from intent
        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("payload");
            //Redirect if the loading app is not in foreground
            if (AppConfig.isAppRunning) {
                if (notificationHelper == null)
                    notificationHelper = new NetServiceClient(this, 103);
                notificationHelper.bind();

                finish();
            } else {
                Intent intentLaunch = new Intent(HandlePushActivity.this, LogoActivity.class);
                startActivity(intentLaunch);

                finish();
                return false;
            }

            return false;
        }

        // Only a launch without an intent returns true; every path that has an intent calls finish
        // and returns false.
        return true;
    }
}
