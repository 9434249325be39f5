// Stand-in for the Baidu location SDK (com.baidu.location): how locations are asked for.
package com.baidu.location;

public class LocationClientOption {
    LocationMode locationMode;
    String coorType;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public enum LocationMode {
        Battery_Saving
    }
}
