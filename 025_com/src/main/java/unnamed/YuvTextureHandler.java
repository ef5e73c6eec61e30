/*
 * Handler bound to the given looper that turns messages into calls on the texture's render
 * listener, so the listener callbacks run on that looper's thread. Codes 0, 1 and 2 call the
 * frame, flush and reset callbacks. Code 3 parses the string in msg.obj, reads width, height and
 * angle from it and reports them. Each case does nothing when no listener is set, and any other
 * code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.av.opengl.GlStringParser;
import com.tencent.av.opengl.texture.YUVTexture;

public class YuvTextureHandler extends Handler {
    final YUVTexture texture;

    public YuvTextureHandler(YUVTexture yuvTexture, Looper looper) {
        super(looper);
        texture = yuvTexture;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (YUVTexture.getRenderListener(YuvTextureHandler.this.texture) != null) YUVTexture
                        .getRenderListener(YuvTextureHandler.this.texture).onRenderFrame();
                break;
            case 1:
                if (YUVTexture.getRenderListener(YuvTextureHandler.this.texture) != null) YUVTexture
                        .getRenderListener(YuvTextureHandler.this.texture).onRenderFlush();
                break;
            case 2:
                if (YUVTexture.getRenderListener(YuvTextureHandler.this.texture) != null) YUVTexture
                        .getRenderListener(YuvTextureHandler.this.texture).onRenderReset();
                break;
            case 3:
                if (YUVTexture.getRenderListener(YuvTextureHandler.this.texture) != null) {
                    // The parser is created on the first info message with '=' and ';' as its
                    // separators, then stored on the texture and reused for later messages.
                    if (YUVTexture.getParser(YuvTextureHandler.this.texture) == null) {
                        YUVTexture.setParser(texture, new GlStringParser('=', ';'));
                    }
                    // msg.obj must be a String, since any other object makes this cast throw.
                    String tag = (String) msg.obj;
                    YUVTexture.getParser(texture).parse(tag);
                    int width = YUVTexture.getParser(texture).getInt("width");
                    int height = YUVTexture.getParser(texture).getInt("height");
                    int degree = YUVTexture.getParser(texture).getInt("angle");
                    YUVTexture.getRenderListener(texture).onRenderInfoNotify(width, height, degree);
                }

        }
    }
}
