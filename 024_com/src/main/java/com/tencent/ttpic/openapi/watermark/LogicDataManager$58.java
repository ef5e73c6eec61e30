/*
 * Reads a number from the manager's follow data under the element's numberSource and returns its
 * hundreds digit, or "-1" when the whole number lies outside the inclusive show range.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class LogicDataManager$58 extends LogicDataManager.LogicValueProvider
{
  LogicDataManager$58(LogicDataManager manager)
  {
    super(manager);
  }

  public String getValue()
  {
    return "-1";
  }

  // Hundreds digit of the followed number, or "-1" when outside the show range or unparsable
  public String getValue(WMElement element)
  {
    int number;
    if (element.numberSource.equals(""))
      return getValue();
    try
    {
      // A missing key makes parseInt throw, so execution falls through to "-1".
      number = Integer.parseInt(this.manager.mFollowData.get(element.numberSource));
      if ((element.showCaseMin.equals("")) && (element.showCaseMax.equals("")))
        return String.valueOf(number % 1000 / 100);
      // The range is tested against the whole number, not the digit. If only one bound is set,
      // parsing the empty one throws and the result is "-1".
      if ((number < Integer.parseInt(element.showCaseMin)) || (number > Integer.parseInt(element.showCaseMax)))
        return "-1";
      String value = String.valueOf(number % 1000 / 100);
      return value;
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
    return "-1";
  }
}
