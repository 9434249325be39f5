/*
 * When run, closes the activity held by a UserInfoCallback, skipping the call if that activity is
 * already finishing.
 */
package com.evdaza.myosotis.ui.usercenter;

class FinishRunnable implements Runnable{

    final UserInfoCallback callback;

    FinishRunnable(UserInfoCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        if(!callback.activity.isFinishing()){
            callback.activity.finish();
        }
    }
}
