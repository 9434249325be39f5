package com.evdaza.myosotis.util;

/**
 * Plain holder for one location fix. LocationReceiver fills it field by field and passes it to the
 * LocationHelper it points back to.
 */
public class LocationInfo {
    final LocationHelper owner;

    public LocationInfo(LocationHelper owner) {
        this.owner = owner;
    }

    public double latitude;
    public double longitude;
    public String address;
    public String city;
    public String province;
    public String district;
    public String street;
}
