/*
 * On every click, hides the answer screen's soft keyboard and then calls submit, with no checks
 * here.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.album.HomePageAnswerActivity;

public class SubmitClickListener implements View.OnClickListener
{

	public SubmitClickListener(HomePageAnswerActivity activity) {
		this.activity = activity;
	}

	final HomePageAnswerActivity activity;
	public void onClick(View v) 
	{
		activity.hideSoftInput();
		activity.submit();
	}



}
