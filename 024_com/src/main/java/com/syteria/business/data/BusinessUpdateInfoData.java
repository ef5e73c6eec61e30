/*
 * Holds client update details taken from an update response and stores them as a database row
 * through the CacheData writeTo hook. Column names and their SQL types are kept as string
 * constants. createFromResponse fills the fields, and writeTo puts each field into ContentValues
 * under its column name.
 */
package com.syteria.business.data;

import NS_MOBILE_CLIENT_UPDATE.CLIENT_UPDATE_RSP;

import android.content.ContentValues;

import com.tencent.component.cache.database.CacheData;
import com.tencent.component.cache.database.CacheData$Creator;

import unnamed.UpdateInfoDataCreator;

public class BusinessUpdateInfoData extends CacheData
{
  public static final CacheData$Creator CREATOR = new UpdateInfoDataCreator();
  public static final String DIRURL = "upUrlDir";
  public static final String MSG = "upMsg";
  public static final String NOW = "nowTime";
  /**
   * Each TYPE constant gives the column type for its name constant: TEXT for the version, URLs and
   * message, and INTEGER for the update type and time.
   */
  public static final String TYPE_DIRURL = "TEXT";
  public static final String TYPE_MSG = "TEXT";
  public static final String TYPE_NOW = "INTEGER";
  public static final String TYPE_UPTYPE = "INTEGER";
  public static final String TYPE_URL = "TEXT";
  public static final String TYPE_VER = "TEXT";
  public static final String UPTYPE = "upType";
  public static final String URL = "upUrl";
  public static final String VER = "newVersion";
  public String newVersion;
  public int nowTime;
  public int upType;
  public String upUrl;
  public String upUrlDir;
  public String upMsg;

  public static BusinessUpdateInfoData createFromResponse(CLIENT_UPDATE_RSP paramCLIENT_UPDATE_RSP)
  {
    BusinessUpdateInfoData localBusinessUpdateInfoData = new BusinessUpdateInfoData();
    localBusinessUpdateInfoData.newVersion = paramCLIENT_UPDATE_RSP.newVersion;
    localBusinessUpdateInfoData.upUrl = paramCLIENT_UPDATE_RSP.upUrl;
    localBusinessUpdateInfoData.upMsg = paramCLIENT_UPDATE_RSP.upMsg;
    localBusinessUpdateInfoData.upType = paramCLIENT_UPDATE_RSP.upType;
    // The response field upUrlDirect maps to upUrlDir here, matching the DIRURL column name.
    localBusinessUpdateInfoData.upUrlDir = paramCLIENT_UPDATE_RSP.upUrlDirect;
    localBusinessUpdateInfoData.nowTime = paramCLIENT_UPDATE_RSP.nowTime;
    return localBusinessUpdateInfoData;
  }

  @Override
  public final void writeTo(ContentValues paramContentValues)
  {
    // The keys are literal strings equal to VER, URL, MSG, UPTYPE, DIRURL and NOW; changing a
    // constant without changing these keys would split the declared names from the stored columns.
    paramContentValues.put("newVersion", this.newVersion);
    paramContentValues.put("upUrl", this.upUrl);
    paramContentValues.put("upMsg", this.upMsg);
    // The int fields are boxed with Integer.valueOf because ContentValues stores objects.
    paramContentValues.put("upType", Integer.valueOf(this.upType));
    paramContentValues.put("upUrlDir", this.upUrlDir);
    paramContentValues.put("nowTime", Integer.valueOf(this.nowTime));
  }
}
