/*
 * Holds one public, untyped ConcurrentHashMap that many threads may read and write.
 */
package com.tencent.huanji.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApkMetaInfoLoader {
	
	public Map metaInfoMap = new ConcurrentHashMap();

}
