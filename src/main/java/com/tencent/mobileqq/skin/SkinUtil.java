package com.tencent.mobileqq.skin;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads a skin's skinmain.xml into the shared skin tables (SkinHashMap) through SkinHandler.
 */
public class SkinUtil {
	public static void ParseSkinXml(InputStream in) throws Exception {
		try {
			// SkinHandler tells the elements by their local names, which a parser gives only when it
			// is aware of namespaces.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, new SkinHandler());
		} finally {
			in.close();
		}
	}
}
