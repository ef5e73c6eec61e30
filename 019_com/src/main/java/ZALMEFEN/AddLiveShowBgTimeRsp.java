/*
 * Carries three reply fields, common info, result code and error message, under JCE tags 0, 1 and
 * 2, which writeTo writes and readFrom reads back in that tag order.
 */
package ZALMEFEN;

import EVBEBEX.CommonInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddLiveShowBgTimeRsp
  extends JceStruct
{
  static CommonInfo cache_commonInfo = new CommonInfo();
  public CommonInfo commonInfo = null;
  public int retcode = 0;
  public String strErrMsg = "";
  
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    if (this.commonInfo != null) {
      paramJceOutputStream.write(this.commonInfo, 0);
    }
    paramJceOutputStream.write(this.retcode, 1);
    if (this.strErrMsg != null) {
      paramJceOutputStream.write(this.strErrMsg, 2);
    }
  }
  
  public void readFrom(JceInputStream paramJceInputStream)
  {
    this.commonInfo = ((CommonInfo)paramJceInputStream.read(cache_commonInfo, 0, false));
    // The current retcode serves as the default, so a stream without tag 1 leaves it at 0 on a
    // fresh object.
    this.retcode = paramJceInputStream.read(this.retcode, 1, false);
    this.strErrMsg = paramJceInputStream.readString(2, false);
  }
}
