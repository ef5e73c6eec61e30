package com.tencent.mobileqq.favorites.activity;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads a version number from an XML document. It tracks the current element
 * name, remembers the text of each sParagraph element as a key, and parses the text of a string
 * element as the version when that key is "version". For example,
 * <sParagraph>version</sParagraph><string>3</string> gives 3. getVersion returns 0 if no such pair
 * was seen.
 */
public class XMLHandler
  extends DefaultHandler
{
  private String currentElement;
  private String paragraphKey;
  private int version;
  
  @Override
  public void characters(char[] paramArrayOfChar, int start, int length)
  {
    // Text inside an sParagraph becomes the key that later string text is tested against.
    String str = new String(paramArrayOfChar, start, length);
    if (this.currentElement.equals("sParagraph")) {
      this.paragraphKey = str;
    }
    // Returns unless the current element is "string" and the key is "version". Only that pair
    // reaches the parse below.
    while ((!this.currentElement.equals("string")) || (!this.paragraphKey.equals("version"))) {
      return;
    }
    // Text that is not a decimal integer makes the parse throw NumberFormatException out of the
    // handler.
    this.version = new Integer(str).intValue();
  }
  
  @Override
  public void endDocument()
    throws SAXException
  {
    super.endDocument();
  }
  
  @Override
  public void endElement(String uri, String localName, String qName)
  {
    // Clearing the name after each element keeps text between elements from being taken as
    // sParagraph or string content.
    this.currentElement = "";
  }
  
  public int getVersion()
  {
    return this.version;
  }
  
  @Override
  public void startDocument()
    throws SAXException
  {
    super.startDocument();
  }
  
  @Override
  public void startElement(String uri, String localName, String qName, Attributes paramAttributes)
  {
    this.currentElement = localName;
  }
}
