/*
 * Shader attribute handle that looks up its attribute's location in a linked program and checks
 * for a GL error afterwards.
 */
package unnamed;

import android.opengl.GLES20;

import com.tencent.av.opengl.glrenderer.GLES20Canvas;

public class AttribVariable extends ProgramVariable {
    public AttribVariable(String name) {
        super(name);
    }

    @Override
    public void bind(int program) {
        // Gives -1 when the name is not an active attribute of the program, and that value is
        // stored as it is.
        location = GLES20.glGetAttribLocation(program, name);
        GLES20Canvas.checkError();
    }
}
