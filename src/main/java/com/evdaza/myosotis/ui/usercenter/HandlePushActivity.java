/*
 * Handles launches from a notification: it clears all notifications, then opens HomeActivity if
 * AppConfig.loggedIn is set, or LogoActivity if not, and finishes itself. shouldInitialize returns
 * false whenever it redirects, and returns true only when there is no intent.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.ui.login.LogoActivity;
import com.evdaza.myosotis.ui.login.LoginBaseActivity;
import com.evdaza.myosotis.util.NotificationHelper;

public class HandlePushActivity extends LoginBaseActivity {

    @Override
    protected boolean shouldInitialize() {
        Intent intent = getIntent();
        NotificationHelper.getInstance().clearNotifications();
        if (intent != null) {
            if(AppConfig.loggedIn){
                Intent i = new Intent(this, HomeActivity.class);
                // NEW_TASK with RESET_TASK_IF_NEEDED opens home as a task root rather than on top
                // of the notification's launch.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(i);
                finish();
            }else{
                startActivity(new Intent(this, LogoActivity.class));
                finish();
            }
            return false;
        }else{
            return true;
        }
    }
}
