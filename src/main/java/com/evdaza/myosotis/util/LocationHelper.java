/*
 * Wraps a location client configured for battery-saving mode, bd09ll coordinates and address
 * lookup, and can start it from the constructor. Fixes arrive through a LocationReceiver, which
 * builds a LocationInfo and calls onLocationReceived. That method is empty and protected, so
 * subclasses can override it.
 */
package com.evdaza.myosotis.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class LocationHelper {
    private LocationClient locationClient = null;
    private LocationReceiver locationListener = new LocationReceiver(this);

    public LocationHelper(Context context, boolean autoStart) {
        // 声明LocationClient类
        locationClient = new LocationClient(context);
        // 设置定位条件
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationMode.Battery_Saving);
        locationClientOption.setCoorType("bd09ll");
        // 需要地址信息
        locationClientOption.setIsNeedAddress(true);
        locationClient.setLocOption(locationClientOption);

        if (autoStart) {
            start();
        }
    }

    protected void onLocationReceived(LocationInfo info) {

    };

    public void start() {
        // 注册监听函数
        if (!locationClient.isStarted()) {
            locationClient.registerLocationListener(locationListener);
            locationClient.start();
        }

    }
}
