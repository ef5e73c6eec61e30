/*
 * LoadTroopDataTask posts this task so that the looked-up name, possibly null, is set on
 * memberNameView on the UI thread.
 */
package unnamed;

class SetMemberNameTask
    implements Runnable
{
    final LoadTroopDataTask parent;
    final String name;

    SetMemberNameTask(
        LoadTroopDataTask task, String str)
    {
        super();
        parent = task;
        name = str;
    }

    public void run()
    {
        parent.activity.memberNameView.setText(name);
    }
}
