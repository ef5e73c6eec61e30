/*
 * Restores WeishiBottomButton objects from a Parcel through the model's Parcel constructor, and
 * allocates typed arrays when the framework asks for them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import cooperation.qzone.model.WeishiBottomButton;

public final class WeishiBottomButtonCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return fromParcel(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return newTypedArray(paramInt);
  }

  public WeishiBottomButton fromParcel(Parcel paramParcel)
  {
    return new WeishiBottomButton(paramParcel);
  }

  /**
   * A negative length throws NegativeArraySizeException, and zero gives an empty array.
   */
  public WeishiBottomButton[] newTypedArray(int paramInt)
  {
    return new WeishiBottomButton[paramInt];
  }
}
