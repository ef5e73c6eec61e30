/*
 * Request callback for a WeatherInfo: the response bytes go to WeatherInfo._access$000. A failure
 * code reaches onWeatherFailed with first argument 2, but only when _access$100 returns non-null.
 */
package unnamed;

import com.tencent.zebra.util.WeatherInfo;
import com.tencent.zebra.util.network.JceRequestCallback;

public class WeatherRequestCallback implements JceRequestCallback {
    final WeatherInfo weatherInfo;

    public WeatherRequestCallback(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public void onSuccess(byte[] result) {
        WeatherInfo._access$000(weatherInfo, result);
    }

    public void onFailure(int code) {
        if (WeatherInfo._access$100(weatherInfo) != null)
            WeatherInfo._access$100(weatherInfo).onWeatherFailed(2, code);
    }
}
