/*
 * Callback given to Ticket.processCommand that reports start, command and response pairs, errors,
 * success and interrupts.
 */
package com.tornero;

public interface VCallback {
	public void onStart();
	public void onCmd(byte[] command, byte[] response);
	public void onError(int state);
	public void onSuccess(byte[] initData, byte[] userCard);
	public void onInterrupt();
}
