/*
 * Wraps a list of UserAppInfo as a JCE struct carried under tag 0, omitting that tag on write when
 * the list is null.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UserAppList extends JceStruct
{
  static ArrayList<UserAppInfo> cache_vtAppList;
  public ArrayList<UserAppInfo> vtAppList;

  public UserAppList()
  {
  }

  public UserAppList(ArrayList<UserAppInfo> vtAppList)
  {
    this.vtAppList = vtAppList;
  }

  public void writeTo(JceOutputStream stream)
  {
    if (this.vtAppList != null)
      stream.write(this.vtAppList, 0);
  }

  public void readFrom(JceInputStream stream)
  {
    this.vtAppList = ((ArrayList)stream.read(cache_vtAppList, 0, false));
  }

  /**
   * The single prototype element gives readFrom the element type for tag 0.
   */
  static
  {
    cache_vtAppList = new ArrayList();
    UserAppInfo info = new UserAppInfo();
    cache_vtAppList.add(info);
  }
}
