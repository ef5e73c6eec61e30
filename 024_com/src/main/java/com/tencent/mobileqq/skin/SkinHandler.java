/*
 * Parses skin XML with SAX, taking each value from an element's data attribute. Header elements
 * write skin-wide values into static fields of SkinHashMap. The skintypename, type, mode and what
 * elements collect into this handler's per-item state. When an item closes, that state becomes a
 * skinSrcInfo in the shared resource map and is reset, so an item's child elements must come
 * before its closing tag.
 */
package com.tencent.mobileqq.skin;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SkinHandler extends DefaultHandler {
	private final String versionTag = "skinversion";

	private final String nameTag = "skinname";
	
	private final String defaultColorTag = "skindefaultcolor";

	private final String idTag = "skinid";
	
	private final String iconNameTag = "iconname";
	
	/**
	 * 每个皮肤资源项的标记名
	 */
	private final String itemTag = "item";

	/**
	 * 每个皮肤资源项的名称
	 */
	private final String skinTypeNameTag = "skintypename";

	/**
	 * 每个皮肤资源项的类型。
	 */
	private final String typeTag = "type";

	/**
	 * 每个皮肤资源项的换肤模式(仅滤镜资源用)
	 */
	private final String modeTag = "mode";

	/**
	 * 每个皮肤资源的实际配置(现在解析后放在HashMap中)。
	 */
	private final String whatTag = "what";

	/**
	 * 记录某个资源配置的HashMap，在startElement()中填充。
	 */
	HashMap attributeMap = new HashMap();

	/**
	 * 存储所有配置的HashMap。
	 */
	private HashMap resourceMap = null;

	private int type = -1;

	private int mode = -1;

	private String currentName = "";

	public SkinHandler() {
		// The map comes from SkinHashMap, so parsed items go straight into that shared map.
		resourceMap = SkinHashMap.getSkinResourceMap();
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String data = attributes.getValue("data");
		if (localName.equals(versionTag)) {
			SkinHashMap.skinversion = data;
		} else if (localName.equals(nameTag)) {
			SkinHashMap.skinName = data;
		} else if (localName.equals(idTag)) {
			SkinHashMap.skinId = data;
		} else if (localName.equals(iconNameTag)) {
			SkinHashMap.skinIconName = data;
		} else if (localName.equals(defaultColorTag)) {
			SkinHashMap.defaultColor = data;
		}
		
		if (localName.equals(skinTypeNameTag)) {
			currentName = data;
		} else if (localName.equals(typeTag)) {
			// A missing data attribute or non-numeric text makes parseInt throw
			// NumberFormatException.
			type = Integer.parseInt(data);
		} else if (localName.equals(modeTag)) {
			mode = Integer.parseInt(data);
		} else if (localName.equals(whatTag)) {
			// The value is "key|value|key|value"; a last key without a value is ignored.
			String[] strarr = data.split("\\|", -1);
			// For "a|1|b" the split gives three parts, so only a maps to 1 and the loop stops at i
			// = 2.
			for (int i = 0; i + 1 < strarr.length; i += 2) {
				attributeMap.put(strarr[i], strarr[i + 1]);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName.equals(itemTag)) {
			// A later item with the same name replaces the earlier entry, and an item with no
			// skintypename is stored under the empty string.
			resourceMap.put(currentName, new skinSrcInfo(currentName, attributeMap, type, mode));
			type = -1;
			mode = 1;
			currentName = "";
			attributeMap.clear();
		}
	}

	@Override
	public void characters(char[] buffer, int start, int length) {
	}
}
