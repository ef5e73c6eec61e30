/*
 * Pairs a PublicAccountInfo with an int type, with no constructor logic.
 */
package unnamed;

import com.tencent.mobileqq.data.PublicAccountInfo;

public class PublicAccountEntry
{
  public int type;
  public PublicAccountInfo accountInfo;
}
