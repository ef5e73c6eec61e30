/*
 * Draws a YUV video frame, sending it through a framebuffer texture when a config allows it and
 * the frame is small next to the canvas, and otherwise falling back to the plain YUV path. The
 * config is read once into static fields that every instance shares, and b_2 clears the loaded
 * flag so the next draw reads it again.
 */
package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.opengl.texture;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.av.opengl.config.RendererConfig;
import com.tencent.av.opengl.glrenderer.GLCanvas;
import com.tencent.av.opengl.glrenderer.GLES20Canvas;
import com.tencent.av.opengl.program.TextureProgramFactory;
import com.tencent.av.opengl.shader.ShaderParameter;
import com.tencent.av.opengl.texture.FrameBufferCenterTexture;
import com.tencent.av.opengl.texture.YUVTexture;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.ui.GLVideoView;
import com.tencent.mobileqq.utils.DeviceInfoUtil;

public class YuvFboTexture extends YUVTexture {
	public static int maxWidth = 480;
	
	private static boolean initialized = false;
	private static String deviceVersion;
	private static String minVersion;
	private static int scaleMode = 1;
	private static boolean versionSupported = false;
	private GLVideoView videoView;
	private FrameBufferCenterTexture fboTexture;
	private Context context;	
	
	private static void loadConfig(Context context)
	{
		// The flag is set before parsing, so a failed or unsupported result is not retried until
		// b_2 resets it.
		if( !initialized )
		{
			initialized = true;
			
			
			if( deviceVersion == null )
			{
				deviceVersion = DeviceInfoUtil.d();
			}
			
			RendererConfig config = RendererConfig.a();
			versionSupported = false;
			if( config != null && config.a == 1 )
			{
				maxWidth = config.b;
				scaleMode = config.c;
				minVersion = config.a_2;
				
				try
				{					

					
					// With either version empty, versionSupported stays false.
					if( TextUtils.isEmpty(minVersion) || TextUtils.isEmpty(deviceVersion) )
						return ;					
					String verMinStr[] = minVersion.split("\\.");
					String verPhoneStr[] = deviceVersion.split("\\.");
					// Compares up to three numeric parts: min "4.1.0" and device "4.2" give true
					// at i=1, but device "4.1" stops after two parts and stays false.
					for(int i = 0; i < 3 && i < verMinStr.length && i < verPhoneStr.length; i++ )
					{
						if( Integer.valueOf(verPhoneStr[i]) > Integer.valueOf(verMinStr[i]) )
						{
							versionSupported = true;
							return ;
						}
						else if(Integer.valueOf(verPhoneStr[i]) < Integer.valueOf(verMinStr[i]) )
						{
							versionSupported = false;
							return ;
						}
						else
						{
							if( i == 2 )
								versionSupported = true;
						}
					}
				}
				catch (Exception e)
				{
									
				}
			}
		}
	}
	
	public YuvFboTexture(Context context, GLVideoView view, String id) 
	{
		super(context, id);
		videoView = view;
		this.context = context;
	}
	
	@Override
	public void b_2()
	{
		super.b_2();
		if( fboTexture != null )
			fboTexture.a();
		
		initialized = false;
	}
	
	@Override
	public ShaderParameter[] a_2(GLCanvas canvas)
	{
		//找到较长的一边。
		int maxSide = a() > b() ? a(): b(); 
		
		loadConfig(context);
		
		// The threshold uses integer division, so c()=1080 gives 720, and the image width must be
		// nonzero and under the longer side.
		boolean useFBO = versionSupported && this.getImgWidth() <= maxWidth && 
				maxSide > ((GLES20Canvas)canvas).c()/3*2 &&
				this.getImgWidth() < maxSide && 
				this.getImgWidth() != 0 && 
				((GLView) videoView).a().size() == 0;
		useFBO = useFBO && VideoController.a_4().a_8().i == 2;
		
		
		if (useFBO)
		{
			if (fboTexture == null)
				fboTexture = FrameBufferCenterTexture.a();

			super.a(canvas);
			// The framebuffer is drawn only when the planes exist, but program 0 is returned
			// either way.
			if (super.a() != null )
			{
				fboTexture.a(canvas, this.getImgWidth(), this.getImgHeight(),
						((GLES20Canvas) canvas).c(),
						((GLES20Canvas) canvas).d(), a()[0], a()[1], a()[2],
						this.connectState, this.cameraId, scaleMode);
			}

			return TextureProgramFactory.a(0).a();
		}
		
		return super.a_2(canvas);
	}

}
