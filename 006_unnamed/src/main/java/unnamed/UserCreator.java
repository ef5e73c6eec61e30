/*
 * Unparcels a User: an empty instance fills itself from the parcel, so the read order is kept in
 * User rather than here.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.User;

// Delegates field reading to User.readFields.
public final class UserCreator implements Parcelable.Creator<User> {

    @Override
    public User createFromParcel(Parcel source) {
        User user = new User();
        user.readFields(source);
        return user;
    }

    @Override
    public User[] newArray(int size) {
        return new User[size];
    }
}
