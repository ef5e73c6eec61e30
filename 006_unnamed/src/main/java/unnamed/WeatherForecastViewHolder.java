/*
 * Caches the date text, the main icon, and the three day and three night temperature image views
 * of one forecast row, kept on that row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class WeatherForecastViewHolder
{
	ImageView iconMain;
	TextView dateText;
	ImageView dayIcon1;
	ImageView dayIcon2;
	ImageView dayIcon3;
	ImageView nightIcon1;
	ImageView nightIcon2;
	ImageView nightIcon3;
	final WeatherForecastAdapter adapter;

	WeatherForecastViewHolder(WeatherForecastAdapter adapter1)
	{
		adapter = adapter1;
	}
}
