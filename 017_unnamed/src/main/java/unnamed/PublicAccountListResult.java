/*
 * Holds one public-account list reply: result, sequence number, accounts and a finished flag.
 */
package unnamed;

import com.tencent.mobileqq.data.PublicAccountInfo;

import java.util.List;

public class PublicAccountListResult
{
  public int result;
  public long seqNo;
  public List<PublicAccountInfo> infoList;
  public boolean isFinished;
}
