/*
 * Rebuilds a TextInfo from a Parcel; the writer must use the same field order, or every later
 * string lands in the wrong field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.TextInfo;

// Reads: highlighted (int==1), title, subtitle, link.
public final class TextInfoCreator implements Parcelable.Creator<TextInfo> {

    @Override
    public TextInfo createFromParcel(Parcel source) {
        TextInfo ret = new TextInfo();
        // Only the value 1 yields true; 0 or any other int, e.g. 2, reads as false.
        ret.highlighted = source.readInt() == 1;
        ret.title = source.readString();
        ret.subtitle = source.readString();
        ret.link = source.readString();
        return ret;
    }

    @Override
    public TextInfo[] newArray(int size) {
        return new TextInfo[size];
    }

}
