/*
 * Carries a pet game status reply as a JCE struct, with ten integer values at tags 0 to 9 in
 * declaration order and a pet id string at tag 10. writeTo and readFrom walk the same tag
 * sequence, so both must change together when a field is added.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RspGameValue extends JceStruct {
   public   int iStar ;
   public   int iUserScore ;
   public   int iPetScore ;
   public   int iPetFoodAmount ;
   public   int iUserIQ ;
   public   int iPetIQ ;
   public   int iPetUpgrade ;
   public   int iUserUpgrade ;
   public   int iUserSkillPoint ;
   public   int iCharm ;
   public   String strPetId ;

  public RspGameValue() {
    this.iStar = 0;
    this.iUserScore = 0;
    this.iPetScore = 0;
    this.iPetFoodAmount = 0;
    this.iUserIQ = 0;
    this.iPetIQ = 0;
    this.iPetUpgrade = 0;
    this.iUserUpgrade = 0;
    this.iUserSkillPoint = 0;
    this.iCharm = 0;
    this.strPetId = "";
  }

  /**
   * All ten integers are written even when zero; only the string is guarded, and a null string is
   * left out of the stream.
   */
  public void writeTo(JceOutputStream os) {
    os.write(this.iStar, 0);
    os.write(this.iUserScore, 1);
    os.write(this.iPetScore, 2);
    os.write(this.iPetFoodAmount, 3);
    os.write(this.iUserIQ, 4);
    os.write(this.iPetIQ, 5);
    os.write(this.iPetUpgrade, 6);
    os.write(this.iUserUpgrade, 7);
    os.write(this.iUserSkillPoint, 8);
    os.write(this.iCharm, 9);
    if (strPetId !=null) {
      os.write(this.strPetId, 10);
    }
  }

  /**
   * Every tag is optional, and each integer read falls back to the field's current value, so a
   * fresh instance ends with 0 for any missing value.
   */
  public void readFrom(JceInputStream is) {
    this.iStar = is.read(this.iStar, 0, false);
    this.iUserScore = is.read(this.iUserScore, 1, false);
    this.iPetScore = is.read(this.iPetScore, 2, false);
    this.iPetFoodAmount = is.read(this.iPetFoodAmount, 3, false);
    this.iUserIQ = is.read(this.iUserIQ, 4, false);
    this.iPetIQ = is.read(this.iPetIQ, 5, false);
    this.iPetUpgrade = is.read(this.iPetUpgrade, 6, false);
    this.iUserUpgrade = is.read(this.iUserUpgrade, 7, false);
    this.iUserSkillPoint = is.read(this.iUserSkillPoint, 8, false);
    this.iCharm = is.read(this.iCharm, 9, false);
    this.strPetId = is.readString(10, false);
  }
}
