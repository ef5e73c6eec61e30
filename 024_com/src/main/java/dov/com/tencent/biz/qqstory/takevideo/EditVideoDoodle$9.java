/*
 * Runnable that acts on the outer editor's mode: mode 2 pauses the doodle layout, mode 3 resumes
 * it, and any other mode does neither. In every case the mode is then set to 1, so a second run
 * does nothing.
 */
package dov.com.tencent.biz.qqstory.takevideo;

import dov.com.tencent.biz.qqstory.takevideo.EditVideoDoodle;

public class EditVideoDoodle$9
    implements Runnable
{

    final EditVideoDoodle this$0;

    @Override
    public void run()
    {
        if (this$0.mode == 2)
            this$0.doodleLayout.pause();
        else
        if (this$0.mode == 3)
            this$0.doodleLayout.resume();
        this$0.mode = 1;
    }

    public EditVideoDoodle$9(EditVideoDoodle editVideoDoodle)
    {
        this$0 = editVideoDoodle;

    }
}
