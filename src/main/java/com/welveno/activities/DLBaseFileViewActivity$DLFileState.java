package com.welveno.activities;

/** The transfer state of the file DLBaseFileViewActivity shows. */
public enum DLBaseFileViewActivity$DLFileState {
	FILECOMING, SENDING, SENDFAILED, RECVING, RECVFAILED, DONE
}
