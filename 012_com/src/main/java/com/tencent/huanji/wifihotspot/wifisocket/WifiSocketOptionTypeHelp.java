/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.huanji.wifihotspot.wifisocket;

public class WifiSocketOptionTypeHelp {
	
}
