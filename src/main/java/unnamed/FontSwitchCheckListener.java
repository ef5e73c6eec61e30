package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.debug.FontTestActivity;
import com.velnera.mixlayout.FontManager;

/** The font test's switch turns the font test on or off in the font manager. */
public class FontSwitchCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final FontTestActivity activity;
	final FontManager fontManager;

	public FontSwitchCheckListener(FontTestActivity activity, FontManager fontManager)
	{
		this.activity = activity;
		this.fontManager = fontManager;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		fontManager.fontTestEnabled.set(isChecked);
	}
}
