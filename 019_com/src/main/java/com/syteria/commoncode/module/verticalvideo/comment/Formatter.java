/*
 * Formats counts for display with the ten-thousand unit shown as "w" or the hundred-million unit
 * 亿, keeping at most one decimal.
 */
package com.syteria.commoncode.module.verticalvideo.comment;

public class Formatter {
	
	public static String parseBigCount(long count) {
		String result = null;

		String NUM_WAN = "w";//万
		String NUM_YI = "亿";//亿
		if(count < 100000) {
			result = String.valueOf(count);
		} else if(count < 10000000) {
			// Adding 0.05 and then cutting after one decimal rounds to one place: 125600 gives
			// 12.61, shown as "12.6w".
			double r = count / 10000.0 + 0.05;
			String r_str = String.valueOf(r);
			result = r_str.substring(0, r_str.indexOf(".") + 2) + NUM_WAN;
		} else if(count < 100000000) {
			// Integer division keeps no decimal: 12345678 gives "1234w".
			result = count / 10000 + NUM_WAN;
		} else {
			//>=1亿
			double r = count / (10000 * 1e4);
			String r_str = String.valueOf(r);
			result = r_str.substring(0, r_str.indexOf(".") + 2) + NUM_YI;
		}

		return result;
	}

	public static String parseCount(long count) {

		// Negative counts show as 0; below 10000 the plain number is shown, whereas parseBigCount
		// switches to units only at 100000.
		if(count < 0) {
			count = 0;
		}

		String result = null;

		String NUM_WAN = "w";//万
		String NUM_YI = "亿";//亿
		if(count < 10000) {
			result = String.valueOf(count);
		} else if(count < 10000000) {
			double r = count / 10000.0 + 0.05;
			String r_str = String.valueOf(r);
			result = r_str.substring(0, r_str.indexOf(".") + 2) + NUM_WAN;
		} else if(count < 100000000) {
			result = count / 10000 + NUM_WAN;
		} else {
			//>=1亿
			double r = count / (10000 * 1e4);
			String r_str = String.valueOf(r);
			result = r_str.substring(0, r_str.indexOf(".") + 2) + NUM_YI;
		}
		
		return result;
	}
}
