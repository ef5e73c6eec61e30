/*
 * Holds one shared DBUtils instance, created with a null argument when the class loads.
 */
package unnamed;

import com.tencent.mobileqq.utils.DBUtils;

public class DBUtilsHolder
{
  public static DBUtils dbUtils = new DBUtils(null);
  
  DBUtilsHolder() {}
}
