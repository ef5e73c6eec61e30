package com.tencent.qqreadinjoy.channel;

/**
 * Flat record of a parsed city entry, holding province, city and district levels. Each level has
 * an ID, order, type, name and spelling.
 */
public class ChannelCity
  implements Cloneable
{
  int provinceId;
  String code;
  int provinceOrder;
  String description;
  int provinceType;
  String provinceName;
  int cityId;
  String provinceSpell;
  int cityOrder;
  String cityName;
  int cityType;
  String citySpell;
  int districtId;
  String districtName;
  int districtOrder;
  String districtSpell;
  int districtType;
  // The levels the city list's parser (XMLContentHandler) fills: country, state, city and region.
  String countryName;
  String countryCode;
  String stateName;
  String stateCode;
  String stateSpell;
  int stateChannelId;
  int stateInUse;
  int stateHotCity;
  String cityCode;
  int cityChannelId;
  int cityInUse;
  int cityHotCity;
  String regionName;
  String regionCode;
  String regionSpell;
  int regionChannelId;
  int regionInUse;
  int regionHotCity;

  @Override
  public Object clone()
  {
    return copy();
  }

  /** A place inside this one (a state of a country, a city of a state ...): it starts as a copy of this one. */
  public ChannelCity createChild()
  {
    return copy();
  }

  public ChannelCity copy()
  {
    ChannelCity localChannelCity;
    try
    {
      // A shallow copy is enough because every field is a primitive or a String. copy returns null
      // if cloning fails.
      localChannelCity = (ChannelCity)super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      localCloneNotSupportedException.printStackTrace();
      localChannelCity = null;
    }
    return localChannelCity;
  }
}
