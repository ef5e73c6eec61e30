package com.tencent.sc.wup;

import java.util.ArrayList;

/** Told UtilsWUP's answers: the top software list, or one cms list of a type (null when the request failed). */
public interface wupListener {
	void onSoftwaresOnTop(ArrayList softwares);

	void onCooperateCms(ArrayList cmsList, int cmsType);
}
