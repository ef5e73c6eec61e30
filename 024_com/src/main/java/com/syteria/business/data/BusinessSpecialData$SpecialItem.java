/*
 * Plain record of one timestamped text entry with a visibility flag and a back reference to the
 * BusinessSpecialData that holds it.
 */
package com.syteria.business.data;

public class BusinessSpecialData$SpecialItem
{
  final BusinessSpecialData owner;
  public long timestamp;
  public String text;
  public boolean visible;

  public BusinessSpecialData$SpecialItem(BusinessSpecialData owner, long timestamp, String text, boolean visible)
  {
    this.owner = owner;
    this.timestamp = timestamp;
    this.text = text;
    this.visible = visible;
  }
}
