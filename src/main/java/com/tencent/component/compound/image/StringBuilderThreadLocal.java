package com.tencent.component.compound.image;

/** One StringBuilder per thread for ImageLoadReporter's report lines. */
public class StringBuilderThreadLocal extends ThreadLocal<StringBuilder> {
	@Override
	protected StringBuilder initialValue() {
		return new StringBuilder();
	}
}
