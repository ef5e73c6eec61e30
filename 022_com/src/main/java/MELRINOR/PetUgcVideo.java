/*
 * Holds the metadata of one pet UGC video as a JCE struct: identifiers, dimensions, state,
 * duration, URLs, keys and owner. writeTo and readFrom pair each field with the same numeric tag,
 * so the two methods must change together. Tag 14 is not used, and numbering jumps from 13 to 15.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PetUgcVideo extends JceStruct {
   public   String strVideoId ;
   public   int iAppId ;
   public   int iVideoWidth ;
   public   int iVideoHeight ;
   public   int iOperateMask ;
   public   int iVideoState ;
   public   long uiDurationTimeMs ;
   public   String strVideoUrl ;
   public   String strCoverImgUrl ;
   public   int iCoverWidth ;
   public   int iCoverHeight ;
   public   String strOrgKey ;
   public   String strCurKey ;
   public   String strCid ;
   public   String strUgcKey ;
   public   long lUin ;
   public   String strNick ;

  public PetUgcVideo() {
    this.strVideoId = "";
    this.iAppId = 0;
    this.iVideoWidth = 0;
    this.iVideoHeight = 0;
    this.iOperateMask = 0;
    this.iVideoState = 0;
    this.uiDurationTimeMs = 0;
    this.strVideoUrl = "";
    this.strCoverImgUrl = "";
    this.iCoverWidth = 0;
    this.iCoverHeight = 0;
    this.strOrgKey = "";
    this.strCurKey = "";
    this.strCid = "";
    this.strUgcKey = "";
    this.lUin = 0;
    this.strNick = "";
  }

  /**
   * strVideoId is written without a null check, and readFrom reads tag 0 as required. Numeric
   * fields are always written, while the strings from tag 7 on are skipped when null, so a
   * receiver sees them as absent.
   */
  public void writeTo(JceOutputStream os) {
    os.write(this.strVideoId, 0);
    os.write(this.iAppId, 1);
    os.write(this.iVideoWidth, 2);
    os.write(this.iVideoHeight, 3);
    os.write(this.iOperateMask, 4);
    os.write(this.iVideoState, 5);
    os.write(this.uiDurationTimeMs, 6);
    if (strVideoUrl !=null) {
      os.write(this.strVideoUrl, 7);
    }
    if (strCoverImgUrl !=null) {
      os.write(this.strCoverImgUrl, 8);
    }
    os.write(this.iCoverWidth, 9);
    os.write(this.iCoverHeight, 10);
    if (strOrgKey !=null) {
      os.write(this.strOrgKey, 11);
    }
    if (strCurKey !=null) {
      os.write(this.strCurKey, 12);
    }
    if (strCid !=null) {
      os.write(this.strCid, 13);
    }
    if (strUgcKey !=null) {
      os.write(this.strUgcKey, 15);
    }
    os.write(this.lUin, 16);
    if (strNick !=null) {
      os.write(this.strNick, 17);
    }
  }

  /**
   * Each numeric read passes the field's current value, which JCE returns when the tag is absent,
   * so a fresh instance keeps its constructor zeros for missing tags.
   */
  public void readFrom(JceInputStream is) {
    this.strVideoId = is.readString(0, true);
    this.iAppId = is.read(this.iAppId, 1, false);
    this.iVideoWidth = is.read(this.iVideoWidth, 2, false);
    this.iVideoHeight = is.read(this.iVideoHeight, 3, false);
    this.iOperateMask = is.read(this.iOperateMask, 4, false);
    this.iVideoState = is.read(this.iVideoState, 5, false);
    this.uiDurationTimeMs = is.read(this.uiDurationTimeMs, 6, false);
    this.strVideoUrl = is.readString(7, false);
    this.strCoverImgUrl = is.readString(8, false);
    this.iCoverWidth = is.read(this.iCoverWidth, 9, false);
    this.iCoverHeight = is.read(this.iCoverHeight, 10, false);
    this.strOrgKey = is.readString(11, false);
    this.strCurKey = is.readString(12, false);
    this.strCid = is.readString(13, false);
    // Tag 15 follows 13 here as well, so a field added at tag 14 would need matching lines in both
    // methods.
    this.strUgcKey = is.readString(15, false);
    this.lUin = is.read(this.lUin, 16, false);
    this.strNick = is.readString(17, false);
  }
}
