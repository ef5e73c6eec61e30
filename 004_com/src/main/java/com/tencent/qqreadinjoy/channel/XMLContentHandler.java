/*
 * Builds a flat list of in-use locations from a SAX parse of CountryRegion, State, City and Region
 * elements, and reads the number in a CityCountLimit element. On each State, City or Region start
 * tag, startElement calls createChild on the node made last and fills that level's fields from the
 * Name, Code, ChannelID, InUse and IsHotCity attributes, clearing the deeper levels. endElement
 * adds a node to the list when its level's name is non-empty and its InUse is 1. startDocument
 * must run first, because it creates the list.
 */
package com.tencent.qqreadinjoy.channel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler
  extends DefaultHandler
{
  /**
   * Node made by the latest CountryRegion, State, City or Region start tag. End tags never move it
   * back, so a sibling is created from the previous sibling's node.
   */
  private ChannelCity currentCity;
  /**
   * Latest State node; it is checked and added when a State end tag arrives.
   */
  private ChannelCity stateNode;
  /**
   * Latest City node; it is checked and added at a City end tag, even after Regions were created
   * below it.
   */
  private ChannelCity cityNode;
  /**
   * Last opened element name, set to null at every end tag, so characters reacts only while it is
   * CityCountLimit.
   */
  private String currentElement;
  private List<ChannelCity> cities;
  /**
   * Stays 0 when the document has no CityCountLimit element.
   */
  private int cityCountLimit;
  
  public int getCityCountLimit()
  {
    return this.cityCountLimit;
  }
  
  public List<ChannelCity> getCities()
  {
    // Null until startDocument has run.
    return this.cities;
  }
  
  @Override
  public void startDocument()
  {
    this.cities = new ArrayList();
  }
  
  @Override
  public void characters(char[] ch, int start, int length)
  {
    if (this.currentElement != null)
    {
      String text = new String(ch, start, length);
      // The text must be plain digits, because Integer.valueOf throws NumberFormatException on
      // text such as " 5". If SAX delivers the text in several chunks, only the last chunk's value
      // is kept.
      if (("CityCountLimit".equals(this.currentElement)) && (!TextUtils.isEmpty(text))) {
        this.cityCountLimit = Integer.valueOf(text).intValue();
      }
    }
  }
  
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    // A missing attribute gives null. The numeric ones then become -1: ChannelID="12" gives 12, no
    // ChannelID gives -1, and non-numeric text throws.
    String name = attributes.getValue("Name");
    String code = attributes.getValue("Code");
    String channelId = attributes.getValue("ChannelID");
    String inUse = attributes.getValue("InUse");
    String hotCity = attributes.getValue("IsHotCity");
    // Resets every state, city and region field, so the levels below start from a country-only
    // node.
    if ("CountryRegion".equalsIgnoreCase(localName))
    {
      this.currentCity = new ChannelCity();
      this.currentCity.countryName = name;
      this.currentCity.countryCode = code;
      this.currentCity.stateName = null;
      this.currentCity.stateCode = null;
      this.currentCity.stateChannelId = -1;
      this.currentCity.stateInUse = -1;
      this.currentCity.stateHotCity = -1;
      this.currentCity.cityName = null;
      this.currentCity.cityCode = null;
      this.currentCity.cityChannelId = -1;
      this.currentCity.cityInUse = -1;
      this.currentCity.cityHotCity = -1;
      this.currentCity.regionName = null;
      this.currentCity.regionCode = null;
      this.currentCity.regionChannelId = -1;
      this.currentCity.regionInUse = -1;
      this.currentCity.regionHotCity = -1;
    }
    // A State, City or Region before any CountryRegion would call createChild on a null
    // currentCity.
    if ("State".equalsIgnoreCase(localName))
    {
      this.currentCity = this.currentCity.createChild();
      this.stateNode = this.currentCity;
      this.currentCity.stateName = name;
      this.currentCity.stateCode = code;
      this.currentCity.stateChannelId = channelId == null ? -1 : Integer.valueOf(channelId).intValue();
      this.currentCity.stateInUse = inUse == null ? -1 : Integer.valueOf(inUse).intValue();
      this.currentCity.stateHotCity = hotCity == null ? -1 : Integer.valueOf(hotCity).intValue();
      this.currentCity.cityName = null;
      this.currentCity.cityCode = null;
      this.currentCity.cityChannelId = -1;
      this.currentCity.cityInUse = -1;
      this.currentCity.cityHotCity = -1;
      this.currentCity.regionName = null;
      this.currentCity.regionCode = null;
      this.currentCity.regionChannelId = -1;
      this.currentCity.regionInUse = -1;
      this.currentCity.regionHotCity = -1;
    }
    if ("City".equalsIgnoreCase(localName))
    {
      this.currentCity = this.currentCity.createChild();
      this.cityNode = this.currentCity;
      this.currentCity.cityName = name;
      this.currentCity.cityCode = code;
      this.currentCity.cityChannelId = channelId == null ? -1 : Integer.valueOf(channelId).intValue();
      this.currentCity.cityInUse = inUse == null ? -1 : Integer.valueOf(inUse).intValue();
      this.currentCity.cityHotCity = hotCity == null ? -1 : Integer.valueOf(hotCity).intValue();
      this.currentCity.regionName = null;
      this.currentCity.regionCode = null;
      this.currentCity.regionChannelId = -1;
      this.currentCity.regionInUse = -1;
      this.currentCity.regionHotCity = -1;
    }
    if ("Region".equalsIgnoreCase(localName))
    {
      this.currentCity = this.currentCity.createChild();
      this.currentCity.regionName = name;
      this.currentCity.regionCode = code;
      this.currentCity.regionChannelId = channelId == null ? -1 : Integer.valueOf(channelId).intValue();
      this.currentCity.regionInUse = inUse == null ? -1 : Integer.valueOf(inUse).intValue();
      this.currentCity.regionHotCity = hotCity == null ? -1 : Integer.valueOf(hotCity).intValue();
    }
    this.currentElement = localName;
  }
  
  @Override
  public void endElement(String uri, String localName, String qName)
  {
    // Nodes are added at their end tags, so the list is built inner to outer. For State, City and
    // Region all with InUse="1", the list becomes region, city, state.
    if (("Region".equalsIgnoreCase(localName)) && 
      (this.currentCity != null) && (!TextUtils.isEmpty(this.currentCity.regionName)) && (this.currentCity.regionInUse == 1)) {
      this.cities.add(this.currentCity);
    }
    if (("City".equalsIgnoreCase(localName)) && (this.cityNode != null) && (!TextUtils.isEmpty(this.cityNode.cityName)) && (this.cityNode.cityInUse == 1)) {
      this.cities.add(this.cityNode);
    }
    if (("State".equalsIgnoreCase(localName)) && (this.stateNode != null) && (!TextUtils.isEmpty(this.stateNode.stateName)) && (this.stateNode.stateInUse == 1)) {
      this.cities.add(this.stateNode);
    }
    this.currentElement = null;
  }
  
  /**
   * Element and attribute names; the handler methods compare against string literals with the same
   * values.
   */
  private static final String TAG_CITY = "City";
  private static final String TAG_CITY_COUNT_LIMIT = "CityCountLimit";
  private static final String TAG_CHANNEL_ID = "ChannelID";
  private static final String TAG_CODE = "Code";
  private static final String TAG_COUNTRY_REGION = "CountryRegion";
  private static final String TAG_IN_USE = "InUse";
  private static final String TAG_IS_HOT_CITY = "IsHotCity";
  private static final String TAG_NAME = "Name";
  private static final String TAG_REGION = "Region";
  private static final String TAG_STATE = "State";
}
