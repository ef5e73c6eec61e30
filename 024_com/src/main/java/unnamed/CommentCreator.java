package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.Comment;

/** Reads a Comment back in the order Comment.writeFields writes it. */
public final class CommentCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        Comment comment = new Comment();
        comment.readFields(source);
        return comment;
    }

    @Override
    public Object[] newArray(int size) {
        return new Comment[size];
    }
}
