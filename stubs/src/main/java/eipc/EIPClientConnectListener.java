// Stands in for the platform's inter-process call library (eipc): told how a connect went.
package eipc;

/** Told whether a client's connect to the main process's server went through. */
public interface EIPClientConnectListener {
	void connectSuccess();

	void connectFailed();
}
