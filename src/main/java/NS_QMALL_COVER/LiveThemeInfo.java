package NS_QMALL_COVER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A live room theme from the decoration mall: its item, name, thumbnails, theme package and page
 * (and their newer versions), and whether it fits the small screen. Wire struct (JCE); tags follow
 * the field order.
 */
public final class LiveThemeInfo extends JceStruct {
	public int iItemId = 0;
	public String strName = "";
	public String strMsgThumb = "";
	public String strTabThumb = "";
	public String strThemeZip = "";
	public String strThemeH5Url = "";
	public int iSmallScreen = 0;
	public String strNewThemeZip = "";
	public String strNewThemeH5Url = "";

	public LiveThemeInfo() {
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(iItemId, 0);
		if (strName != null) {
			os.write(strName, 1);
		}
		if (strMsgThumb != null) {
			os.write(strMsgThumb, 2);
		}
		if (strTabThumb != null) {
			os.write(strTabThumb, 3);
		}
		if (strThemeZip != null) {
			os.write(strThemeZip, 4);
		}
		if (strThemeH5Url != null) {
			os.write(strThemeH5Url, 5);
		}
		os.write(iSmallScreen, 6);
		if (strNewThemeZip != null) {
			os.write(strNewThemeZip, 7);
		}
		if (strNewThemeH5Url != null) {
			os.write(strNewThemeH5Url, 8);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		iItemId = is.read(iItemId, 0, false);
		strName = is.readString(1, false);
		strMsgThumb = is.readString(2, false);
		strTabThumb = is.readString(3, false);
		strThemeZip = is.readString(4, false);
		strThemeH5Url = is.readString(5, false);
		iSmallScreen = is.read(iSmallScreen, 6, false);
		strNewThemeZip = is.readString(7, false);
		strNewThemeH5Url = is.readString(8, false);
	}
}
