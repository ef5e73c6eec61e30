package unnamed;

/**
 * Answer to a dialog that asks before a transfer over the mobile network (flow) starts.
 */
public interface FlowConfirmCallback
{
	/** The user agreed: the transfer goes ahead. */
	void onConfirm();

	/** The user declined. */
	void onCancel();
}
