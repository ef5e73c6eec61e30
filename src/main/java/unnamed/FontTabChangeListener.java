package unnamed;

import com.tencent.mobileqq.debug.FontTestActivity;
import com.tencent.mobileqq.widget.TabBarView$OnTabChangeListener;
import com.velnera.mixlayout.FontManager;

/**
 * The font test's tabs: the Hanyi fonts (0), the Fangzheng fonts (1) or the test texts (2) are
 * listed; choosing a font tab also makes that family the one the font test uses.
 */
public class FontTabChangeListener implements TabBarView$OnTabChangeListener
{
	final FontTestActivity activity;

	public FontTabChangeListener(FontTestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int from, int to)
	{
		FontManager fontManager = (FontManager) activity.app.getManager(41);
		switch (to) {
		case 0:
			fontManager.fontType = FontManager.FONT_TYPE_HANYI;
			activity.fontListAdapter.setFolder(FontTestActivity.HANYI_FONT_DIR);
			break;
		case 1:
			fontManager.fontType = FontManager.FONT_TYPE_FANGZHENG;
			activity.fontListAdapter.setFolder(FontTestActivity.FANGZHENG_FONT_DIR);
			break;
		case 2:
			activity.fontListAdapter.setFolder(FontTestActivity.TEST_TEXT_DIR);
			break;
		default:
			break;
		}
	}
}
