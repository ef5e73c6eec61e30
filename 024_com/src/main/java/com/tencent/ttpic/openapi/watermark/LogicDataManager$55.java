/*
 * Reads a number from the manager's follow data under the element's numberSource and hides it as
 * "-1" when it falls outside an inclusive showCaseMin to showCaseMax range.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class LogicDataManager$55 extends LogicDataManager.LogicValueProvider
{
  LogicDataManager$55(LogicDataManager manager)
  {
    super(manager);
  }

  /**
   * With no element there is no key to look up, so the hidden marker is returned.
   */
  public String getValue()
  {
    return "-1";
  }

  // Whole followed number, or "-1" when it lies outside the show range or cannot be parsed
  public String getValue(WMElement element)
  {
    int number;
    if (element.numberSource.equals(""))
      return getValue();
    try
    {
      // A missing key gives null, and parseInt rejects null with NumberFormatException, so the
      // result becomes "-1".
      number = Integer.parseInt(this.manager.mFollowData.get(element.numberSource));
      if ((element.showCaseMin.equals("")) && (element.showCaseMax.equals("")))
        return String.valueOf(number);
      // If only one bound is set, parsing the empty one throws and the result is "-1". Example:
      // min 0, max 99 and number 120 give "-1".
      if ((number < Integer.parseInt(element.showCaseMin)) || (number > Integer.parseInt(element.showCaseMax)))
        return "-1";
      String value = String.valueOf(number);
      return value;
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
    return "-1";
  }
}
