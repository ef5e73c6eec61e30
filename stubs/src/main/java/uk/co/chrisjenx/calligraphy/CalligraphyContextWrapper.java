package uk.co.chrisjenx.calligraphy;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stands in for the Calligraphy library's context wrapper (custom fonts set on inflated text
 * views; no registry here serves it): wraps the context as it is, so views keep the default font.
 */
public class CalligraphyContextWrapper extends ContextWrapper {

	private CalligraphyContextWrapper(Context base) {
		super(base);
	}

	public static ContextWrapper wrap(Context base) {
		return new CalligraphyContextWrapper(base);
	}
}
