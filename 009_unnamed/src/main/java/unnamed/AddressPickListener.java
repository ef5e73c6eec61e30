/*
 * Keeps a cascading address picker of up to three columns in step with the user's choices. When a
 * higher column's selection changes, each lower column is refilled with the chosen entry's
 * children and set to its first item, or gets a no-limit placeholder when there are none. All
 * state lives in the picker's parallel arrays of column lists, selected entries and indexes, which
 * each case updates before the view columns are reloaded. Every selection ends with
 * notifyObserver(false); confirming sends notifyObserver(true), then clears observers and pending
 * handler work and closes the picker.
 */
package unnamed;

import com.tencent.av.utils.LocationPicker;
import com.tencent.mobileqq.conditionsearch.data.AddressData$NO_LIMIT_ADDRESS;
import com.tencent.mobileqq.conditionsearch.data.BaseAddress;
import com.tencent.mobileqq.conditionsearch.widget.IphonePickerView$IphonePickListener;

import java.util.ArrayList;

public class AddressPickListener
  implements IphonePickerView$IphonePickListener
{
  final LocationPicker picker;
  
  public AddressPickListener(LocationPicker paramLocationPicker)
  {
    this.picker = paramLocationPicker;
  }
  
  @Override
  public void onItemSelected(int paramInt1, int paramInt2)
  {
    if (this.picker.pv != null)
    {
      switch (paramInt1)
      {
      case 0:
      {
        // first column changed: reset the second and third columns to the new children
        this.picker.pv.setPickListener(null);
        this.picker.indexArray[0] = paramInt2;
        this.picker.columnArray[0] = ((BaseAddress)((ArrayList)this.picker.columnListArray[0]).get(paramInt2));
        ArrayList localArrayList1 = this.picker.columnArray[0].getChildren();
        // For example, an entry with children whose first child has none fills column 1 normally,
        // and column 2 gets a placeholder only when columnCount is 3.
        if (localArrayList1.size() > 0)
        {
          this.picker.columnListArray[1] = localArrayList1;
          this.picker.columnArray[1] = ((BaseAddress)localArrayList1.get(0));
          this.picker.indexArray[1] = 0;
          ArrayList localArrayList2 = this.picker.columnArray[1].getChildren();
          if (localArrayList2.size() > 0)
          {
            this.picker.columnListArray[2] = localArrayList2;
            this.picker.columnArray[2] = ((BaseAddress)localArrayList2.get(0));
            this.picker.indexArray[2] = 0;
          }
          else if (this.picker.columnCount == 3)
          {
            this.picker.columnArray[2] = new AddressData$NO_LIMIT_ADDRESS(3);
            // A placeholder column has a null list, which the bounds check in case 2 treats as
            // nothing to select.
            this.picker.columnListArray[2] = null;
            this.picker.indexArray[2] = 0;
          }
        }
        else if (this.picker.columnCount > 1)
        {
          this.picker.columnArray[1] = new AddressData$NO_LIMIT_ADDRESS(2);
          this.picker.columnListArray[1] = null;
          this.picker.indexArray[1] = 0;
          if (this.picker.columnCount == 3)
          {
            this.picker.columnArray[2] = new AddressData$NO_LIMIT_ADDRESS(3);
            this.picker.columnListArray[2] = null;
            this.picker.indexArray[2] = 0;
          }
        }
        // Only columns the picker actually has are reloaded and reselected; a one-column picker
        // skips this.
        if (this.picker.columnCount > 1)
        {
          this.picker.pv.reloadColumn(1);
          this.picker.pv.setSelection(1, this.picker.indexArray[1]);
          if (this.picker.columnCount == 3)
          {
            this.picker.pv.reloadColumn(2);
            this.picker.pv.setSelection(2, this.picker.indexArray[2]);
          }
        }
        this.picker.pv.setPickListener(this);
        break;
      }
      case 1:
      {
        // second column changed: reset the third column to the new children
        this.picker.indexArray[1] = paramInt2;
        this.picker.pv.setPickListener(null);
        // The index is used directly to read the cached list of column 1, filled in case 0.
        this.picker.columnArray[1] = ((BaseAddress)((ArrayList)this.picker.columnListArray[1]).get(paramInt2));
        ArrayList localArrayList4 = this.picker.columnArray[1].getChildren();
        if (localArrayList4.size() > 0)
        {
          this.picker.columnListArray[2] = localArrayList4;
          this.picker.columnArray[2] = ((BaseAddress)localArrayList4.get(0));
          this.picker.indexArray[2] = 0;
        }
        else if (this.picker.columnCount > 2)
        {
          this.picker.columnArray[2] = new AddressData$NO_LIMIT_ADDRESS(3);
          // Unlike case 0, the placeholder here gets an empty list rather than null.
          this.picker.columnListArray[2] = new ArrayList();
          this.picker.indexArray[2] = 0;
        }
        if (this.picker.columnCount > 2)
        {
          this.picker.pv.reloadColumn(2);
          this.picker.pv.setSelection(2, this.picker.indexArray[2]);
        }
        this.picker.pv.setPickListener(this);
        break;
      }
      case 2:
      {
        ArrayList localArrayList5 = (ArrayList)this.picker.columnListArray[2];
        // A null list or an index outside 0 to size minus 1 leaves the stored selection unchanged,
        // though observers are still notified below.
        if ((localArrayList5 != null) && (paramInt2 < localArrayList5.size()) && (paramInt2 >= 0))
        {
          this.picker.columnArray[2] = ((BaseAddress)localArrayList5.get(paramInt2));
          this.picker.indexArray[2] = paramInt2;
        }
        break;
      }
      default:
        break;
      }
      // Runs after every column index, including unknown ones, whenever the first null check
      // passes.
      this.picker.notifyObserver(false);
    }
  }
  
  @Override
  public void onConfirm()
  {
    this.picker.notifyObserver(true);
    // Observers are cleared only after the final notification, so each one still receives the
    // confirmed result.
    if (this.picker.mObserverList != null) {
      this.picker.mObserverList.clear();
    }
    // A null token removes every pending callback and message on this handler.
    this.picker.getHandler().removeCallbacksAndMessages(null);
    this.picker.as.dismiss();
  }
}
