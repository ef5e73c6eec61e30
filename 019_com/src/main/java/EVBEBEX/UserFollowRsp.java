/*
 * Carries only a CommonInfo under tag 0: writeTo omits it when it is null, and readFrom decodes it
 * using the static cache_commonInfo as its type template.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserFollowRsp extends JceStruct
{
  static CommonInfo cache_commonInfo = new CommonInfo();
  public CommonInfo commonInfo = null;

  public void writeTo(JceOutputStream out)
  {
    if (this.commonInfo != null)
      out.write(this.commonInfo, 0);
  }

  public void readFrom(JceInputStream in)
  {
    this.commonInfo = ((CommonInfo)in.read(cache_commonInfo, 0, false));
  }
}
