// Stands in for the platform's inter-process call library (eipc): told of links coming and going.
package eipc;

/** Told when a process's link to the server is made or lost. */
public interface EIPCOnGetConnectionListener {
	void onConnectBind(String processName);

	void onConnectUnbind(String processName);
}
