/*
 * Shows the weather as a cover widget: a condition icon, the temperature drawn as digit images,
 * the city, and either a PM2.5 value or a date. bindData fills the views, then stores the data's
 * updateTime in counter and its cache lifetime in index, both in seconds, with a default of 1800.
 * It then posts message 20130703 to the handler for the moment the cached data expires. While the
 * widget is dismissed, onRefresh and showError use the same counter and index to post that message
 * again. getWeatherIconId and getNumberIconId are static lookups, and -1 from either means no
 * drawable.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.business.datamodel.WidgetWeatherData;
import com.syteria.component.util.QZLog;

import java.util.Calendar;
import com.syteria.R;

public class QZoneCoverWidgetWeather extends QZoneCoverWidget
{
  private ImageView weatherIcon;
  private ImageView negativeSign;
  private ImageView tensIcon;
  private ImageView unitsIcon;
  private TextView cityText;
  private TextView pm25Label;
  private TextView pm25Text;
  private TextView dateText;
  /**
   * The lifetime is in seconds; bindData uses the same 1800 when the data's cacheTime is not
   * positive.
   */
  public static final int WEATHER_DEFAULT_CACHETIME = 1800;

  public QZoneCoverWidgetWeather(Context context, Handler handler)
  {
    super(context, handler);
    this.priority = 0;
  }

  @Override
  public void onRefresh()
  {
    // Refresh is scheduled only while the widget is dismissed.
    if (!this.dismissed)
      return;
    // Time is compared in whole seconds because counter holds updateTime in seconds.
    int i = (int)(System.currentTimeMillis() / 1000L);
    int j = i - this.counter;
    // Once the lifetime has passed, the message is sent at once. For example, with index 1800 and
    // 2000 seconds elapsed, it is sent immediately.
    if (j >= this.index)
    {
      if (this.handler != null)
        this.handler.sendEmptyMessage(20130703);
      return;
    }
    int k;
    // If elapsed time is 0 or negative (clock behind updateTime), the full lifetime is waited.
    // Otherwise only the rest is waited: with index 1800 and 1000 seconds elapsed, the delay is
    // 800.
    if (j > 0)
      k = this.index - j;
    else
      k = this.index;
    QZLog.i("QZLog", "Watermark \t refresh weather delay: " + k + ", lastUpdateTime: " + DateUtils.formatDateTime(this.context, 1000L * this.counter, 145));
    if (this.handler != null)
      this.handler.sendEmptyMessageDelayed(20130703, k * 1000);
  }

  @Override
  public void showError(String message)
  {
    // While dismissed, and once a positive lifetime is known, a retry is posted after the full
    // lifetime before the base error handling runs.
    if ((this.dismissed) && (this.index > 0) && (this.handler != null))
      this.handler.sendEmptyMessageDelayed(20130703, 1000 * this.index);
    super.showError(message);
  }

  @Override
  public View createView()
  {
    if (this.context == null)
      return null;
    if (this.contentView != null)
      return this.contentView;
    this.contentView = LayoutInflater.from(this.context).inflate(R.layout.qz_widget_cover_weather, null);
    this.clickView = this.contentView.findViewById(R.id.qz_widget_click);
    this.weatherIcon = ((ImageView)this.contentView.findViewById(R.id.qz_widget_weather_icon));
    this.negativeSign = ((ImageView)this.contentView.findViewById(R.id.qz_widget_temp_sign));
    this.tensIcon = ((ImageView)this.contentView.findViewById(R.id.qz_widget_temp_tens));
    this.unitsIcon = ((ImageView)this.contentView.findViewById(R.id.qz_widget_temp_ones));
    this.cityText = ((TextView)this.contentView.findViewById(R.id.qz_widget_weather_city));
    this.pm25Label = ((TextView)this.contentView.findViewById(R.id.qz_widget_weather_pm25_label));
    this.pm25Text = ((TextView)this.contentView.findViewById(R.id.qz_widget_weather_pm25));
    this.dateText = ((TextView)this.contentView.findViewById(R.id.qz_widget_weather_date));
    initIconView(this.contentView);
    setClickListener();
    this.viewCreated = true;
    return this.contentView;
  }

  @Override
  public void bindData(Object data)
  {
    if ((data == null) || (!this.viewCreated))
      return;
    if ((data instanceof WidgetWeatherData))
    {
      WidgetWeatherData weatherData = (WidgetWeatherData)data;
      QZLog.i("QZLog", "Watermark \t weather: " + weatherData.weather + ", dayTime: " + weatherData.dayTime + ", tempCurr: " + weatherData.tempCurr + ", pm2.5: " + weatherData.pm25 + ", date: " + weatherData.date + ", city: " + weatherData.city + ", cacheTime: " + weatherData.cacheTime);
      int weatherIconId = getWeatherIconId(weatherData.weather, weatherData.dayTime);
      if (weatherIconId > 0)
      {
        this.weatherIcon.setImageResource(weatherIconId);
        this.weatherIcon.setVisibility(View.VISIBLE);
      }
      else
      {
        this.weatherIcon.setVisibility(View.INVISIBLE);
      }
      // The temperature is split into a sign and two digits. For example, -7 gives sign, tens 0
      // and units 7; 23 gives tens 2 and units 3.
      int negative = weatherData.tempCurr < 0 ? 1 : 0;
      int absTemp = Math.abs(weatherData.tempCurr);
      int tens = absTemp / 10;
      int units = absTemp % 10;
      if (negative != 0)
        this.negativeSign.setVisibility(View.VISIBLE);
      else
        this.negativeSign.setVisibility(View.GONE);
      // No tens icon below 10. For 100 or more tens exceeds 9 and getNumberIconId takes its leading
      // digit, so 123 shows 1 and 3.
      if (tens > 0)
      {
        int tensIconId = getNumberIconId(tens);
        if (tensIconId > 0)
        {
          // The icon is sized before its image is set, because the digit 1 uses its own width.
          sizeIconView(tensIconId, this.tensIcon);
          this.tensIcon.setImageResource(tensIconId);
          this.tensIcon.setVisibility(View.VISIBLE);
        }
        else
        {
          this.tensIcon.setVisibility(View.GONE);
        }
      }
      else
      {
        this.tensIcon.setVisibility(View.GONE);
      }
      // units is always 0 to 9, so a units icon is always found. A temperature of 0 shows the 0
      // digit alone.
      int unitsIconId = getNumberIconId(units);
      if (unitsIconId > 0)
      {
        sizeIconView(unitsIconId, this.unitsIcon);
        this.unitsIcon.setImageResource(unitsIconId);
        this.unitsIcon.setVisibility(View.VISIBLE);
      }
      else
      {
        this.unitsIcon.setVisibility(View.GONE);
      }
      // An empty city clears the text so an earlier city is not left on screen.
      if (!TextUtils.isEmpty(weatherData.city))
        this.cityText.setText(weatherData.city);
      else
        this.cityText.setText("");
      // without a PM2.5 value the date is shown instead
      if (weatherData.pm25 == -1)
      {
        this.pm25Label.setVisibility(View.GONE);
        this.pm25Text.setVisibility(View.GONE);
        this.dateText.setVisibility(View.VISIBLE);
        String dateLabel = weatherData.date;
        // With no date in the data, today's month and day from the device calendar are shown.
        if (TextUtils.isEmpty(dateLabel))
          dateLabel = getDefaultDateText();
        this.dateText.setText(dateLabel);
      }
      else
      {
        // Any value other than -1 is printed as a number, including other negative values.
        this.pm25Text.setText("" + weatherData.pm25);
        this.pm25Label.setVisibility(View.VISIBLE);
        this.pm25Text.setVisibility(View.VISIBLE);
        this.dateText.setVisibility(View.GONE);
      }
      hideAndDismiss();
      // counter and index are set after binding; onRefresh and showError read them later.
      this.counter = weatherData.updateTime;
      if (weatherData.cacheTime > 0L)
        this.index = (int)weatherData.cacheTime;
      else
        this.index = 1800;
      if (this.handler != null)
      {
        // Earlier pending messages are removed so that one scheduled refresh replaces another.
        this.handler.removeMessages(20130703);
        int i2 = (int)(System.currentTimeMillis() / 1000L) - this.counter;
        int j = this.index;
        // The remaining lifetime is used only while 0 < elapsed < index. Otherwise the delay is
        // the full lifetime. For example, with index 1800, 300 seconds elapsed gives 1500, and
        // 2000 elapsed gives 1800 (onRefresh would send at once instead).
        if ((i2 > 0) && (i2 < this.index))
          j = this.index - i2;
        this.handler.sendEmptyMessageDelayed(20130703, j * 1000);
      }
    }
  }

  private String getDefaultDateText()
  {
    Calendar calendar = Calendar.getInstance();
    // Calendar field 2 is MONTH, which counts from 0, and field 5 is DAY_OF_MONTH. Because both
    // operands on the left are ints, 1 + month is added before the string join. For example, March
    // 15 gives "3月15日".
    return 1 + calendar.get(2) + "月" + calendar.get(5) + "日";
  }

  private void sizeIconView(int iconId, ImageView imageView)
  {
    if ((imageView == null) || (this.context == null))
      return;
    // Existing layout params are reused when present. The height is always the fixed digit height,
    // and only the width depends on the digit.
    ViewGroup.LayoutParams params = imageView.getLayoutParams();
    if (params == null)
      params = new ViewGroup.LayoutParams(0, 0);
    params.height = ((int)this.context.getResources().getDimension(R.dimen.qz_widget_num_height));
    // the digit-one icon uses its own width
    if (iconId == R.drawable.qz_widget_num_1)
      params.width = ((int)this.context.getResources().getDimension(R.dimen.qz_widget_num_one_width));
    else
      params.width = ((int)this.context.getResources().getDimension(R.dimen.qz_widget_num_width));
    imageView.setLayoutParams(params);
  }

  /**
   * Codes 0 and 1 have night variants, chosen when dayTime is 0. Any other code outside 0 to 9
   * returns -1.
   */
  public static int getWeatherIconId(int weather, int dayTime)
  {
    switch (weather)
    {
    default:
      return -1;
    case 0:
      if (dayTime != 0)
        return R.drawable.qz_widget_weather_sunny;
      return R.drawable.qz_widget_weather_sunny_night;
    case 1:
      if (dayTime != 0)
        return R.drawable.qz_widget_weather_cloudy;
      return R.drawable.qz_widget_weather_cloudy_night;
    case 2:
      return R.drawable.qz_widget_weather_overcast;
    case 3:
      return R.drawable.qz_widget_weather_rain;
    case 5:
      return R.drawable.qz_widget_weather_fog;
    case 4:
      return R.drawable.qz_widget_weather_snow;
    case 6:
      return R.drawable.qz_widget_weather_sleet;
    case 7:
      return R.drawable.qz_widget_weather_thunder;
    case 8:
      return R.drawable.qz_widget_weather_sand;
    // Case 9 falls out of the switch to the final return, which gives the wind drawable.
    case 9:
    }
    return R.drawable.qz_widget_weather_wind;
  }

  public static int getNumberIconId(int number)
  {
    // reduce to the leading digit
    while (number >= 10)
      number /= 10;
    switch (number)
    {
    default:
      return -1;
    case 0:
      return R.drawable.qz_widget_num_0;
    case 1:
      return R.drawable.qz_widget_num_1;
    case 2:
      return R.drawable.qz_widget_num_2;
    case 3:
      return R.drawable.qz_widget_num_3;
    case 4:
      return R.drawable.qz_widget_num_4;
    case 5:
      return R.drawable.qz_widget_num_5;
    case 6:
      return R.drawable.qz_widget_num_6;
    case 7:
      return R.drawable.qz_widget_num_7;
    case 8:
      return R.drawable.qz_widget_num_8;
    case 9:
    }
    return R.drawable.qz_widget_num_9;
  }
}
