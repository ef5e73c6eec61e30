package unnamed;

import android.opengl.GLES20;

/**
 * Uniform handle.
 */
public class UniformHandle extends ShaderHandle
{
	
	/**
	 * Constructor of UniformHandle.
	 * @param varName the name of the variable
	 */
	public UniformHandle(String varName) 
	{
		super(varName);
	}

	/**
	 * @see ShaderHandle#locate(int)
	 */
	@Override
	public void locate(int programId) 
	{
		// GL returns -1 for a name that is not an active uniform, such as an unused listed handle.
		location = GLES20.glGetUniformLocation(programId, varName);
		GlErrorChecker.checkError();
	}
}
