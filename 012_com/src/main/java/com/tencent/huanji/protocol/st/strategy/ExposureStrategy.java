/*
 * Holds a constant tag and a package-visible map created empty.
 */
package com.tencent.huanji.protocol.st.strategy;

import java.util.HashMap;
import java.util.Map;

public class ExposureStrategy {
	
	public final String tag = "ExposureStrategy";
	Map cache = new HashMap();
	
}
