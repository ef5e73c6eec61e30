/*
 * Builds a note's face image on demand from its face id and uin.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.SmartNoteListAdapter;
import com.tencent.mobileqq.data.PhoneSmartNote;
import com.tencent.mobileqq.util.ImageCreator;

public class SmartNoteDrawableCreator
  implements ImageCreator
{
  final SmartNoteListAdapter adapter;
  final PhoneSmartNote note;
  
  public SmartNoteDrawableCreator(SmartNoteListAdapter paramSmartNoteListAdapter, PhoneSmartNote paramPhoneSmartNote)
  {
    this.adapter = paramSmartNoteListAdapter;
    this.note = paramPhoneSmartNote;
  }
  
  @Override
  public Drawable createImage()
  {
    // The two flags are passed as false and true; their effect lies in getFaceDrawable.
    return this.adapter.app.getFaceDrawable(this.note.faceid, this.note.uin, false, true);
  }
}
