package NS_QMALL_COVER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A live room's mall decoration: whether the theme tab shows, and the theme. Wire struct (JCE);
 * tags follow the field order.
 */
public final class LiveQzmallDeco extends JceStruct {
	static LiveThemeInfo cache_stTheme = new LiveThemeInfo();

	public int iShowThemeTab = 0;
	public LiveThemeInfo stTheme = null;

	public LiveQzmallDeco() {
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(iShowThemeTab, 0);
		if (stTheme != null) {
			os.write(stTheme, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		iShowThemeTab = is.read(iShowThemeTab, 0, false);
		stTheme = (LiveThemeInfo) is.read(cache_stTheme, 1, false);
	}
}
