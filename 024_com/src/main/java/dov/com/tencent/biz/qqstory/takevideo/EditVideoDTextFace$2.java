/*
 * Runnable that sets the captured DoodleLayout's mode to 0 with a false flag when it runs. The
 * outer EditVideoDTextFace reference is stored in the constructor but is never read by run.
 */
package dov.com.tencent.biz.qqstory.takevideo;

import dov.com.tencent.biz.qqstory.takevideo.doodle.ui.doodle.DoodleLayout;

import dov.com.tencent.biz.qqstory.takevideo.EditVideoDTextFace;

public class EditVideoDTextFace$2
    implements Runnable
{

    final EditVideoDTextFace this$0;
    final DoodleLayout val$doodleLayout;

    @Override
    public void run()
    {
        val$doodleLayout.setMode(0, Boolean.valueOf(false));
    }

    public EditVideoDTextFace$2(EditVideoDTextFace editVideoDTextFace, DoodleLayout doodleLayout)
    {
        this$0 = editVideoDTextFace;
        val$doodleLayout = doodleLayout;
    }
}
