package unnamed;

import android.view.View;

import com.tencent.qqreadinjoy.kandian.LinePagerIndicator;

/**
 * A tap on the channel bar's page line moves the line on by one page.
 */
public class IndicatorClickListener implements View.OnClickListener {
	final LinePagerIndicator indicator;

	public IndicatorClickListener(LinePagerIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View view) {
		LinePagerIndicator.offsetIndicatorLocation(this.indicator, 1.0F);
		this.indicator.invalidate();
	}
}
