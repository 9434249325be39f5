package com.evdaza.myosotis.ui.home;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.model.PushPostEvent;

class PushExtraLoadTask extends AsyncTask {

    final HomeFragment home;

    PushExtraLoadTask(HomeFragment homefragment) {
        super();
        home = homefragment;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadPushExtra();
    }

    @Override
    protected void onPostExecute(Object obj) {
        bindPushExtra((String) obj);
    }

    protected String loadPushExtra(Void... avoid) {
        if (home.getActivity() == null || home.getActivity().isFinishing()) {
            return "";
        } else {
            return MessageTable.getInstance().getLastAtExtra(home.getActivity());
        }
    }

    protected void bindPushExtra(String s) {
        if (home.getActivity() == null || home.getActivity().isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            home.newPostLayout.setVisibility(View.INVISIBLE);
        } else {
            home.newPostLayout.setVisibility(View.VISIBLE);
            PushPostEvent.PostExtra extra = new com.google.gson.Gson().fromJson(s, PushPostEvent.PostExtra.class);
            home.headerAvatar.bind(extra.sender_avatar, extra.gender, null);
        }
    }
}
