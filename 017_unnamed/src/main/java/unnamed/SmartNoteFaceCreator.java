/*
 * ImageCreator that builds the face drawable for one smart note by asking the adapter's
 * faceProvider with the note's faceid and uin, plus fixed false and true flags. The note is
 * captured when this object is built, so every call draws that same note's face.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.SmartNoteListAdapter;
import com.tencent.mobileqq.data.PhoneSmartNote;
import com.tencent.mobileqq.util.ImageCreator;

public class SmartNoteFaceCreator
        implements ImageCreator {
    final SmartNoteListAdapter adapter;
    final PhoneSmartNote note;

    @Override
    public Drawable createImage() {
        return adapter.faceProvider.getFaceDrawable(note.faceid, note.uin, false, true);
    }

    public SmartNoteFaceCreator(SmartNoteListAdapter paramSmartNoteListAdapter,
                                PhoneSmartNote paramPhoneSmartNote) {
        adapter = paramSmartNoteListAdapter;
        note = paramPhoneSmartNote;
    }
}
