/*
 * Carries a location as three long coordinates plus seven nested place-name strings, from country
 * down to road, and converts it to and from the JCE tagged binary format. writeTo emits the fields
 * under tags 0 to 9, and readFrom reads the same tags back. Each field's tag is its wire identity,
 * so it must stay the same on both sides and in any peer that decodes this struct.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PetGeoInfo extends JceStruct {
    public long   lLon         = 0;    // _EOP_ 经度
    public long   lLat         = 0;    // _EOP_ 纬度
    public long   lAlt         = 0;    // _EOP_ 高度
    public String strCountry   = "";    // _EOP_ 国家
    public String strProvince  = "";    // _EOP_ 省
    public String strCity      = "";    // _EOP_ 市
    public String strDistrict  = "";    // _EOP_ 区
    public String strTown      = "";    // _EOP_ 乡
    public String strVillage   = "";    // _EOP_ 村
    public String strRoad      = "";    // _EOP_ 道路

    public PetGeoInfo() {
    }

    /**
     * Stores each argument as given. String arguments are not checked, and any that is null is
     * later left out of the writeTo output.
     */
    public PetGeoInfo(long lLon, long lLat, long lAlt, String strCountry, String strProvince, String strCity, String strDistrict, String strTown, String strVillage, String strRoad) {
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

    @Override
    public void writeTo(JceOutputStream _os) {
        // The three numbers are always written, even when zero. The strings below are skipped when
        // null.
        _os.write(this.lLon, 0);
        _os.write(this.lLat, 1);
        _os.write(this.lAlt, 2);
        if (null != this.strCountry) {
            _os.write(this.strCountry, 3);
        }
        if (null != this.strProvince) {
            _os.write(this.strProvince, 4);
        }
        if (null != this.strCity) {
            _os.write(this.strCity, 5);
        }
        if (null != this.strDistrict) {
            _os.write(this.strDistrict, 6);
        }
        if (null != this.strTown) {
            _os.write(this.strTown, 7);
        }
        if (null != this.strVillage) {
            _os.write(this.strVillage, 8);
        }
        if (null != this.strRoad) {
            _os.write(this.strRoad, 9);
        }
    }


    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is optional here. Input lacking a coordinate leaves that field at its current
        // value, while each string field is replaced by whatever readString returns for a missing
        // tag.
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
