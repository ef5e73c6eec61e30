package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mobileqq.activity.NearPeopleActivity;

/** The button of the first-visit guide: the guide goes, the list and the title's icons come back. */
public class GuideButtonClickListener implements View.OnClickListener
{
	final NearPeopleActivity activity;
	final View listContainer;
	final Drawable[] titleDrawables;
	final LinearLayout rootLayout;
	final View guideView;

	public GuideButtonClickListener(NearPeopleActivity activity, View listContainer, Drawable[] titleDrawables, LinearLayout rootLayout, View guideView)
	{
		this.activity = activity;
		this.listContainer = listContainer;
		this.titleDrawables = titleDrawables;
		this.rootLayout = rootLayout;
		this.guideView = guideView;
	}

	@Override
	public void onClick(View view)
	{
		this.rootLayout.removeView(this.guideView);
		this.listContainer.setVisibility(View.VISIBLE);
		this.activity.centerView.setCompoundDrawables(this.titleDrawables[0], this.titleDrawables[1], this.titleDrawables[2], this.titleDrawables[3]);
		this.activity.rightViewImg.setVisibility(View.VISIBLE);
	}
}
