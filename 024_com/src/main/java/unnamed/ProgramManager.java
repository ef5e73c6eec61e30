/*
 * Caches one TextureProgram per format code and calling thread in a static map, with every access
 * synchronized on the class. getProgram binds a cached program with glUseProgram and builds a new
 * one when none is cached or binding reports a GL error. clear only drops the map entries.
 */
package unnamed;

import android.opengl.GLES20;

import com.tencent.av.opengl.program.TextureProgram;
import com.tencent.av.opengl.program.YUVTextureAliasingProgram;
import com.tencent.av.opengl.program.YUVTextureProgram;

import java.util.HashMap;
import java.util.Map;

public class ProgramManager
{
	static Map<String, TextureProgram> programs = new HashMap<String, TextureProgram>();

	public synchronized static void clear()
	{
		programs.clear();
	}

	public synchronized static TextureProgram getProgram(int yuvFormat)
	{
		TextureProgram program = null;
		boolean bNeedCreate = false;
		// programs are cached per format and per thread
		String key = yuvFormat + "_" + Thread.currentThread().getId();
		program = programs.get(key);
		bNeedCreate = program == null;

		if (bNeedCreate == false)
		{
			GLES20.glUseProgram(program.getProgramId());
			// A nonzero error code from binding the cached id marks that program unusable, so a
			// new instance replaces it under the same key.
			if (GlErrorChecker.checkError() != 0)
			{
				bNeedCreate = true;
			}
		}

		if (bNeedCreate)
		{
			// Format code 4 and any other unlisted value get the plain TextureProgram.
			switch (yuvFormat)
			{
				case 1:
					program = new YUVTextureProgram();
					break;
				case 2:
					program = new YUVTextureAliasingProgram();
					break;
				case 3:
					program = new DirectionalFilterProgram();
					break;
				case 5:
					program = new SpecialTextureProgram();
					break;
				case 6:
					program = new PackedYuvProgram();
					break;
				default:
					program = new TextureProgram();
					break;
			}
			programs.put(key, program);
		}
		return program;
	}
}
