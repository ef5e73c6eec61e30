/*
 * Maps a JSON element's type and subtype to a concrete Element subclass. It returns null for null
 * input or for any combination not listed, e.g. type 1 with subtype 2.
 */
package com.tencent.qqpicshow.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ElementFactory {
	static Element createElement(JsonElement dataElement)
	{
		Element element = null;
		if (null != dataElement)
		{
			JsonObject dataObject = dataElement.getAsJsonObject();
			// type and subtype must both be present; a missing key makes get return null and the
			// call throw.
			int type = dataObject.get("type").getAsInt();
			int subtype = dataObject.get("subtype").getAsInt();
			if(type == Element.ELEMENT_TYPE_TXT)
			{
				switch(subtype)
				{
				case Element.ELEMENT_SUBTYPE_NORMAL:
					element = new TextElement(dataObject);
					break;
				case Element.ELEMENT_SUBTYPE_TIME:
					element = new TimeTextElement(dataObject);
					break;
				case Element.ELEMENT_SUBTYPE_MULTILINE:
					element = new MultilineTextElement(dataObject);
					break;
				case Element.ELEMENT_SUBTYPE_EVENT:
					element = new EventTextElement(dataObject);
					break;
				case Element.ELEMENT_SUBTYPE_CLOUD:
					element = new CloudTextElement(dataObject);
					break;
				}
				
			} else if (type == Element.ELEMENT_TYPE_IMG) {
				switch(subtype)
				{
				case Element.ELEMENT_SUBTYPE_NORMAL:
					element = new ImageElement(dataObject);
					break;
				}
			}
		}
		return element;
	}
}
