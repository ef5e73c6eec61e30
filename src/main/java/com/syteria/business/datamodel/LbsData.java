/*
 * Defines the location types exchanged as Parcelables: a GPS fix, a place that embeds a fix, a
 * page of places, and an address with its fix. Each Parcelable's writeToParcel and CREATOR must
 * move the same fields in the same order, because a Parcel carries values by position only.
 * QzonePoiInfo writes its fix as a nested Parcelable, so reading it back needs QzoneGpsInfo's
 * class loader. PoiList and GeoInfo do not implement Parcelable and only group results.
 */
package com.syteria.business.datamodel;

import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The QZone location types: a GPS fix, a place (POI), a page of places and a geo address. They
 * travel between the LBS service and the mood screens, in intents as Parcelables.
 */
public class LbsData {

    /** A coordinate that was never set: no fix. */
    public static final int GPS_DEFAULT_VALUE = 900000000;

    /** Coordinates are in millionths of a degree. */
    public static class QzoneGpsInfo implements Parcelable, Cloneable {
        /**
         * Both coordinates start at the unset marker, so an instance made with the no-arg
         * constructor stays invalid until both are assigned.
         */
        public int latitude = GPS_DEFAULT_VALUE;
        public int longitude = GPS_DEFAULT_VALUE;
        public int altitude;
        public int gpsType;
        public int accuracy;

        public QzoneGpsInfo() {
        }

        public QzoneGpsInfo(int latitude, int longitude, int altitude, int gpsType, int accuracy) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.altitude = altitude;
            this.gpsType = gpsType;
            this.accuracy = accuracy;
        }

        /** A fix is valid when both coordinates are set. */
        public boolean isValid() {
            // Both coordinates must be set. With latitude 22500000 and longitude still at the
            // marker, the result is false.
            return latitude != GPS_DEFAULT_VALUE && longitude != GPS_DEFAULT_VALUE;
        }

        @Override
        public QzoneGpsInfo clone() {
            // Builds a new object through the constructor instead of calling super.clone, so no
            // CloneNotSupportedException can arise. Every field is an int, so the copy shares
            // nothing with the original.
            return new QzoneGpsInfo(latitude, longitude, altitude, gpsType, accuracy);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the constructor's parameter order, because
            // createFromParcel passes the reads straight in as arguments.
            dest.writeInt(latitude);
            dest.writeInt(longitude);
            dest.writeInt(altitude);
            dest.writeInt(gpsType);
            dest.writeInt(accuracy);
        }

        public static final Parcelable.Creator<QzoneGpsInfo> CREATOR = new Parcelable.Creator<QzoneGpsInfo>() {
            @Override
            public QzoneGpsInfo createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so the five reads land on latitude,
                // longitude, altitude, gpsType and accuracy in the order they were written.
                return new QzoneGpsInfo(source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt());
            }

            @Override
            public QzoneGpsInfo[] newArray(int size) {
                return new QzoneGpsInfo[size];
            }
        };
    }

    /** A place that the LBS server lists, or one the user typed (source tells which). */
    public static class QzonePoiInfo implements Parcelable {
        public String poiId;
        public String poiName;
        public int poiType;
        public String poiTypeName;
        public String address;
        public int districtCode;
        public int distance;
        public int hotValue;
        public String phone;
        public String defaultName;
        public int poiOrderType;
        public int poiNum;
        public String displayName;
        public String source;
        public QzoneGpsInfo gpsInfo;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The reads in createFromParcel mirror these writes one for one, so a new field must
            // be added at the same position in both. A null string is written as null and read
            // back as null.
            dest.writeString(poiId);
            dest.writeString(poiName);
            dest.writeInt(poiType);
            dest.writeString(poiTypeName);
            dest.writeString(address);
            dest.writeInt(districtCode);
            dest.writeInt(distance);
            dest.writeInt(hotValue);
            dest.writeString(phone);
            dest.writeString(defaultName);
            dest.writeInt(poiOrderType);
            dest.writeInt(poiNum);
            dest.writeString(displayName);
            dest.writeString(source);
            // writeParcelable also records the class name, which lets a null gpsInfo round-trip as
            // null.
            dest.writeParcelable(gpsInfo, flags);
        }

        public static final Parcelable.Creator<QzonePoiInfo> CREATOR = new Parcelable.Creator<QzonePoiInfo>() {
            @Override
            public QzonePoiInfo createFromParcel(Parcel in) {
                QzonePoiInfo poi = new QzonePoiInfo();
                poi.poiId = in.readString();
                poi.poiName = in.readString();
                poi.poiType = in.readInt();
                poi.poiTypeName = in.readString();
                poi.address = in.readString();
                poi.districtCode = in.readInt();
                poi.distance = in.readInt();
                poi.hotValue = in.readInt();
                poi.phone = in.readString();
                poi.defaultName = in.readString();
                poi.poiOrderType = in.readInt();
                poi.poiNum = in.readInt();
                poi.displayName = in.readString();
                poi.source = in.readString();
                // The nested fix is resolved by the class name that writeParcelable recorded, so
                // the loader that knows QzoneGpsInfo is passed here.
                poi.gpsInfo = in.readParcelable(QzoneGpsInfo.class.getClassLoader());
                return poi;
            }

            @Override
            public QzonePoiInfo[] newArray(int size) {
                return new QzonePoiInfo[size];
            }
        };
    }

    /** The places found around one position, with the position's geo answer. */
    public static class PoiList {
        /**
         * A new PoiList starts with an empty list, never null, so callers can add to it directly.
         */
        public ArrayList<QzonePoiInfo> poiInfos = new ArrayList<QzonePoiInfo>();
        public GetGeoInfoRsp_V2 geoInfo;
        public QzoneGpsInfo gpsInfo;
    }

    /** An address read from a geo answer, with its position. */
    public static class GeoInfo {
        public String address;
        public QzoneGpsInfo gpsInfo;
    }
}
