/*
 * Runnable that hands the stored engine and caller to STEngine.dispatchCaller, so the dispatch
 * runs on whatever thread executes it.
 */
package unnamed;

import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.st.STEngine;

public class STEngineRunner implements Runnable {

	final STEngine engine;
	final CallbackHelper$Caller caller;

	public STEngineRunner(STEngine engine, CallbackHelper$Caller caller) {
		this.engine = engine;
		this.caller = caller;
	}

	@Override
	public void run() {
		STEngine.dispatchCaller(this.engine, this.caller);
	}
}
