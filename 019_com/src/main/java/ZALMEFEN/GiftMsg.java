/*
 * Holds one gift message of thirteen tagged fields and converts it to and from a JCE stream under
 * tags 0 to 12, with readFrom and writeTo using the same numbering. cache_gift and
 * cache_stFamilyInfo are shared templates that tell the reader which struct types to build for
 * tags 2 and 11.
 */
package ZALMEFEN;

import EVBEBEX.Gift;
import EVBEBEX.LivingFamilyInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftMsg extends JceStruct
{
  static Gift cache_gift = new Gift();
  /**
   * Created in the static block rather than inline; either way it is set up during class
   * initialisation, before any readFrom call.
   */
  static LivingFamilyInfo cache_stFamilyInfo;
  /**
   * Strings default to empty rather than null, so a fresh object still writes every string tag.
   */
  public String userId = "";
  public String nick = "";
  public Gift gift = null;
  public int num = 0;
  public String msg = "";
  public int relativeTime = 0;
  public String portrait = "";
  public int opType = 0;
  public String color = "";
  public String nickColor = "";
  public int giftType = 0;
  public LivingFamilyInfo stFamilyInfo = null;
  public int profileLevel = 0;

  public GiftMsg()
  {
  }

  public GiftMsg(String userId, String nick, Gift gift, int num, String msg, int relativeTime, String portrait, int opType, String color, String nickColor, int giftType, LivingFamilyInfo stFamilyInfo, int profileLevel)
  {
    this.userId = userId;
    this.nick = nick;
    this.gift = gift;
    this.num = num;
    this.msg = msg;
    this.relativeTime = relativeTime;
    this.portrait = portrait;
    this.opType = opType;
    this.color = color;
    this.nickColor = nickColor;
    this.giftType = giftType;
    this.stFamilyInfo = stFamilyInfo;
    this.profileLevel = profileLevel;
  }

  /**
   * Strings are read with readString, which takes no default, while numeric fields pass their
   * current value so a missing tag keeps it; for example, an absent tag 3 leaves num at 0 on a
   * fresh object.
   */
  public void readFrom(JceInputStream is)
  {
    this.userId = is.readString(0, false);
    this.nick = is.readString(1, false);
    this.gift = ((Gift)is.read(cache_gift, 2, false));
    this.num = is.read(this.num, 3, false);
    this.msg = is.readString(4, false);
    this.relativeTime = is.read(this.relativeTime, 5, false);
    this.portrait = is.readString(6, false);
    this.opType = is.read(this.opType, 7, false);
    this.color = is.readString(8, false);
    this.nickColor = is.readString(9, false);
    this.giftType = is.read(this.giftType, 10, false);
    this.stFamilyInfo = ((LivingFamilyInfo)is.read(cache_stFamilyInfo, 11, false));
    this.profileLevel = is.read(this.profileLevel, 12, false);
  }

  /**
   * Only null strings and structs are skipped; num, relativeTime, opType, giftType and
   * profileLevel are written on every call.
   */
  public void writeTo(JceOutputStream os)
  {
    if (this.userId != null)
      os.write(this.userId, 0);
    if (this.nick != null)
      os.write(this.nick, 1);
    if (this.gift != null)
      os.write(this.gift, 2);
    os.write(this.num, 3);
    if (this.msg != null)
      os.write(this.msg, 4);
    os.write(this.relativeTime, 5);
    if (this.portrait != null)
      os.write(this.portrait, 6);
    os.write(this.opType, 7);
    if (this.color != null)
      os.write(this.color, 8);
    if (this.nickColor != null)
      os.write(this.nickColor, 9);
    os.write(this.giftType, 10);
    if (this.stFamilyInfo != null)
      os.write(this.stFamilyInfo, 11);
    os.write(this.profileLevel, 12);
  }

  static
  {
    cache_stFamilyInfo = new LivingFamilyInfo();
  }
}
