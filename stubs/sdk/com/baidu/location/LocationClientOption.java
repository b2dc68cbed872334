// Stand-in for the Baidu location request options (kept; the stand-in client has one fixed fix).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean openGps;
    private LocationMode locationMode;
    private String coorType;
    private int scanSpan;
    private boolean locationNotify;
    private boolean needLocationPoiList;
    private boolean ignoreCacheException;
    private String addrType;
    private String prodName;
    private int priority;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Only stored; in the Baidu SDK a span of 1000 ms or more asks for repeated fixes.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
