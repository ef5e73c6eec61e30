/*
 * Holds a pet UGC event response as a JCE struct: a required action set at tag 0 and five optional
 * parts at tags 1 to 5. Those parts are an extra-info string map, two validators, host pet info
 * and host actions keyed by integer. writeTo emits tag 0 unconditionally and each other field only
 * when it is non-null. readFrom reads the same tags back, using static default instances as
 * templates.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetUgcEventRsp extends JceStruct {
   public  PetActionSet stActionSet ;
   public  Map<String, String> mapExtInfo ;
   public  PetValidator stValidator ;
   public  PetInfo stHostPetInfo ;
   public  PetValidator stHostValidator ;
   public  Map<Integer, PetEventActions> mapHostCateActions ;

  public PetUgcEventRsp() {
    this.stActionSet = null;
    this.mapExtInfo = null;
    this.stValidator = null;
    this.stHostPetInfo = null;
    this.stHostValidator = null;
    this.mapHostCateActions = null;
  }

  /**
   * Shared templates passed to JceInputStream.read so it knows which struct or map type each tag
   * decodes into.
   */
  static PetActionSet defaultStActionSet = new PetActionSet();
  static  Map<String, String> defaultMapExtInfo = new  HashMap<String, String> ();
  static PetValidator defaultStValidator = new PetValidator();
  static PetInfo defaultStHostPetInfo = new PetInfo();
  static PetValidator defaultStHostValidator = new PetValidator();
  static Map<Integer, PetEventActions> defaultMapHostCateActions = new HashMap<Integer, PetEventActions>();
static{
	// Each template map gets one sample entry because a JCE map read takes its key and value types
	// from that entry.
	String key = "",value = "";
	defaultMapExtInfo.put(key, value);
	Integer key1 = 0;
	PetEventActions value1 = new PetEventActions();
	defaultMapHostCateActions.put(key1, value1);
}
  public void writeTo(JceOutputStream os) {
    os.write(this.stActionSet, 0);
    if (mapExtInfo !=null) {
      os.write(this.mapExtInfo, 1);
    }
    if (stValidator !=null) {
      os.write(this.stValidator, 2);
    }
    if (stHostPetInfo !=null) {
      os.write(this.stHostPetInfo, 3);
    }
    if (stHostValidator !=null) {
      os.write(this.stHostValidator, 4);
    }
    if (mapHostCateActions !=null) {
      os.write(this.mapHostCateActions, 5);
    }
  }

  public void readFrom(JceInputStream is) {
    // Tag 0 is read as required, so a payload lacking it fails to decode; tags 1 to 5 are
    // optional.
    this.stActionSet = (PetActionSet) is.read(defaultStActionSet, 0, true);
    this.mapExtInfo = (Map<String, String>) is.read(defaultMapExtInfo, 1, false);
    this.stValidator = (PetValidator) is.read(defaultStValidator, 2, false);
    this.stHostPetInfo = (PetInfo) is.read(defaultStHostPetInfo, 3, false);
    this.stHostValidator = (PetValidator) is.read(defaultStHostValidator, 4, false);
    this.mapHostCateActions = (Map<Integer, PetEventActions>) is.read(defaultMapHostCateActions, 5, false);
  }
}
