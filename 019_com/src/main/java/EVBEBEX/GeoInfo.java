/*
 * Holds three integer location ids and a name for JCE encoding under tags 0 to 3. The ids are
 * written unconditionally, while a null name is left out of the stream.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GeoInfo extends JceStruct {

    public int cityId = 0;
    public int provinceId = 0;
    public int countryId = 0;
    public String geoName = "";

    public GeoInfo() {
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(cityId, 0);
        jceoutputstream.write(provinceId, 1);
        jceoutputstream.write(countryId, 2);
        if (geoName != null) {
            jceoutputstream.write(geoName, 3);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Numeric reads fall back to the field's current value, so missing tags keep 0 on a new
        // object.
        cityId = jceinputstream.read(cityId, 0, false);
        provinceId = jceinputstream.read(provinceId, 1, false);
        countryId = jceinputstream.read(countryId, 2, false);
        geoName = jceinputstream.readString(3, false);
    }
}
