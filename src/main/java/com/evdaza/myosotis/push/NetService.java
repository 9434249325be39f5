/*
 * Android service that owns the push connection. A start command reconnects with the token saved
 * in the "userinfo" preferences, while bound clients talk to it through the Messenger served by
 * IncomingHandler. Both paths end in the shared ConnectionManager, whose instance is fetched in
 * onCreate.
 */
package com.evdaza.myosotis.push;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Messenger;

import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.PreferenceUtil;
import com.evdaza.myosotis.db.DBProvider;

import java.util.ArrayList;

public class NetService extends Service {
    /**
     * Filled and emptied only by IncomingHandler, on its thread.
     */
    ArrayList<ClientRecord> clients = new ArrayList<ClientRecord>();
    final Messenger messenger = new Messenger(new IncomingHandler(this));
    private ConnectionManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = ConnectionManager.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips reconnecting.
        if (intent != null) {
            String token;
            int userId;
            SharedPreferences preferences = PreferenceUtil.getPreferences(this, "userinfo");
            token = preferences.getString("ws", "");
            userId = preferences.getInt("userid", 0);
            // An empty saved token means no connect; otherwise the database for the saved user id
            // is initialised before connecting.
            if (!token.equals("")) {
                CommonUtils.logDebug("netservice onstartcommand" + userId);
                DBProvider.initDatabase(MyosotisApplication.getInstance(), userId);
                manager.connect(token);
            } else
                CommonUtils.logDebug("netservice" + " onstartcommand fail");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CommonUtils.logDebug("service onunbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        CommonUtils.logDebug("service ondestroy");
        super.onDestroy();
    }

    public void saveAndConnect(String token) {
        SharedPreferences preferences = PreferenceUtil.getPreferences(this, "userinfo");
        // commit writes synchronously, so a later onStartCommand reads this token.
        preferences.edit().putString("ws", token).commit();
        if (manager != null)
            manager.connect(token);
    }

    public void disconnect() {
        // false stops ClosedCallback from scheduling a reconnect.
        if (manager != null)
            manager.disconnect(false);
    }
}
