/*
 * Turns vertical-video UI events into playback reports: at construction it registers for events
 * 10, 12 and 14 from the "VerticalVideo" source and forwards each one to the VerticalVideoReport
 * singleton. recycle removes the registration and calls the report's onDestroy.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.IObserver;
import com.syteria.commoncode.module.verticalvideo.VerticalVideoLayerAdapter;
import com.syteria.commoncode.module.verticalvideo.VerticalVideoLayerFragment;
import com.syteria.commoncode.module.verticalvideo.baseUI.IRecycleable;
import com.syteria.commoncode.module.verticalvideo.utils.VerticalVideoReport;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;

public class ReporterPresenter implements IObserver.main, IRecycleable
{
    VerticalVideoLayerFragment mFragment;
    private static final String LOG_TAG = "ReporterPresenter";

    public ReporterPresenter(VerticalVideoLayerFragment fragment)
    {
        mFragment = fragment;
        EventCenter.getInstance().addUIObserver(this, "VerticalVideo", new int[]{10, 12, 14});
    }

    @Override
    public void onEventUIThread(Event event)
    {
        // Ignores events from any other source, even though registration already names this
        // source.
        if (event == null || !event.source.getName().equals("VerticalVideo"))
        {
            return;
        }
        switch (event.what)
        {
            case 10:
            {
                // params is the adapter position; if the fragment, its presenter or the adapter is
                // missing, data stays null and is still passed to the report before the play
                // report is sent.
                if (event.params != null && event.params instanceof Integer)
                {
                    int pos = (Integer) event.params;
                    VerticalVideoLayerAdapter adapter = null;
                    if (mFragment != null && mFragment.getFragmentPresenter() != null)
                    {
                        adapter = mFragment.getFragmentPresenter().getAdapter();
                    }

                    VideoRecommendInfo data = null;
                    if (adapter != null)
                    {
                        data = adapter.getRecommendInfo(pos);
                    }

                    VerticalVideoReport.getInstance().setVideoStartInfo(data);
                    VerticalVideoReport.getInstance().weishiFeedPlayReport();
                }
            }
            break;
            case 12:
                // Expects an Object[] with a Float at index 1 and a Long at index 3; any other
                // shape makes these casts throw.
                Object[] objs = (Object[]) event.params;
                float playedRatio = (float) objs[1];
                long totalTime = (long) objs[3];
                VerticalVideoReport.getInstance().setVideoProgress(playedRatio, totalTime);
                break;
            case 14:
                // Event 14 sends a fixed report with the arguments "3", "1" and "".
                VerticalVideoReport.getInstance().weishiDCReport("3", "1", "");
                break;
        }
    }

    @Override
    public void recycle()
    {
        EventCenter.getInstance().removeObserver(this);
        VerticalVideoReport.getInstance().onDestroy();
    }
}
