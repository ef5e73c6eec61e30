/*
 * Rebuilds a weather Forcast from a Parcel as five ints read in the writer's order; reading in any
 * other order swaps values silently, for example high and low.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.WidgetWeatherData.Forcast;

// Field read order: high, low, code, wind, humidity.
public final class WidgetWeatherForcastCreator implements Parcelable.Creator<Forcast> {

	@Override
	public Forcast createFromParcel(Parcel source) {
		Forcast forcast = new Forcast();
		forcast.high = source.readInt();
		forcast.low = source.readInt();
		forcast.code = source.readInt();
		forcast.wind = source.readInt();
		forcast.humidity = source.readInt();
		return forcast;
	}

	@Override
	public Forcast[] newArray(int size) {
		return new Forcast[size];
	}

}
