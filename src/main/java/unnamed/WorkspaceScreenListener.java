package unnamed;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;
import com.tencent.mobileqq.widget.Workspace;

/** ForwardSelectionActivity's lists swiped to another screen: the tab follows. */
public class WorkspaceScreenListener implements Workspace.OnScreenChangeListener
{
	final ForwardSelectionActivity activity;

	public WorkspaceScreenListener(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScreenChanged(int screen)
	{
		if (activity.tabWidget != null)
			activity.tabWidget.setCurrentTab(screen);
		activity.onScreenChanged(screen);
	}

	@Override
	public void onScreenChanging(int screen)
	{
	}
}
