/*
 * Builds a texture program whose fragment shader works on a grid twice the size given by fWidth
 * and fHeight. On a checkerboard of that grid it replaces the sampled r value with an
 * edge-directed estimate. QQAV_Calc23Points2 reads sixteen r samples in a diamond around the
 * fragment and sums horizontal differences into d1 and vertical ones into d2. It then returns a
 * vertical four-tap estimate, a horizontal one or a blend of the two. main keeps g and b from a
 * plain sample, multiplies the rgb result extended with 1.0 by colorMat, and forces alpha to 1.
 */
package unnamed;

import com.tencent.av.opengl.program.TextureProgram;

// 根据像素四周点在两个方向上的梯度选择插值方向，对 r 分量做方向插值，再经 colorMat 转换输出颜色
public class DirectionalFilterProgram extends TextureProgram
{
	/**
	 * The vertex shader adds 0.5 to x and y of aPosition before applying uTextureMatrix. It copies
	 * fWidth and fHeight into varyings, so the fragment stage reads the size as srcWidth and
	 * srcHeight. GLSL fills colorMat column by column. Data.r therefore adds with weight 1 to each
	 * of r, g and b, Data.g and Data.b use the second and third columns, and the fourth column
	 * adds fixed offsets. The handle list holds the same twelve names, in the same order, as the
	 * one in PackedYuvProgram.
	 */
	public DirectionalFilterProgram()
	{
		// Sample offsets are divided by twice the width and height, so one unit is one step of the
		// doubled grid. The constant added to d1 and d2 keeps both above zero, so each weight
		// 1/(1+d^4) lies in (0,1] and the blend in v3 never divides by zero. Example: d1 = 0.5 and
		// d2 = 0.3 give 0.5 > 0.345, which selects index 1 and returns the vertical taps 0, 4, 11
		// and 15. d1 = 0.3 and d2 = 0.32 pass neither test, so v3 is used. The step products turn
		// on exactly one flag for index 1, 2 or 3, and the taps -1/16, 9/16, 9/16, -1/16 sum to 1.
		super(
			"uniform mat4 uMatrix;"+
			"uniform mat4 uTextureMatrix;"+
			"attribute vec2 aPosition;"+
		    "uniform  float fWidth;" + 
		    "uniform  float fHeight;" + 			
			"varying  vec2 vTextureCoord  ;"+
		    "varying  float srcWidth;" + 
		    "varying  float srcHeight;" + 
			"void main(){"+
			"  vec4 pos = vec4(aPosition, 0.0, 1.0);"+
			"  gl_Position = uMatrix * pos;"+
			"  vec2 inputTextureCoordinate = (uTextureMatrix * (pos+vec4(0.5,0.5,0.0,0.0))).xy;"+
			"  vTextureCoord = inputTextureCoordinate.xy;" +
			"  srcWidth = fWidth;" + 
			"  srcHeight = fHeight;" + 			
			"}" 
			,
			"precision mediump float;"+
		    "varying  vec2 vTextureCoord  ;"+
		    "varying  float srcWidth;" + 
		    "varying  float srcHeight;" + 
			"uniform sampler2D uTextureSampler0;"+
		    "const float k = 4.0;"+
		    "const float THRESHOLD = 1.15;"+
		    "const float EPSION = 0.8; " +
		    "const float QQAV_A1 = 0.00392156862745098;"+
			"const  mat4 colorMat=mat4("+
			"1.0,1.0,1.0,0.0, "+ 
			" 0.00093,-0.3437,1.77216,0.0, "+
			" 1.401687,-0.71417,0.00099,0.0, "+
			"-0.7011,0.525,-0.8828,0.0);"+

		    "float QQAV_Calc23Points2(sampler2D SamplerA, vec2 TexCoord){" + 
		    "    vec2 coordinates[16];" + 
		    "    float aroundPoints[16];" + 
		    "    float t1,t2,t3;" + 
		    "    float d1,d2;" + 
		    "    coordinates[0] = vec2(0.0, -3.0);" +
		    "    coordinates[1] = vec2(-1.0, -2.0);"+
		    "    coordinates[2] = vec2(1.0, -2.0);" +
		    "    coordinates[3] = vec2(-2.0, -1.0);" +
		    "    coordinates[4] = vec2(0.0, -1.0);" +
		    "    coordinates[5] = vec2(2.0, -1.0);" +
		    "    coordinates[6] = vec2(-3.0, 0.0);" +
		    "    coordinates[7] = vec2(-1.0, 0.0);" +
		    "    coordinates[8] = vec2(1.0, 0.0);" +
		    "    coordinates[9] = vec2(3.0, 0.0);" +
		    "    coordinates[10] = vec2(-2.0, 1.0);"   +
		    "    coordinates[11] = vec2(0.0, 1.0);" +
		    "    coordinates[12] = vec2(2.0, 1.0);" +
		    "    coordinates[13] = vec2(-1.0, 2.0);"    +
		    "    coordinates[14] = vec2(1.0, 2.0);" +
		    "    coordinates[15] = vec2(0.0, 3.0);" +
		    "    for(int index = 0; index < 16; ++index)" + 
		    "    {" + 
		    "        aroundPoints[index] = texture2D(SamplerA, TexCoord + vec2((coordinates[index].x)/(srcWidth*2.0),(coordinates[index].y)/(srcHeight*2.0))).r;" + 
		    "    }" + 
		    "    t1 = abs(aroundPoints[1] - aroundPoints[2]) + abs(aroundPoints[7] - aroundPoints[8]) + abs(aroundPoints[13] - aroundPoints[14]);" + 
		    "    t2 = abs(aroundPoints[3] - aroundPoints[4]) + abs(aroundPoints[4] - aroundPoints[5]);" +
		    "    t3 = abs(aroundPoints[10] - aroundPoints[11]) + abs(aroundPoints[11] - aroundPoints[12]);" +
		    "    d1 = QQAV_A1 + t1 + t2 + t3;"  +
		    "    t1 = abs(aroundPoints[3] - aroundPoints[10]) + abs(aroundPoints[4] - aroundPoints[11]) + abs(aroundPoints[5] - aroundPoints[12]);" + 
		    "    t2 = abs(aroundPoints[1] - aroundPoints[7]) + abs(aroundPoints[7] - aroundPoints[13]);"+
		    "    t3 = abs(aroundPoints[2] - aroundPoints[8]) + abs(aroundPoints[8] - aroundPoints[14]);"+
		    "    d2 = QQAV_A1 + t1 + t2 + t3;"+

		    "    float weight1, weight2;"+
		    "    int directionIndex = 3;" +
		    "    weight1 = 1.0/(1.0 + pow(d1, k));" +
		    "    weight2 = 1.0/(1.0 + pow(d2, k));" +
		    "    if( d1 > d2 * THRESHOLD)"+
		    "    {"+
		    "        directionIndex = 1;"+
		    "    }"+
		    "    else if(d2  > d1*THRESHOLD)"+
		    "    {"+
		    "        directionIndex = 2;"+
		    "    }"+
		    "    float v1, v2;"+
		    "    v1 = -1.0/16.0*aroundPoints[6] + 9.0/16.0*aroundPoints[7] + 9.0/16.0*aroundPoints[8] - 1.0/16.0*aroundPoints[9];" + 
		    "    v2 = -1.0/16.0*aroundPoints[0] + 9.0/16.0*aroundPoints[4] + 9.0/16.0*aroundPoints[11] - 1.0/16.0*aroundPoints[15];" + 
		    "    float flag1, flag2, flag3;"+
		    "    float v3 = (weight1*v1 + weight2*v2)/(weight1 + weight2);" + 
		    "    flag1 = step(0.5,float(directionIndex))*step(float(directionIndex),1.5);" + 
		    "    flag2 = step(1.5,float(directionIndex))*step(float(directionIndex),2.5);" + 
		    "    flag3 = step(2.5,float(directionIndex))*step(float(directionIndex),3.5);" + 
		    "    return (v2*flag1 + v1*flag2 + v3*flag3);" + 
		    "}"+
		    "void main(){"+
		    "      float fX = vTextureCoord.x  * srcWidth*2.0;" + 
		    "      float fY = vTextureCoord.y  * srcHeight*2.0;" + 
		    "      vec3 Data = vec3(1.0,1.0,1.0);"+
		    "{ " + 
		    "\t\tif((mod(fX, 2.0) <= EPSION && mod(fY, 2.0) > EPSION) || mod(fX, 2.0) > EPSION && mod(fY, 2.0) <= EPSION)"+
		    "\t\t{"+
		    "\t\t\tData   = texture2D(uTextureSampler0,         vTextureCoord).rgb;" + 	
		    "          Data.r = QQAV_Calc23Points2(uTextureSampler0,vTextureCoord);"+
		    "\t\t}" +
		    "\t\telse" +
		    "\t\t{" +
		    "\t\t\tData = texture2D(uTextureSampler0,vTextureCoord).rgb;" + 
		    "\t\t}"+
		    "}" +
			"\t\tgl_FragColor = colorMat * vec4(Data, 1.0);"+
			"\t\tgl_FragColor.a=1.0;}",
			
			
			new ShaderHandle[]{
		               new AttributeHandle("aPosition"),
		               new UniformHandle("uMatrix"),
		               new UniformHandle("uAlpha"),
					   new UniformHandle("uTextureMatrix"),
		               new UniformHandle("uTextureSampler0"),
		               new UniformHandle("uTextureSampler1"),
					   new UniformHandle("uTextureSampler2"),
					   new UniformHandle("fWidth"),
					   new UniformHandle("fHeight"),
					   new UniformHandle("colorMat"),
					   new UniformHandle("yuvFormat"),
					   new UniformHandle("leavel"),
		              }, false) ;
		
	
	}
}
