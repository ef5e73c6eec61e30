/*
 * Serializes a reply holding common info, a result code and an error message to and from JCE
 * streams under tags 0, 1 and 2, and writeTo and readFrom must use the same tag for each field.
 */
package ZALMEFEN;

import EVBEBEX.CommonInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddCommentRsp
  extends JceStruct
{
  static CommonInfo cache_commonInfo = new CommonInfo();
  public CommonInfo commonInfo = null;
  public int retcode = 0;
  public String strErrMsg = "";
  
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // A null commonInfo or strErrMsg is skipped, while retcode is always written.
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
    this.retcode = paramJceInputStream.read(this.retcode, 1, false);
    this.strErrMsg = paramJceInputStream.readString(2, false);
  }
}
