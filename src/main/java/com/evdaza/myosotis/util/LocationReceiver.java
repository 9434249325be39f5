/*
 * Adapts location SDK callbacks to LocationHelper: each non-null fix is copied into a new
 * LocationInfo and handed to the owner's onLocationReceived.
 */
package com.evdaza.myosotis.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {
    final LocationHelper owner;

    public LocationReceiver(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is dropped without notifying the owner.
        if (location != null) {
            LocationInfo info = new LocationInfo(owner);
            info.latitude = location.getLatitude();
            info.longitude = location.getLongitude();
            info.address = location.getAddrStr();
            info.city = location.getCity();
            info.province = location.getProvince();
            info.district = location.getDistrict();
            info.street = location.getStreet();
            owner.onLocationReceived(info);
        }
    }
}
