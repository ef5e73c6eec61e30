/*
 * Builds the weather detail page and fills it from a WidgetWeatherData. It shows an icon chosen by
 * weather code and time of day, the current temperature drawn as up to three image views (minus
 * sign, tens digit, ones digit), a short weather label, the city, a summary, a PM2.5 line, a
 * forecast list and a background image. createView inflates the layout once and sets inflated, and
 * bindData does nothing before that. The icon and digit lookups come from the cover weather
 * widget's static methods. The background is set directly when the image loader already has it;
 * otherwise it is loaded through an off-screen AsyncImageView whose listener receives this object.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.business.datamodel.WidgetWeatherData;
import com.tencent.component.compound.image.ImageLoader;
import com.syteria.component.util.QZLog;
import com.syteria.widget.AsyncImageView;

import unnamed.WeatherBackgroundImageListener;
import unnamed.WeatherForecastAdapter;
import com.syteria.R;

public class QZoneCoverWidgetDetailWeather extends QZoneCoverWidgetDetail {
    private static final float BACKGROUD_ALPHA_MIN = 0.5F;
    private ImageView weatherIcon;
    private ImageView tempSignIcon;
    private ImageView tempTensIcon;
    private ImageView tempOnesIcon;
    private TextView weatherText;
    private TextView cityText;
    private float cityTextDefaultSize;
    private TextView subText;
    private TextView pm25Text;
    private ListView forecastList;
    /**
     * Public, like backgroundUrl below, and this object is passed to
     * WeatherBackgroundImageListener, so both fields are within that listener's reach.
     */
    public AsyncImageView backgroundImage;
    /**
     * Starts empty and is written only on the uncached path of loadBackground.
     */
    public String backgroundUrl = "";
    /**
     * Off-screen view used only to fetch an uncached background; each such load replaces it with a
     * new one.
     */
    private AsyncImageView asyncBackground;

    public QZoneCoverWidgetDetailWeather(Context context) {
        super(context);
        // Base-class type field, set to 0 here.
        this.type = 0;
    }

    @Override
    public View createView() {
        // Returns null without a Context; otherwise rootView caches the inflated layout, so repeat
        // calls skip the lookups.
        View view;
        if (this.context == null)
            view = null;
        else {
            if (this.rootView != null) {
                view = this.rootView;
            } else {
                this.rootView = LayoutInflater.from(this.context).inflate(R.layout.qz_widget_detail_weather, null);
                this.weatherIcon = ((ImageView) this.rootView.findViewById(R.id.qz_widget_weather_icon));
                this.tempSignIcon = ((ImageView) this.rootView.findViewById(R.id.qz_widget_temp_sign));
                this.tempTensIcon = ((ImageView) this.rootView.findViewById(R.id.qz_widget_temp_tens));
                this.tempOnesIcon = ((ImageView) this.rootView.findViewById(R.id.qz_widget_temp_ones));
                this.backgroundImage = ((AsyncImageView) this.rootView.findViewById(R.id.qz_widget_detail_weather_bg));
                this.weatherText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_weather_text));
                this.cityText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_weather_city));
                // getTextSize returns pixels, which is why bindData restores this value with
                // COMPLEX_UNIT_PX rather than SP.
                this.cityTextDefaultSize = this.cityText.getTextSize();
                this.subText = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_weather_sub));
                this.pm25Text = ((TextView) this.rootView.findViewById(R.id.qz_widget_detail_weather_pm25));
                this.forecastList = ((ListView) this.rootView.findViewById(R.id.qz_widget_detail_weather_forecast));
                // Set after all lookups, so bindData only runs with every field assigned.
                this.inflated = true;
                view = this.rootView;
            }
        }
        return view;
    }

    @Override
    public void bindData(Object obj) {
        // Ignores null, other data types, and calls made before createView has inflated the
        // layout.
        if ((obj != null) && (this.inflated) && ((obj instanceof WidgetWeatherData))) {
            WidgetWeatherData data = (WidgetWeatherData) obj;
            QZLog.i("QZLog", "Watermark \t weather: " + data.weather + ", dayTime: " + data.dayTime + ", tempCurr: " + data.tempCurr + ", pm2.5: " + data.pm25 + ", date: " + data.date + ", city: " + data.city + ", cacheTime: " + data.cacheTime);
            setWeatherIcon(this.weatherIcon, data.weather, data.dayTime);
            setTemperature(this.tempSignIcon, this.tempTensIcon, this.tempOnesIcon, data.tempCurr);
            // str is reused below for the PM2.5 line; here it holds the weather label, or null for
            // codes outside 0 to 9.
            String str = getWeatherText(data.weather);
            setTextOrEmpty(this.weatherText, str);
            // City names longer than three characters get a 20sp size; shorter names get the
            // layout's original size back.
            if ((data.city != null) && (data.city.length() > 3)) {
                this.cityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            } else {
                this.cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.cityTextDefaultSize);
            }
            setTextOrEmpty(this.cityText, data.city);
            setTextOrEmpty(this.subText, data.summary);
            // A pm25 of 35 gives "PM2.5   35", while any negative value passes null to
            // setTextOrEmpty instead of a reading.
            if (data.pm25 >= 0) {
                str = "PM2.5   " + data.pm25;
            } else {
                str = null;
            }
            setTextOrEmpty(this.pm25Text, str);
            // A new adapter is built on every bind and replaces the list's previous one, so the
            // list shows only this bind's forecasts.
            WeatherForecastAdapter adapter = new WeatherForecastAdapter(this, this.context);
            adapter.setForecasts(data.forecastList);
            this.forecastList.setAdapter(adapter);
            // The background is requested before the root view is shown, but an uncached image
            // arrives later through the listener.
            loadBackground(data.bgUrl);
            this.rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles three cases: an empty or null url only logs and leaves the current background, a url
     * for which the ImageLoader already returns a drawable is set straight on the visible view,
     * and any other url is loaded off-screen.
     */
    private void loadBackground(String url) {
        if (TextUtils.isEmpty(url))
            QZLog.i("QZLog", "Watermark \t weather bgUrl is EMPTY!");
        else if (ImageLoader.getInstance(this.context).loadDrawable(url) != null)
            this.backgroundImage.setAsyncImage(url);
        else {
            // not cached yet: load off-screen first, the listener applies it once loaded
            this.backgroundUrl = url;
            this.asyncBackground = new AsyncImageView(this.context);
            WeatherBackgroundImageListener listener = new WeatherBackgroundImageListener(this);
            this.asyncBackground.setAsyncImageListener(listener);
            this.asyncBackground.setAsyncImage(url);
        }
    }

    /**
     * Sizes a digit image. Height always comes from qz_widget_detail_num_height; width comes from
     * the narrower one-digit dimension only for the digit 1 drawable and from the common width
     * otherwise. Missing layout params are created first so the sizes can be written.
     */
    private void setIconSize(int iconId, ImageView imageView) {
        if ((imageView != null) && (this.context != null)) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams == null)
                layoutParams = new ViewGroup.LayoutParams(0, 0);
            layoutParams.height = ((int) this.context.getResources().getDimension(R.dimen.qz_widget_detail_num_height));
            if (iconId == R.drawable.qz_widget_num_1)
                layoutParams.width = ((int) this.context.getResources().getDimension(R.dimen.qz_widget_detail_num_one_width));
            else
                layoutParams.width = ((int) this.context.getResources().getDimension(R.dimen.qz_widget_detail_num_width));
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the icon for a weather code and dayTime, or hides it with INVISIBLE, keeping its
     * space, when the lookup gives no positive resource id; a null view is ignored.
     */
    public final void setWeatherIcon(ImageView imageView, int weather, int dayTime) {
        if (imageView != null) {
            int iconId = QZoneCoverWidgetWeather.getWeatherIconId(weather, dayTime);
            if (iconId > 0) {
                imageView.setImageResource(iconId);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Maps codes 0 to 9 to fixed Chinese labels; any other code leaves text null.
     */
    private String getWeatherText(int weather) {
        String text = null;
        switch (weather) {
            case 0:
                text = "晴";
                break;
            case 1:
                text = "多云";
                break;
            case 2:
                text = "阴";
                break;
            case 3:
                text = "雨";
                break;
            case 4:
                text = "雪";
                break;
            case 5:
                text = "雾";
                break;
            case 6:
                text = "雨夹雪";
                break;
            case 7:
                text = "雷阵雨";
                break;
            case 8:
                text = "沙";
                break;
            case 9:
                text = "风";
                break;
        }
        return text;
    }

    /**
     * Splits the temperature into sign, tens and ones: -7 shows the minus sign, hides the tens
     * view and draws 7, while 23 hides the sign and draws 2 and 3. Hidden views use GONE rather
     * than INVISIBLE, so no gap is left. Nothing happens unless all three views are given.
     */
    public final void setTemperature(ImageView signIcon, ImageView tensIcon, ImageView onesIcon, int temperature) {
        if ((signIcon != null) && (tensIcon != null) && (onesIcon != null)) {
            boolean negative = temperature < 0;
            int absolute = Math.abs(temperature);
            int tens = absolute / 10;
            int ones = absolute % 10;
            if (negative) {
                signIcon.setVisibility(View.VISIBLE);
            } else {
                signIcon.setVisibility(View.GONE);
            }
            int numberIconId;
            // A zero tens digit is never drawn, so single-digit temperatures show only the ones
            // view.
            if (tens > 0) {
                numberIconId = QZoneCoverWidgetWeather.getNumberIconId(tens);
                if (numberIconId > 0) {
                    // Sized before the image is set, since the digit 1 takes a narrower width than
                    // the others.
                    setIconSize(numberIconId, tensIcon);
                    tensIcon.setImageResource(numberIconId);
                    tensIcon.setVisibility(View.VISIBLE);
                } else {
                    tensIcon.setVisibility(View.GONE);
                }
            } else {
                tensIcon.setVisibility(View.GONE);
            }
            // The ones digit is looked up even when it is 0, so 10 draws both a 1 and a 0.
            numberIconId = QZoneCoverWidgetWeather.getNumberIconId(ones);
            if (numberIconId > 0) {
                setIconSize(numberIconId, onesIcon);
                onesIcon.setImageResource(numberIconId);
                onesIcon.setVisibility(View.VISIBLE);
            } else {
                onesIcon.setVisibility(View.GONE);
            }
        }
    }
}
