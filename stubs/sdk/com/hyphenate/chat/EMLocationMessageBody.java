// Stand-in for the IM SDK's location message body.
package com.hyphenate.chat;

import android.os.Parcel;

public class EMLocationMessageBody extends EMMessageBody {
    final double latitude;
    final double longitude;
    final String address;

    EMLocationMessageBody(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    void writeTo(Parcel out) {
        out.writeInt(LOCATION);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(address);
    }

    @Override
    public String toString() {
        return "location:" + address + "(" + latitude + "," + longitude + ")";
    }
}
