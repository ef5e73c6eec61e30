/*
 * Callback contract through which network operations report results, decoded response structs and
 * file progress.
 */
package cs.httpeng;

import android.os.Bundle;

import com.qq.taf.jce.JceStruct;

public interface InetCallback {
    public void netCallback(int op, Bundle data);
    public void netCallback(int op, JceStruct rsp, Bundle data);
    public void netFileProg(int op, int read_len, int total_len);
}
