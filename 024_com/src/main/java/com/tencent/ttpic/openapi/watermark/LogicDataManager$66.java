/*
 * Returns text from the manager's follow data under the element's textSource, and uses the base
 * provider's value when textSource is empty.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class LogicDataManager$66 extends LogicDataManager.LogicValueProvider
{
  LogicDataManager$66(LogicDataManager manager)
  {
    super(manager);
  }

  public String getValue()
  {
    return super.getValue();
  }

  public String getValue(WMElement element)
  {
    if (element.textSource.equals(""))
      return getValue();
    String value = this.manager.mFollowData.get(element.textSource);
    // A key with no entry yields an empty string instead of null.
    return value == null ? "" : value;
  }
}
