/*
 * Holds the place description that a location answer returns, encoded as a JCE struct. The two
 * ints sit at tags 0 and 1, and eight place-name strings sit at tags 2 to 9, running from country
 * down to road and then a default name. One constructor lets callers fill the fields one by one,
 * and the other sets all ten at once.
 */
package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where a position lies: district code, accuracy range, and the place names from country to road.
 */
public final class GeoInfo_V2 extends JceStruct
{
	public int iDistrictCode = 0;
	public int iRange = 0;
	public String strCountry = "";
	public String strProvince = "";
	public String strCity = "";
	public String strDistrict = "";
	public String strTown = "";
	public String strVillage = "";
	public String strRoad = "";
	public String strDefaultName = "";

	public GeoInfo_V2()
	{
	}

	/**
	 * Takes the ten values in tag order and stores each as given; a null string is later left out
	 * of the encoding.
	 */
	public GeoInfo_V2(int iDistrictCode, int iRange, String strCountry, String strProvince, String strCity, String strDistrict, String strTown, String strVillage, String strRoad, String strDefaultName)
	{
		this.iDistrictCode = iDistrictCode;
		this.iRange = iRange;
		this.strCountry = strCountry;
		this.strProvince = strProvince;
		this.strCity = strCity;
		this.strDistrict = strDistrict;
		this.strTown = strTown;
		this.strVillage = strVillage;
		this.strRoad = strRoad;
		this.strDefaultName = strDefaultName;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iDistrictCode, 0);
		os.write(this.iRange, 1);
		// Each string is written only when it is non-null, so a null field produces no tag at all
		// rather than an empty string, while the two ints are always written.
		if (this.strCountry != null) {
			os.write(this.strCountry, 2);
		}
		if (this.strProvince != null) {
			os.write(this.strProvince, 3);
		}
		if (this.strCity != null) {
			os.write(this.strCity, 4);
		}
		if (this.strDistrict != null) {
			os.write(this.strDistrict, 5);
		}
		if (this.strTown != null) {
			os.write(this.strTown, 6);
		}
		if (this.strVillage != null) {
			os.write(this.strVillage, 7);
		}
		if (this.strRoad != null) {
			os.write(this.strRoad, 8);
		}
		if (this.strDefaultName != null) {
			os.write(this.strDefaultName, 9);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.iDistrictCode = is.read(this.iDistrictCode, 0, false);
		this.iRange = is.read(this.iRange, 1, false);
		this.strCountry = is.readString(2, false);
		this.strProvince = is.readString(3, false);
		this.strCity = is.readString(4, false);
		this.strDistrict = is.readString(5, false);
		this.strTown = is.readString(6, false);
		this.strVillage = is.readString(7, false);
		this.strRoad = is.readString(8, false);
		this.strDefaultName = is.readString(9, false);
	}
}
