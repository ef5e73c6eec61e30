package com.renbevan.translate.model;

/**
 * The translation of one message's text into one language, and whether the message shows it
 * (else it shows its own text).
 */
public class Trans_entity
{
	private final String translatedText;
	private boolean showingTranslation;

	public Trans_entity(String translatedText, boolean showingTranslation)
	{
		this.translatedText = translatedText;
		this.showingTranslation = showingTranslation;
	}

	public String getTranslatedText()
	{
		return translatedText;
	}

	public boolean hasTranslation()
	{
		return translatedText != null;
	}

	public boolean isShowingTranslation()
	{
		return showingTranslation;
	}

	/** Whether the message shows its translation now. */
	public boolean isTranslated()
	{
		return translatedText != null && showingTranslation;
	}

	/** Switches between the translation and the message's own text. */
	public void toggle()
	{
		showingTranslation = !showingTranslation;
	}
}
