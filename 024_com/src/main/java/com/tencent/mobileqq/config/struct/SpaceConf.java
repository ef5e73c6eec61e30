/*
 * Keeps a list of SpaceItem entries identified by uin, with picture display turned off when the
 * object is built. filter keeps only entries whose uin is at least 9900, the range the UIN_
 * constants use. The getters read an entry's uin or numeric face id by list position.
 */
package com.tencent.mobileqq.config.struct;

import unnamed.SpaceItem;

public class SpaceConf extends PicAndAdConf
{
  public static final short FACE_ID_MASKQGROUP = -100;
  public static final short FACE_ID_MINI_PAGE = -8;
  public static final short FACE_ID_MY_SUBSCRIPTION = -7;
  public static final short FACE_ID_NORMARLQGROUP = -101;
  public static final short FACE_ID_NOT_NORMAL = -1;
  public static final short FACE_ID_QMAIL = -5;
  public static final short FACE_ID_QQFUN = -4;
  public static final short FACE_ID_QZONE = -3;
  public static final short FACE_ID_SYSTEM_SPEAKER = -2;
  public static final short FACE_ID_VIPQGROUP = -102;
  public static final short FACE_ID_VIPQQ = -6;
  private static final int SPACECONF = 3;
  public static final String SUBTABLENAME = "qq_config_space";
  public static final int UIN_99XX = 9900;
  public static final int UIN_MINI_PAGE = 9906;
  public static final int UIN_MY_SUBSCRIPTION = 9905;
  public static final int UIN_QQFUN = 9901;
  public static final int UIN_QQMAIL = 9903;
  public static final int UIN_QQVIP = 9904;
  public static final int UIN_QZONE = 9902;

  public SpaceConf(short id, byte type)
  {
    super(id, type);
    // picEnabled comes from PicAndAdConf; this list starts with it off.
    this.picEnabled = false;
  }

  public SpaceItem createItem(long id, long uin, String title, byte type, String faceIdText, byte[] data, String extra)
  {
    SpaceItem item = new SpaceItem(this);
    item.id = id;
    item.title = title;
    item.faceIdText = faceIdText;
    item.data = data;
    item.extra = extra;
    item.uin = uin;
    item.type = type;
    return item;
  }

  @Override
  public void filter()
  {
    // Walks from the end so that removing an entry does not shift the ones still to be checked; an
    // entry with uin 9899 is dropped and one with 9900 is kept.
    for (int i = -1 + this.items.size(); i >= 0; i--)
      if (((SpaceItem)this.items.get(i)).uin < 9900L)
        this.items.remove(i);
  }

  public short getFaceId(int index)
  {
    if ((index >= 0) && (index < this.items.size()))
    {
      SpaceItem item = (SpaceItem)this.items.get(index);
      // Only type 2 entries carry a numeric face id; for them "-3" parses to -3, while text that
      // is not a short, or any other type, gives -1.
      if (item.type == 2)
        try
        {
          short faceId = Short.parseShort(item.faceIdText);
          return faceId;
        }
        catch (Exception e)
        {
          return -1;
        }
    }
    return -1;
  }

  public long getUin(int index)
  {
    // Out-of-range positions give 0.
    if ((index >= 0) && (index < this.items.size()))
      return ((SpaceItem)this.items.get(index)).uin;
    return 0L;
  }

  @Override
  public void reset()
  {
    markChanged(true);
    this.startTime = -1L;
    this.endTime = -1L;
    this.items.clear();
    // The switch has only a default case, so every type stops after the clear.
    switch (this.type)
    {
    default:
      return;
    }
  }
}
