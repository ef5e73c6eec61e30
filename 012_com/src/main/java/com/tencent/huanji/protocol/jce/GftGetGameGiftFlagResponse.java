/*
 * Holds a scene byte at JCE tag 0 and a hasNewGameGift byte at tag 1; writeTo and readFrom use the
 * same tag numbers.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GftGetGameGiftFlagResponse extends JceStruct {
    public byte scene;
    public byte hasNewGameGift;

    public GftGetGameGiftFlagResponse() {
    }

    public GftGetGameGiftFlagResponse(final byte scene, final byte hasNewGameGift) {
        this.scene = scene;
        this.hasNewGameGift = hasNewGameGift;
    }

    @Override
    public void writeTo(final JceOutputStream jceos) {
        jceos.write(this.scene, 0);
        jceos.write(this.hasNewGameGift, 1);
    }

    @Override
    public void readFrom(final JceInputStream jceis) {
        // Both tags are read as required, so a stream missing either one fails to decode.
        this.scene = jceis.read(this.scene, 0, true);
        this.hasNewGameGift = jceis.read(this.hasNewGameGift, 1, true);
    }
}
