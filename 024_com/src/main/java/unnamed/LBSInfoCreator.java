/*
 * A Parcelable creator for LBSInfo: createFromParcel builds an LBSInfo through its Parcel
 * constructor, and newArray returns an LBSInfo array of the given size with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.av.service.LBSInfo;

public final class LBSInfoCreator implements Parcelable.Creator {
   public Object createFromParcel(Parcel parcel) {
      return this.createLBSInfo(parcel);
   }

   public LBSInfo createLBSInfo(Parcel parcel) {
      return new LBSInfo(parcel);
   }

   public LBSInfo[] createLBSInfoArray(int size) {
      return new LBSInfo[size];
   }

   public Object[] newArray(int size) {
      return this.createLBSInfoArray(size);
   }
}
