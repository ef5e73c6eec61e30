package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A GPS fix sent with a mood or an address query: latitude, longitude (degrees x 1e6), altitude. */
public final class GPSPoint extends JceStruct {
	public int lat = 0;
	public int lon = 0;
	public int alt = 0;

	public GPSPoint() {
	}

	public GPSPoint(int lat, int lon, int alt) {
		this.lat = lat;
		this.lon = lon;
		this.alt = alt;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.lat, 0);
		os.write(this.lon, 1);
		os.write(this.alt, 2);
	}

	public void readFrom(JceInputStream is) {
		this.lat = is.read(this.lat, 0, true);
		this.lon = is.read(this.lon, 1, true);
		this.alt = is.read(this.alt, 2, false);
	}
}
