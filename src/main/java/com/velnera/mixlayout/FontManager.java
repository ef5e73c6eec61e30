package com.velnera.mixlayout;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import mqq.manager.Manager;

/**
 * The account's chat font settings (manager 41): which font family the font test uses (1 the
 * Hanyi fonts, 2 the Fangzheng fonts, 0 none chosen) and whether the font test is on.
 */
public class FontManager implements Manager
{
	public static final int FONT_TYPE_HANYI = 1;
	public static final int FONT_TYPE_FANGZHENG = 2;

	final QQAppInterface app;
	public int fontType;
	public final AtomicBoolean fontTestEnabled = new AtomicBoolean(false);

	public FontManager(QQAppInterface app)
	{
		this.app = app;
	}

	@Override
	public void onDestroy()
	{
		fontTestEnabled.set(false);
	}
}
