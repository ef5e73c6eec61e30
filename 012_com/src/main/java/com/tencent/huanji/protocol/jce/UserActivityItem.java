/*
 * Models one activity entry as a JCE struct with fifteen fields, each bound to a fixed tag from 0
 * to 14 for binary encoding. writeTo emits the fields in tag order and readFrom reads them back by
 * the same tags, so the two methods must stay in step with each other and with any peer that
 * decodes the bytes. Two static prototypes, an ActionUrl and a one-element SubActivityItem list,
 * tell the input stream which types to build for the nested struct and list fields. display and
 * displaySimple render the same fields in the same order as text, and the getters and setters read
 * and write the public fields directly.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

public final class UserActivityItem extends JceStruct
  implements Cloneable
{
  /**
   * Passed to the input stream in readFrom as the type prototype for tag 7; being static, one
   * object serves every instance.
   */
  static ActionUrl cache_actionUrl = new ActionUrl();
  /**
   * Declared before the static block below, so the list already exists when that block adds its
   * element, because Java runs static initializers in text order.
   */
  static ArrayList<SubActivityItem> cache_subItems = new ArrayList<SubActivityItem>();
  /**
   * Starts null, unlike the string fields, so a default-constructed item omits tag 7 when written.
   */
  public ActionUrl actionUrl;
  /**
   * Strings default to the empty string rather than null, so writeTo still emits their tags for an
   * item built with the no-argument constructor.
   */
  public String content = "";
  public long promptEndTime;
  public long promptStartTime;
  public String iconUrl = "";
  /**
   * Defaults to true; readFrom passes the current value as the fallback for tag 8, so a fresh item
   * decoded from bytes lacking that tag keeps true.
   */
  public boolean showItem = true;
  public String title = "";
  public int total_count;
  public int unread_count;
  public String goldCount = "";
  public int type;
  public long startTime;
  /**
   * Null by default, so writeTo skips tag 14 until a list is set.
   */
  public ArrayList<SubActivityItem> subItems;
  public int groupID;
  public int needLogin;

  /**
   * Runs once at class load, before any readFrom can use cache_subItems; an empty list would leave
   * the decoder no element to take the type from.
   */
  static
  {
    // Prototype element used to decode the sub item list.
    SubActivityItem item = new SubActivityItem();
    cache_subItems.add(item);
  }

  /**
   * Returns the short name with the jce prefix, while fullClassName below returns the
   * package-qualified form.
   */
  public String className()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaQQovO+6wYrm9YOKRwQjdqcxRscquykUN");
    return "jce.UserActivityItem";
  }

  public String fullClassName()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBan4i4DYNnejTMXC/xoA2q3DyhOKftiJK3");
    return "com.tencent.huanji.protocol.jce.UserActivityItem";
  }

  /**
   * Leaves every field at its declared default: empty strings, zero numbers, showItem true, and
   * null actionUrl and subItems.
   */
  public UserActivityItem()
  {
    PreciseLogCat_raven.a().a("+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaYMj58peiG82Ynwuo+WcvVyCrNYsIooTWnivA/P4xVL0=");
  }

  /**
   * Copies each argument straight into its field with no checks; a null string or list passed here
   * makes writeTo skip that field's tag, and the subItems list is kept by reference, so later
   * changes by the caller show through.
   */
  public UserActivityItem(int type, String iconUrl, String title, String content, long startTime, long promptStartTime, long promptEndTime, ActionUrl actionUrl, boolean showItem, int groupID, int unread_count, int total_count, int needLogin, String goldCount, ArrayList<SubActivityItem> subItems)
  {
    PreciseLogCat_raven.a().a("+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaYMj58peiG82Ynwuo+WcvVyCrNYsIooTWbt5H0f31imVUzucGPR3h1sk5Z7MGtQB5DnM1iJFw8NvUXjsG7bfGjh6nMbwg6eWE44ienrJ9w2PT1rh+AhCcRm7eR9H99YplqAp9fzJxC80uwhqtYI6VRw==");
    this.type = type;
    this.iconUrl = iconUrl;
    this.title = title;
    this.content = content;
    this.startTime = startTime;
    this.promptStartTime = promptStartTime;
    this.promptEndTime = promptEndTime;
    this.actionUrl = actionUrl;
    this.showItem = showItem;
    this.groupID = groupID;
    this.unread_count = unread_count;
    this.total_count = total_count;
    this.needLogin = needLogin;
    this.goldCount = goldCount;
    this.subItems = subItems;
  }

  public int getType()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZTcXPkJ3jPnPi7CGq1gjpVH");
    return this.type;
  }

  public void setType(int type)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6soZ/UtyaTIfATek9CUA2W9D");
    this.type = type;
  }

  public String getIconUrl()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZSYs6hs5jycPG8qRLLg6dXx");
    return this.iconUrl;
  }

  public void setIconUrl(String iconUrl)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6sqYs6hs5jycPImTpMXHeeFxnivA/P4xVL0=");
    this.iconUrl = iconUrl;
  }

  public String getTitle()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZSX2OnzLNI4yp4rwPz+MVS9");
    return this.title;
  }

  public void setTitle(String title)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6sqX2OnzLNI4yi96X6AwMl6N");
    this.title = title;
  }

  public String getContent()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZS14M6s9SwMBhwsG/YWV10k");
    return this.content;
  }

  public void setContent(String content)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6sq14M6s9SwMBih+3rQbp+6mnivA/P4xVL0=");
    this.content = content;
  }

  public long getStartTime()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZRPAlKEodq2rGjjGeJw1J9o");
    return this.startTime;
  }

  public void setStartTime(long startTime)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6spPAlKEodq2rCRxUqN4EaTInivA/P4xVL0=");
    this.startTime = startTime;
  }

  public long getPromptStartTime()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZRxYJR0+QiXW2XSOZxRsEH8ix8R45us2JM=");
    return this.promptStartTime;
  }

  public void setPromptStartTime(long promptStartTime)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6spxYJR0+QiXW2XSOZxRsEH8nPAYKRtQ2WA=");
    this.promptStartTime = promptStartTime;
  }

  public long getPromptEndTime()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZRxYJR0+QiXW0EJwiu466IrnivA/P4xVL0=");
    return this.promptEndTime;
  }

  public void setPromptEndTime(long promptEndTime)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6spxYJR0+QiXW0EJwiu466Ir+YiZFqT5l3U=");
    this.promptEndTime = promptEndTime;
  }

  public ActionUrl getActionUrl()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZTYn1lW/+ASjK6VnJnzsNMT");
    return this.actionUrl;
  }

  public void setActionUrl(ActionUrl actionUrl)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6srYn1lW/+ASjAfi4a13PgqdLsIarWCOlUc=");
    this.actionUrl = actionUrl;
  }

  public boolean getShowItem()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZTISj0sc/CBeSVv0kkCxljl");
    return this.showItem;
  }

  public void setShowItem(boolean showItem)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6srISj0sc/CBeae9rHcEueGNyHbK2DcH4zs=");
    this.showItem = showItem;
  }

  public int getGroupID()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZSsVxUknwKnmWQU/5JptIAm");
    return this.groupID;
  }

  public void setGroupID(int groupID)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6sqsVxUknwKnmVDYQNbqzia4");
    this.groupID = groupID;
  }

  public int getUnread_count()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZQV12Zz3uj+DhTu+JCLOpdnLsIarWCOlUc=");
    return this.unread_count;
  }

  public void setUnread_count(int unread_count)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6soV12Zz3uj+DplETV9Q22cYN6T0JQDZb0M=");
    this.unread_count = unread_count;
  }

  public int getTotal_count()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZQH5iJ3VvPhT1wf06zP3IJJ");
    return this.total_count;
  }

  public void setTotal_count(int total_count)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6soH5iJ3VvPhTziywlQ1EECKehoDXaA2194=");
    this.total_count = total_count;
  }

  public int getNeedLogin()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZQEbwEtixfydUI7XOzVJhCT");
    return this.needLogin;
  }

  public void setNeedLogin(int needLogin)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6soEbwEtixfydcMmJ3Jy2KVHLsIarWCOlUc=");
    this.needLogin = needLogin;
  }

  public String getGoldCount()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZQgTWib0NJpEdDc9Y/TTsWJ");
    return this.goldCount;
  }

  public void setGoldCount(String goldCount)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6sogTWib0NJpET8wjlBX32w3s0ZcQO5+cBs=");
    this.goldCount = goldCount;
  }

  public ArrayList<SubActivityItem> getSubItems()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaEx8dmKWS/ZR5JbxsdDTvZMDXRvwCgKxg");
    return this.subItems;
  }

  /**
   * Stores the reference as given; passing null drops tag 14 from later writes.
   */
  public void setSubItems(ArrayList<SubActivityItem> subItems)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBa4MTMb8rb6sp5JbxsdDTvZHbDgqygW0vnLsIarWCOlUc=");
    this.subItems = subItems;
  }

  /**
   * Returns false for null; otherwise compares all fifteen fields pairwise through JceUtil.equals,
   * covering primitives, strings, the nested ActionUrl and the subItems list, and yields true only
   * when every pair matches.
   */
  public boolean equals(Object o)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBasqCGKEEkn6eJLN65x83dxLKKtQ8cdGwG");
    if (o != null)
    {
      UserActivityItem item = (UserActivityItem)o;
      if ((JceUtil.equals(this.type, item.type)) && (JceUtil.equals(this.iconUrl, item.iconUrl)) && (JceUtil.equals(this.title, item.title)) && (JceUtil.equals(this.content, item.content)) && (JceUtil.equals(this.startTime, item.startTime)) && (JceUtil.equals(this.promptStartTime, item.promptStartTime)) && (JceUtil.equals(this.promptEndTime, item.promptEndTime)) && (JceUtil.equals(this.actionUrl, item.actionUrl)) && (JceUtil.equals(this.showItem, item.showItem)) && (JceUtil.equals(this.groupID, item.groupID)) && (JceUtil.equals(this.unread_count, item.unread_count)) && (JceUtil.equals(this.total_count, item.total_count)) && (JceUtil.equals(this.needLogin, item.needLogin)) && (JceUtil.equals(this.goldCount, item.goldCount)) && (JceUtil.equals(this.subItems, item.subItems)))
        return true;
    }
    return false;
  }

  public int hashCode()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaetvFsVYUpiXeeUfuhHKWrJ4rwPz+MVS9");
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public Object clone()
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaQQovO+6wYrlmuEjcmaDWqA==");
    Object o = null;
    try
    {
      o = super.clone();
      return o;
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return o;
  }

  /**
   * Writes fields in ascending tag order. Primitive fields are always written; reference fields
   * only when non-null. Example: a default-constructed item emits tags 0 to 6 and 8 to 13, since
   * iconUrl, title, content and goldCount are empty strings rather than null, while actionUrl (7)
   * and subItems (14) are null and skipped.
   */
  public void writeTo(JceOutputStream stream)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBalJss7O+ekcSOZhVpg2+UPNaBQeyxSR9/");
    // Tag numbers here must match those in readFrom; renumbering a field would make previously
    // encoded data decode into the wrong fields.
    stream.write(this.type, 0);
    if (this.iconUrl != null)
      stream.write(this.iconUrl, 1);
    if (this.title != null)
      stream.write(this.title, 2);
    if (this.content != null)
      stream.write(this.content, 3);
    stream.write(this.startTime, 4);
    stream.write(this.promptStartTime, 5);
    stream.write(this.promptEndTime, 6);
    if (this.actionUrl != null)
      stream.write(this.actionUrl, 7);
    stream.write(this.showItem, 8);
    stream.write(this.groupID, 9);
    stream.write(this.unread_count, 10);
    stream.write(this.total_count, 11);
    stream.write(this.needLogin, 12);
    if (this.goldCount != null)
      stream.write(this.goldCount, 13);
    if (this.subItems != null)
      stream.write(this.subItems, 14);
  }

  /**
   * Every read passes required=false, so an absent tag does not raise an error. For primitives the
   * current field value is passed as the fallback, so an absent tag leaves that field as it was;
   * the string, struct and list reads take no such fallback.
   */
  public void readFrom(JceInputStream stream)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaMqiks5X/hZ8JSXyDbOO8Fq7+ksu+Wzv2");
    this.type = stream.read(this.type, 0, false);
    this.iconUrl = stream.readString(1, false);
    this.title = stream.readString(2, false);
    this.content = stream.readString(3, false);
    this.startTime = stream.read(this.startTime, 4, false);
    this.promptStartTime = stream.read(this.promptStartTime, 5, false);
    this.promptEndTime = stream.read(this.promptEndTime, 6, false);
    // cache_actionUrl only supplies the type to decode; the returned object is cast back to
    // ActionUrl and stored.
    this.actionUrl = ((ActionUrl)stream.read(cache_actionUrl, 7, false));
    this.showItem = stream.read(this.showItem, 8, false);
    this.groupID = stream.read(this.groupID, 9, false);
    this.unread_count = stream.read(this.unread_count, 10, false);
    this.total_count = stream.read(this.total_count, 11, false);
    this.needLogin = stream.read(this.needLogin, 12, false);
    this.goldCount = stream.readString(13, false);
    // cache_subItems supplies the element type through its one prototype element; the raw
    // ArrayList cast is unchecked, so the element type rests on that prototype.
    this.subItems = ((ArrayList)stream.read(cache_subItems, 14, false));
  }

  /**
   * Writes each field together with its name through a JceDisplayer at the given level, in the
   * same order as the tags.
   */
  public void display(StringBuilder builder, int level)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaZMq2qEiNZ6i7S3OFzBkKTAuWZPr3vdRXLsIarWCOlUc=");
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.type, "type");
    displayer.display(this.iconUrl, "iconUrl");
    displayer.display(this.title, "title");
    displayer.display(this.content, "content");
    displayer.display(this.startTime, "startTime");
    displayer.display(this.promptStartTime, "promptStartTime");
    displayer.display(this.promptEndTime, "promptEndTime");
    displayer.display(this.actionUrl, "actionUrl");
    displayer.display(this.showItem, "showItem");
    displayer.display(this.groupID, "groupID");
    displayer.display(this.unread_count, "unread_count");
    displayer.display(this.total_count, "total_count");
    displayer.display(this.needLogin, "needLogin");
    displayer.display(this.goldCount, "goldCount");
    displayer.display(this.subItems, "subItems");
  }

  /**
   * Writes values without names; every call passes true except the last, for subItems, which
   * passes false, so a field appended after subItems would need the flags shifted.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I0AyvO+KzZ+/GfQxeWx0EBaZMq2qEiNZ6iROd3EoEcHCvLjTzj0/uoCFzQ8WwwkIos=");
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.iconUrl, true);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.content, true);
    displayer.displaySimple(this.startTime, true);
    displayer.displaySimple(this.promptStartTime, true);
    displayer.displaySimple(this.promptEndTime, true);
    displayer.displaySimple(this.actionUrl, true);
    displayer.displaySimple(this.showItem, true);
    displayer.displaySimple(this.groupID, true);
    displayer.displaySimple(this.unread_count, true);
    displayer.displaySimple(this.total_count, true);
    displayer.displaySimple(this.needLogin, true);
    displayer.displaySimple(this.goldCount, true);
    displayer.displaySimple(this.subItems, false);
  }
}
