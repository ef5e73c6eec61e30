/*
 * Location record with longitude, latitude and altitude as longs plus country-to-road names at
 * tags 0 to 9. Unlike its sibling structs, it also has a constructor that sets every field.
 * writeTo always emits the three longs and skips null names, and readFrom treats every tag as
 * optional.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 位置信息
 */
public final class AiWidgetGeoInfo extends JceStruct {

    public long lLon = 0L;

    public long lLat = 0L;

    public long lAlt = 0L;

    public String strCountry = "";

    public String strProvince = "";

    public String strCity = "";

    public String strDistrict = "";

    public String strTown = "";

    public String strVillage = "";

    public String strRoad = "";

    public AiWidgetGeoInfo() {
    }

    /**
     * Assigns arguments as given, including nulls; a null name is then left out by writeTo rather
     * than written as empty.
     */
    public AiWidgetGeoInfo(long lLon, long lLat, long lAlt, String strCountry, String strProvince, String strCity, String strDistrict, String strTown, String strVillage, String strRoad) {
        this.lLon = lLon;
        this.lLat = lLat;
        this.lAlt = lAlt;
        this.strCountry = strCountry;
        this.strProvince = strProvince;
        this.strCity = strCity;
        this.strDistrict = strDistrict;
        this.strTown = strTown;
        this.strVillage = strVillage;
        this.strRoad = strRoad;
    }


    public void writeTo(JceOutputStream _os) {
        // The coordinates take tags 0 to 2 and are written even when zero, so a reader cannot tell
        // an unset coordinate from a real 0.
        _os.write(this.lLon, 0);
        _os.write(this.lLat, 1);
        _os.write(this.lAlt, 2);
        // Names from country down to road take tags 3 to 9 in that order, each only when non-null.
        if (null != this.strCountry) {
            _os.write(strCountry, 3);
        }
        if (null != this.strProvince) {
            _os.write(strProvince, 4);
        }
        if (null != this.strCity) {
            _os.write(strCity, 5);
        }
        if (null != this.strDistrict) {
            _os.write(strDistrict, 6);
        }
        if (null != this.strTown) {
            _os.write(strTown, 7);
        }
        if (null != this.strVillage) {
            _os.write(strVillage, 8);
        }
        if (null != this.strRoad) {
            _os.write(strRoad, 9);
        }
    }


    /**
     * A missing coordinate tag keeps the field's current value, 0L on a fresh instance. The names
     * at tags 3 to 9 follow in the same order as writeTo.
     */
    public void readFrom(JceInputStream _is) {
        this.lLon = _is.read(this.lLon, 0, false);
        this.lLat = _is.read(this.lLat, 1, false);
        this.lAlt = _is.read(this.lAlt, 2, false);
        this.strCountry = _is.readString(3, false);
        this.strProvince = _is.readString(4, false);
        this.strCity = _is.readString(5, false);
        this.strDistrict = _is.readString(6, false);
        this.strTown = _is.readString(7, false);
        this.strVillage = _is.readString(8, false);
        this.strRoad = _is.readString(9, false);
    }


}
