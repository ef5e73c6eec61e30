/*
 * Entity holding a verifyCode string that starts empty; other classes can build it only through
 * the EntityConstructorTag constructor, because the no-argument one is private.
 */
package unnamed;

import com.tencent.mobileqq.persistence.Entity;

public class ReadInJoyVerifyEntity extends Entity
{
  public String tableName = "readinjoy_verify_entity";
  public String verifyCode = "";
  
  private ReadInJoyVerifyEntity() {}
  
  public ReadInJoyVerifyEntity(EntityConstructorTag paramTag)
  {
    this();
  }
}
