/*
 * Runnable that saves the engine's switch table and then sets the static initialized flag, so the
 * flag turns true only after the save call returns.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;

public class BussinessEngineStarter implements Runnable {

    final BussinessEngine engine;

    public BussinessEngineStarter(BussinessEngine spBussinessEngine) {

        this.engine = spBussinessEngine;
    }

    @Override
    public void run() {
        BussinessEngine.saveSwitchTableOf(engine);
        BussinessEngine.initialized = true;
    }

}
