package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syteria.component.util.QZLog;
import com.syteria.ui.cover.QZoneCoverWidgetDetailWeather;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;
import com.tencent.mobileqq.R;

public class WeatherBackgroundImageListener implements AsyncImageable$AsyncImageListener
{
	final QZoneCoverWidgetDetailWeather weather;

	public WeatherBackgroundImageListener(QZoneCoverWidgetDetailWeather weather1)
	{
		weather = weather1;
	}

	@Override
	public void onImageStarted(AsyncImageable iv)
	{

	}

	@Override
	public void onImageLoaded(AsyncImageable iv)
	{
		// The image set is always the widget's current backgroundUrl, read when this callback
		// fires, and nothing taken from iv.
		weather.backgroundImage.setAsyncImage(weather.backgroundUrl);
		Animation animation = AnimationUtils.loadAnimation(weather.context, R.anim.fade_in);
		weather.backgroundImage.startAnimation(animation);
	}

	@Override
	public void onImageProgress(AsyncImageable iv, float progress)
	{

	}

	@Override
	public void onImageFailed(AsyncImageable iv)
	{
		QZLog.i("QZLog", "Watermark \t weather load bgUrl failed: " + weather.backgroundUrl);
	}
}
