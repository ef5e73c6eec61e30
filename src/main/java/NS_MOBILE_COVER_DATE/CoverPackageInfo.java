package NS_MOBILE_COVER_DATE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A cover package (an animated or weather cover): its file (url, MD5), preview picture, weather kind and style.
 */
public final class CoverPackageInfo extends JceStruct
{
	public String md5 = "";
	public String PackageUrl = "";
	public String prePic = "";
	public int weather = 0;
	public int coverStyle = 0;

	public CoverPackageInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.md5 != null) {
			os.write(this.md5, 0);
		}
		if (this.PackageUrl != null) {
			os.write(this.PackageUrl, 1);
		}
		if (this.prePic != null) {
			os.write(this.prePic, 2);
		}
		os.write(this.weather, 3);
		os.write(this.coverStyle, 4);
	}


	public void readFrom(JceInputStream is)
	{
		this.md5 = is.readString(0, false);
		this.PackageUrl = is.readString(1, false);
		this.prePic = is.readString(2, false);
		this.weather = is.read(this.weather, 3, false);
		this.coverStyle = is.read(this.coverStyle, 4, false);
	}
}
