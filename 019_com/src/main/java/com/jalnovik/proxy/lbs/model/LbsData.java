/*
 * Holds three location records that Android's Parcel mechanism can flatten and rebuild: a four-int
 * coordinate record, a point of interest, and an address paired with coordinates. Each type writes
 * its fields in a fixed order in writeToParcel, and its CREATOR reads them back in that same
 * order. PoiInfo and GeoInfo nest a GpsInfo through writeParcelable and readParcelable. All fields
 * are public and mutable. PoiInfo alone offers clone, which also copies its nested GpsInfo instead
 * of sharing it.
 */
package com.jalnovik.proxy.lbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LbsData {

    /**
     * Four ints stored as given, with no scaling or unit conversion; the parcel form is exactly
     * these four ints in declaration order.
     */
    public static class GpsInfo implements Parcelable{
        public int latitude;
        public int longtitude;
        public int altitude;
        public int gpsType;

        public GpsInfo(int latitude, int longtitude, int altitude, int gpsType) {
            this.latitude = latitude;
            this.longtitude = longtitude;
            this.altitude = altitude;
            this.gpsType = gpsType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(latitude);
            dest.writeInt(longtitude);
            dest.writeInt(altitude);
            dest.writeInt(gpsType);
        }


        /**
         * Parcel.readParcelable finds this field by reflection under the name CREATOR, so it must
         * stay public static final with that name.
         */
        public static final Parcelable.Creator<GpsInfo> CREATOR = new Parcelable.Creator<GpsInfo>() {

            @Override
            public GpsInfo createFromParcel(Parcel source) {
                int sourcelat = source.readInt();
                int sourcelon = source.readInt();
                int sourcealt = source.readInt();
                int sourceType = source.readInt();
                // The constructor is positional, so the four reads above must keep the same order
                // as its parameters.
                GpsInfo info = new GpsInfo(sourcelat,sourcelon,sourcealt,sourceType);

                return info;
            }

            @Override
            public GpsInfo[] newArray(int size) {
                return null;
            }
        };


        @Override
        public String toString()
        {
            // For GpsInfo(1, 2, 3, 0) this yields "lat: 1,lon: 2,alt: 3,gpsType: 0 ", with a
            // trailing space.
            return "lat: "+this.latitude + ",lon: "+this.longtitude + ",alt: "+this.altitude + ",gpsType: "+this.gpsType + " ";
        }
    }

    /**
     * Built through the implicit no-arg constructor with fields set afterwards; unset strings stay
     * null, except dianPingId, which starts as "".
     */
    public static class PoiInfo implements Parcelable {
        public String poiId;
        public String poiName;
        public int poiType;
        public String poiTypeName;
        public String address;
        public int districtCode = 0;
        public GpsInfo gpsInfo;
        public int distance;
        public int hotValue = 0;
        public String phoneNumber;

    	  public String poiDefaultName;         //poi默认名字
        public boolean isCustomPoi = false;
        public int orderType = 0;
        public int poiNum = 0;
        public String mWeather;
        public String dianPingId = "";
        public int showPoi = 0;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public PoiInfo clone(){
            // Overrides Object.clone without calling super.clone, so the class needs no Cloneable
            // and nothing throws CloneNotSupportedException.
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.poiId = this.poiId;
            poiInfo.poiName = this.poiName;
            poiInfo.poiType = this.poiType;
            poiInfo.poiTypeName = this.poiTypeName;
            poiInfo.address = this.address;
            poiInfo.districtCode = this.districtCode;
            // Strings are copied by reference, which is enough because String is immutable;
            // gpsInfo gets a fresh GpsInfo, so editing coordinates on the copy leaves the original
            // unchanged.
            poiInfo.gpsInfo = this.gpsInfo == null ? null : new GpsInfo(gpsInfo.latitude,gpsInfo.longtitude,gpsInfo.altitude,gpsInfo.gpsType);
            poiInfo.distance = this.distance;
            poiInfo.hotValue = this.hotValue;
            poiInfo.phoneNumber = this.phoneNumber;
            poiInfo.poiDefaultName = this.poiDefaultName;
            poiInfo.isCustomPoi = this.isCustomPoi;
            poiInfo.orderType = this.orderType;
            poiInfo.poiNum = this.poiNum;
            poiInfo.mWeather = this.mWeather;
            poiInfo.dianPingId = this.dianPingId;
            poiInfo.showPoi = this.showPoi;
            return poiInfo;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(poiId);
            dest.writeString(poiName);
            dest.writeInt(poiType);
            dest.writeString(poiTypeName);
            dest.writeString(address);
            dest.writeInt(districtCode);
            dest.writeInt(distance);
            dest.writeInt(hotValue);
            dest.writeString(phoneNumber);
            // writeParcelable records the object's class name before its contents, or a null
            // marker, so a null gpsInfo reads back as null.
            dest.writeParcelable(gpsInfo, flags);
            dest.writeString(poiDefaultName);
            // A boolean travels as the int 1 or 0; the reader treats only 1 as true.
            dest.writeInt(isCustomPoi ? 1 : 0);
            dest.writeInt(orderType);
            dest.writeInt(poiNum);
            dest.writeString(mWeather);
            dest.writeString(dianPingId);
            dest.writeInt(showPoi);
        }

        public static final Parcelable.Creator<PoiInfo> CREATOR = new Parcelable.Creator<PoiInfo>() {

            @Override
            public PoiInfo createFromParcel(Parcel source) {
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.poiId = source.readString();
                poiInfo.poiName = source.readString();
                poiInfo.poiType = source.readInt();
                poiInfo.poiTypeName = source.readString();
                poiInfo.address = source.readString();
                poiInfo.districtCode = source.readInt();
                poiInfo.distance = source.readInt();
                poiInfo.hotValue = source.readInt();
                poiInfo.phoneNumber = source.readString();
                // getClass() here is the anonymous Creator's class, whose loader is the one that
                // loaded this file's classes and so can resolve GpsInfo by name.
                poiInfo.gpsInfo = source.readParcelable(getClass().getClassLoader());
                poiInfo.poiDefaultName = source.readString();
                poiInfo.isCustomPoi = source.readInt() == 1 ? true : false;
                poiInfo.orderType = source.readInt();
                poiInfo.poiNum = source.readInt();
                poiInfo.mWeather = source.readString();
                poiInfo.dianPingId = source.readString();
                poiInfo.showPoi = source.readInt();

                return poiInfo;
            }

            @Override
            public PoiInfo[] newArray(int size) {
                return null;
            }
        };
        
        
        @Override
        public String toString()
        {
        	// The branch is chosen on gpsInfo so that gpsInfo.toString() is never called on null.
        	// Neither branch prints hotValue or mWeather.
        	if(this.gpsInfo != null)
        	{
        		return 		   " poiId: "     + this.poiId +		    		
    	 				   " poiName: "   + this.poiName + 			
    			   		   " poiType: "   + this.poiType + 			
    		       		   " poiTypeName: "    + this.poiTypeName + 	
    		       		   " address: "    + this.address + 	
    		       		   " districtCode: "    + this.districtCode + 	
    		       		   " distance: "    + this.distance + 	
    		       		   " phoneNumber: "    + this.phoneNumber + 	
    		       		   " gpsInfo: "    + this.gpsInfo.toString()+ 	
    		       		   " poiDefaultName:"+this.poiDefaultName+ 
    		       		   " isCustomPoi:"+this.isCustomPoi + 
    		       		   " orderType:"+this.orderType + 
    		       		   " poiNum:"+this.poiNum + 
    		       		   " dianpinId:"+this.dianPingId + 
    		       		   " showPoi:"+this.showPoi;
    	 }
    	 else
    	 {
    		 return "poiId: " + this.poiId +		    		
  	 				   "poiName: " + this.poiName + 			
  			   		   "poiType: " + this.poiType + 			
  		       		   "poiTypeName: " + this.poiTypeName + 	
  		       		   "address: " + this.address + 	
  		       		   "districtCode: " + this.districtCode + 	
  		       		   "distance: " + this.distance + 	
  		       		   "phoneNumber: " + this.phoneNumber + 	
  		       		   " poiDefaultName:"+this.poiDefaultName+ 
  		       		   " isCustomPoi:"+this.isCustomPoi+ 
  		       		   " orderType:"+this.orderType+ 
  		       		   " poiNum:"+this.poiNum+ 
  		       		   " dianpinId:"+this.dianPingId+ 
  		       		   " showPoi:"+this.showPoi+ "";
    	 } 
        }
    }

    /**
     * An address plus optional coordinates, parcelled with the same pattern as PoiInfo but without
     * a clone.
     */
    public static class GeoInfo implements Parcelable{
        public String address;
        public GpsInfo gpsInfo;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The string goes first and the nested GpsInfo second; createFromParcel reads them in
            // that order.
            dest.writeString(address);
            dest.writeParcelable(gpsInfo, flags);
        }

        public static final Parcelable.Creator<GeoInfo> CREATOR = new Parcelable.Creator<GeoInfo>() {

            @Override
            public GeoInfo createFromParcel(Parcel source) {
                GeoInfo geoInfo = new GeoInfo();
                geoInfo.address = source.readString();
                geoInfo.gpsInfo = source.readParcelable(getClass().getClassLoader());

                return geoInfo;
            }

            @Override
            public GeoInfo[] newArray(int size) {
                return null;
            }
        };
    }
}
