package ActionMsg;

/**
 * The body of an action message (a message an app shared, or a tip with an action): its text,
 * the action it starts, the shared app's id and the content the action shows.
 */
public class MsgBody
{
	public String msg;
	public String action;
	public long shareAppID;
	public String actMsgContentValue;
}
