/*
 * Stores a longitude and latitude pair and two location strings as a JCE struct under tags 0 to 3.
 * Both doubles are always written, while a null lbs_id or lbs_name is skipped. readFrom must read
 * the same tags with the same types.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 地理位置,
 * lbs_id for lbs module
 */
public final class LBSInfo extends JceStruct {

    public double longitude = 0;
    public double latitude = 0;
    public String lbs_id = "";
    public String lbs_name = "";

    public LBSInfo() {
    }

    public LBSInfo(double longitude, double latitude, String lbs_id, String lbs_name) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.lbs_id = lbs_id;
        this.lbs_name = lbs_name;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.longitude, 0);
        _os.write(this.latitude, 1);
        if (null != this.lbs_id) {
            _os.write(this.lbs_id, 2);
        }
        if (null != this.lbs_name) {
            _os.write(this.lbs_name, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A missing coordinate tag leaves the field at its current value, 0 on a fresh object,
        // since the current value is passed in as the default.
        this.longitude = _is.read(this.longitude, 0, false);
        this.latitude = _is.read(this.latitude, 1, false);
        this.lbs_id = _is.readString(2, false);
        this.lbs_name = _is.readString(3, false);
    }
}
