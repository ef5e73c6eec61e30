/*
 * Links a combo count to the animation Resource shown for it, encoded as JCE tags 0 and 1.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ComboAnimation extends JceStruct {

    /**
     * Template telling the reader to decode tag 1 as a Resource struct.
     */
    static Resource cache_animation = new Resource();
    public int combo_num = 0;
    public Resource animation = null;

    public ComboAnimation() {
    }

    public void writeTo(JceOutputStream _os) {
        // combo_num is always written, and the animation only when it is non-null.
        _os.write(this.combo_num, 0);
        if (this.animation != null) {
            _os.write(this.animation, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.combo_num = _is.read(this.combo_num, 0, false);
        this.animation = (Resource)_is.read(cache_animation, 1, false);
    }
}
