package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.business.datamodel.WidgetWeatherData;
import com.syteria.ui.cover.QZoneCoverWidgetDetailWeather;

import java.util.ArrayList;
import java.util.Calendar;
import com.tencent.mobileqq.R;

public class WeatherForecastAdapter extends BaseAdapter
{
	ArrayList<WidgetWeatherData.Forcast> forecasts;

	private LayoutInflater inflater;
	final QZoneCoverWidgetDetailWeather weather;

	public WeatherForecastAdapter(QZoneCoverWidgetDetailWeather wather1, Context context)
	{
		weather = wather1;
		inflater = LayoutInflater.from(context);
	}

	public void setForecasts(ArrayList<WidgetWeatherData.Forcast> data)
	{
		this.forecasts = data;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty.
		return (forecasts != null) ? forecasts.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null both for a null list and for an empty one.
		return (forecasts != null && forecasts.size() > 0) ? forecasts.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		WeatherForecastViewHolder viewHolder;
		if (convertView == null)
		{
			// The row is inflated with a null parent, so its root layout parameters are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.qz_widget_detail_weather_forecast, null);
			viewHolder = new WeatherForecastViewHolder(this);
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.qz_widget_forecast_date);
			viewHolder.iconMain = (ImageView) convertView.findViewById(R.id.qz_widget_forecast_icon);
			viewHolder.dayIcon1 = (ImageView) convertView.findViewById(R.id.qz_widget_forecast_day_sign);
			viewHolder.dayIcon2 = (ImageView) convertView.findViewById(R.id.qz_widget_forecast_day_tens);
			viewHolder.dayIcon3 = (ImageView) convertView.findViewById(R.id.qz_widget_forecast_day_ones);
			viewHolder.nightIcon1 = (ImageView) convertView.findViewById(R.id.qz_widget_forecast_night_sign);
			viewHolder.nightIcon2 = (ImageView) convertView.findViewById(R.id.qz_widget_forecast_night_tens);
			viewHolder.nightIcon3 = (ImageView) convertView.findViewById(R.id.qz_widget_forecast_night_ones);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (WeatherForecastViewHolder) convertView.getTag();
		}

		WidgetWeatherData.Forcast data = (WidgetWeatherData.Forcast) getItem(position);
		weather.setWeatherIcon(viewHolder.iconMain, data.code, 1);
		setDateText(viewHolder.dateText, data.time);
		// The high temperature goes to the day views and the low to the night views. Each uses
		// three image views whose ids end in sign, tens and ones.
		weather.setTemperature(viewHolder.dayIcon1, viewHolder.dayIcon2, viewHolder.dayIcon3, data.high);
		weather.setTemperature(viewHolder.nightIcon1, viewHolder.nightIcon2, viewHolder.nightIcon3, data.low);

		return convertView;
	}

	private void setDateText(TextView view, int time)
	{
		if (view != null)
		{
			String dateString = "";
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			// time is in seconds. The 1000L keeps the product in long, because any value above
			// 2,147,483 would overflow an int product.
			cal2.setTimeInMillis(time * 1000L);

			// "Today" is decided by matching year, month and day in the default time zone. Any
			// other date gets its weekday name.
			if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH))
			{
				dateString = "今   天";
			}
			else
			{
				switch (cal2.get(Calendar.DAY_OF_WEEK))
				{
					case Calendar.SUNDAY:
						dateString = "星期日";
						break;
					case Calendar.MONDAY:
						dateString = "星期一";
						break;
					case Calendar.TUESDAY:
						dateString = "星期二";
						break;
					case Calendar.WEDNESDAY:
						dateString = "星期三";
						break;
					case Calendar.THURSDAY:
						dateString = "星期四";
						break;
					case Calendar.FRIDAY:
						dateString = "星期五";
						break;
					case Calendar.SATURDAY:
						dateString = "星期六";
						break;
				}
			}
			// The label stays empty only if no weekday case matches. In that case the view is made
			// INVISIBLE, so it still keeps its space.
			if (!TextUtils.isEmpty(dateString))
			{
				view.setText(dateString);
				view.setVisibility(View.VISIBLE);
			}
			else
				view.setVisibility(View.INVISIBLE);
		}
	}
}
