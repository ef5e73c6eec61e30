package com.syteria.view;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** A skin file read as the skin loader reads it gives the views of the asked page with their settings. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewHandlerJobsTest {
	@Test
	public void aSkinFileGivesThePagesViews() throws Exception {
		List views = new ArrayList();
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(new CustomViewHandler(views, "main"));
		reader.parse(new InputSource(new StringReader("<skin>"
				+ "<activity-page name=\"other\"><activity-view id=\"x\"><src>no.png</src></activity-view></activity-page>"
				+ "<activity-page name=\"main\"><activity-view id=\"title\"><src>icon.png</src><textSizeLarge>12</textSizeLarge></activity-view></activity-page>"
				+ "</skin>")));

		assertEquals(1, views.size());
		CustomView view = (CustomView) views.get(0);
		assertEquals("title", view.title);
		assertEquals("icon.png", view.icon);
		assertEquals(12f, view.posX, 0f);
	}
}
