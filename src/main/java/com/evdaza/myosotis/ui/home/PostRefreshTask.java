package com.evdaza.myosotis.ui.home;

/**
 * When run, sends a HomeEvent of type 111 with flag false through EventBus.
 */
class PostRefreshTask implements Runnable {

    final KnowFragment owner;

    PostRefreshTask(KnowFragment knowFragment) {
        this.owner = knowFragment;
    }

    @Override
    public void run() {
        HomeEvent homeEvent = new HomeEvent();
        homeEvent.type = 111;
        homeEvent.flag = false;
        de.greenrobot.event.EventBus.getDefault().post(homeEvent);
    }
}
