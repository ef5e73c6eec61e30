package unnamed;

import android.widget.TextView;

/** The view of a city row of the city picker (ChangeLocalChannelAdapter). */
public class ChannelViewHolder {
	public TextView textView;

	public ChannelViewHolder(Object unused) {
	}
}
