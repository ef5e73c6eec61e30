/*
 * Public static map plus a holder for three byte-array token fields, all initially null.
 */
package com.tencent.open.util;

import java.util.HashMap;

public class GameTokenManager {
	public static HashMap hashMap = new HashMap();
	public static class TokenInfo {
		public byte [] A8 = null;
		public byte [] A8Crttime = null;
		public byte [] vkey = null;
	}
}
