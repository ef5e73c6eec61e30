/*
 * Contract shared by the create-AP and same-network states. canProceed, requiresSetup and process
 * take the previous state's number and uin, process returns a code, and onStateExit ends the
 * state.
 */
package unnamed;

public interface NetworkState2 {
	public boolean canProceed(int previous, String prevUin, boolean platExists);
	public boolean requiresSetup(int previous);	
	public int process(boolean bInUin, int previous, String prevUin, boolean prevNeedsSetup);	
	
	public boolean matchesUin(String uin);
		
	public String getStateName();
	public int getErrorCode(boolean bExists);
	public boolean isWaiting();
	public boolean isFinished();
	
	public String getDetail();
	public String toString();
	
	public void onStateExit(boolean completed, String info);
}
