/*
 * Turns the lbs block of a JceCellData into a parcelable that holds an optional GPS point and a
 * location string, and writes both to a Parcel for passing between components.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.JceCellData;

import unnamed.CellLbsInfoCreator;

// 存放lbs信息
public class CellLbsInfo implements Parcelable {

    public LbsData.QzoneGpsInfo gpsInfo;
    public String location;

    public static final Creator<CellLbsInfo> CREATOR = new CellLbsInfoCreator();


    /**
     * Returns null when there is no lbs block; gpsInfo stays null when lbs.gps is absent.
     */
    public static CellLbsInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.lbs == null) {
            return null;
        }
        CellLbsInfo cellLbsInfo = new CellLbsInfo();
        if (jceCellData.lbs.gps != null) {
            // Each coordinate is divided by 1000 and truncated toward zero, so 2500 becomes 2 and
            // -2500 becomes -2; the last two constructor arguments are passed as 0.
            cellLbsInfo.gpsInfo = new LbsData.QzoneGpsInfo((int) (jceCellData.lbs.gps.longitude / 1000f),
                    (int) (jceCellData.lbs.gps.latitude / 1000f), (int) (jceCellData.lbs.gps.altitude / 1000f), 0, 0);
        }
        cellLbsInfo.location = jceCellData.lbs.location;

        return cellLbsInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // gpsInfo may be null here, and the reader must take the parcelable first and then the
        // string.
        parcel.writeParcelable(gpsInfo, flags);
        parcel.writeString(location);
    }

}
