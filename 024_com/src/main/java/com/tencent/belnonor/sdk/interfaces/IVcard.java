/*
 * Parses vCard text or bytes into an IEntity and composes one back into bytes.
 */
package com.tencent.belnonor.sdk.interfaces;

import java.io.IOException;

public interface IVcard {
	
	IEntity parseVcard(String strVcard) throws IOException;
	IEntity parseVcard(byte[] data) throws IOException;
	
	byte[] composeVcard(IEntity input);
	

}
