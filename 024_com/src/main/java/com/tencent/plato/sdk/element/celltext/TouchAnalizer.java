/*
 * Integer codes for gesture kinds, plus two public non-final thresholds that other code may change
 * at run time.
 */
package com.tencent.plato.sdk.element.celltext;

public class TouchAnalizer{		
	
	public static class BehaviorType{
		
		public static final int SINGLE_CLICK = 0;
		public static final int DOUBLE_CLICK = 1;
		public static final int DRAG	= 2;
		public static final int SINGLE_DRAG = 3;
		public static final int SLASH = 4;
		public static final int MULTI_SLASH = 5;
		public static final int LONG_CLICK = 6;		
		public static final int ROTATE = 7;
		/**
		 * Equals the number of codes above, from 0 to 7, so it can size per-type arrays.
		 */
		public static final int MAX_TYPE_COUNT = 8;
	}
	
	public static int CLICK_AREA = 400;
	
	public static int CLICK_AREA_SEC = 900;
	
}
