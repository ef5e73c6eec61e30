/*
 * Runnable that looks up the DoodleManager from ServiceLocator under key 39 and releases it. The
 * outer EditVideoDoodle reference is stored but is not used by run.
 */
package dov.com.tencent.biz.qqstory.takevideo;

import unnamed.DoodleManager;
import dov.com.tencent.biz.qqstory.takevideo.EditVideoDoodle;
import unnamed.ServiceLocator;

public class EditVideoDoodle$5
    implements Runnable
{

    final EditVideoDoodle this$0;

    @Override
    public void run()
    {
        ((DoodleManager)ServiceLocator.getService(39)).release();
    }

    public EditVideoDoodle$5(EditVideoDoodle editVideoDoodle)
    {
        this$0 = editVideoDoodle;
    }
}
