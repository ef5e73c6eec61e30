/*
 * Builds a texture program that turns an RGBA texture into packed YUV, with each output fragment
 * carrying four values in r, g, b and a. The fragment shader tests the V range first, then U, then
 * Y, so a coordinate exactly on 5/6 goes to V and one exactly on 4/6 goes to U. Fragments with y
 * above 1 or x outside [0,1] get opaque blue. Every value is the dot product of a sampled rgb with
 * one coefficient row plus that plane's entry in offset: 0 for Y and 0.5 for U and V. fWidth and
 * fHeight convert coordinates to source pixels and back.
 */
package unnamed;

import com.tencent.av.opengl.program.TextureProgram;

// 将 rgba 纹理编码为打包的 yuv420 数据：横坐标 0~4/6 为 Y，4/6~5/6 为 U，5/6~1 为 V
public class PackedYuvProgram extends TextureProgram
{
	/**
	 * In the Y branch, x is scaled by 1.5 so that [0, 4/6] spans the full source width. Adding 0.5
	 * before truncation picks a pixel, and the four values come from that pixel and the three
	 * below it in y. Example with fWidth 8 and fHeight 16: coordinate (0.5, 0.25) gives x 0.75,
	 * basePos1 (6.5, 4.5) and basePos (6, 4). It then samples rows 4, 3, 2 and 1 of column 6, that
	 * is, coordinates (0.75, 0.25) down to (0.75, 0.0625).
	 */
	public PackedYuvProgram()
	{
		// The U and V branches swap the two halves of y, then fold it into [0, 0.5], with
		// newOffset 2 when y started in [0.5, 1). x is scaled by 1.5 and shifted by 1.0 for U or
		// 1.25 for V so each band starts at 0, and the truncated pixel is multiplied by (4, 2).
		// Example with size (8, 16): U at (0.75, 0.2) gives y 0.7 then 0.2, x 0.125, pixel (1, 3),
		// basePos (4, 6) and rows 6, 4, 2, 0. At (0.75, 0.7) the basePos x becomes 2 instead. A
		// starting y of 0 or 1 ends at 0.5 and is not folded.
		super(
			"uniform  mat4   uMatrix;\n"+
			"uniform  mat4 uTextureMatrix;\n" +
			"attribute vec2  aPosition ;\n" +
			"varying vec2 vTextureCoord;\n" + 
			"void main(void)\n" + 
			"{\n" + 
				"vec4 pos = vec4(aPosition, 0.0, 1.0);\n" + 
				" gl_Position = uMatrix * pos;\n" + 
		     " vTextureCoord = (uTextureMatrix * (pos+vec4(0.5,0.5,0.0,0.0))).xy;\n" +	
			"}\n" ,


			"#ifdef GL_ES\n"+
"precision highp float;\n"+
"#endif\n"+
"varying vec2 vTextureCoord;\t\t\t\t//vTextureCoord;\n"+
"uniform sampler2D uTextureSampler0;\t\t\t// 原始纹理 rgba\n"+
"uniform float fWidth;\t\t\t// 纹理宽 短边\n"+
"uniform float fHeight;\t\t\t// 纹理高 长边\n"+
"\n"+
"void main() {\n"+
"\n"+
"  vec2 samplingPos =vec2(0.0,0.0);\n"+
"\tvec4 texel=vec4(0.0,0.0,0.0,0.0);\n"+
"\t\n"+
"\tvec3 offset = vec3(0.0, 0.5, 0.5);\n"+
"\t//颜色系数矩阵\n"+
"\tvec3 ycoeff = vec3(0.2990, 0.5870, 0.1140);\n"+
"\tvec3 ucoeff = vec3(-0.1687,-0.3313, 0.5);\n"+
"\tvec3 vcoeff = vec3(0.5,-0.4187,-0.0813);\n"+
"\n"+
"\tvec2 nowTxtPos = vTextureCoord;\n"+
"\tvec2 size = vec2(fWidth, fHeight);\n"+
"\n"+
"\tvec2 yScale = vec2(1,1);\n"+
"\tvec2 uvScale = vec2(4,2);\n"+
"\tvec2 hehe =vec2(0.5,0.5);\n"+
"\n"+
"/*\n"+
"    顶点旋转后，纹理坐标原点变为右下角，x轴向上，y轴向左\n"+
"\trbg纹理大小为 w*h， fbo 纹理大小为 (w/4)*(h*3/2)\n"+
"    fbo中yuv420数据保存在纹理左侧1/4处，从上到下为 V ,U，Y\n"+
"    V占用空间为w/4 * h/4,U占用空间为w/4 * h/4, Y占用空间为w/4 * h\n"+
"\n"+
"*/\n"+
"\tif(nowTxtPos.y <=1.0 &&  nowTxtPos.x <= 1.0 && nowTxtPos.x >= 0.8333333333333333)//采集V   纵轴 5/6 到1\n"+
"\t{\n"+
"        if(nowTxtPos.y < 0.5){//先写第二行，再写第一行，glreadPixel是从下往上反着读的\n"+
"             nowTxtPos.y += 0.5;\n"+
"        }else{\n"+
"             nowTxtPos.y -= 0.5;\n"+
"        }\n"+
"\n"+
"        float newOffset = 0.0;\n"+
"        if(nowTxtPos.y < 0.5){ //采集下一行\n"+
"               newOffset =2.0;\n"+
"        }\n"+
"        if(nowTxtPos.y > 0.5){ //不减前半部分无法采样\n"+
"              nowTxtPos.y -= 0.5;\n"+
"        }\n"+
"\n"+
"        nowTxtPos.x = nowTxtPos.x* 1.5; //恢复为RGB中比例\n"+
"        nowTxtPos.x -=1.25; //scale后纹理坐标返回 (1,1)\n"+
"\t\tvec2 basePos1 = (nowTxtPos * size +hehe);//rgb 中的像素点\n"+
"        vec2 basePos =vec2(int(basePos1.x),int(basePos1.y))* uvScale;//取整\n"+
"\n"+
"\t\t//得到像素坐标\n"+
"        float v1,v2,v3,v4;\n"+
"        basePos.x -=newOffset; //从左上角往右往下写yuv\n"+
"        //1\n"+
"        basePos.x+=0.0;\n"+
"        basePos.y+=0.0;\n"+
"\t\tsamplingPos = basePos/size;\n"+
"\t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"\t\tv1 = dot(texel.rgb, vcoeff);\n"+
"\t\tv1 += offset.z;\n"+
"\t\t//2\n"+
"        basePos.y -=2.0;//隔列采样\n"+
"        basePos.x -=0.0;\n"+
"\t\tsamplingPos = basePos/size;\n"+
"\t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"\t\tv2 = dot(texel.rgb, vcoeff);\n"+
"\t\tv2 += offset.z;\n"+
"\t\t//3\n"+
"        basePos.y -=2.0;//隔列采样\n"+
"        basePos.x -=0.0;\n"+
"\t\tsamplingPos = basePos/size;\n"+
"\t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"\t\tv3 = dot(texel.rgb, vcoeff);\n"+
"\t\tv3 += offset.z;\n"+
"\t\t//4\n"+
"        basePos.y -=2.0;//隔列采样\n"+
"        basePos.x -=0.0;\n"+
"\t\tsamplingPos = basePos/size;\n"+
"\t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"\t\tv4 = dot(texel.rgb, vcoeff);\n"+
"\t\tv4 += offset.z;\n"+
"\t\t//写入V值\n"+
"        gl_FragColor = vec4(v1, v2, v3, v4);\n"+
"\n"+
"\t\t\n"+
"\t}\n"+
"\t//奇数行采集U\n"+
"\telse if(nowTxtPos.y <= 1.0 && nowTxtPos.x >= 0.6666666666666667 && nowTxtPos.x < 0.8333333333333333 )//采集U   纵轴 4/6 到5/6\n"+
"\t{\n"+
"        if(nowTxtPos.y < 0.5){//先写第二行，再写第一行，glreadPixel是从下往上反着读的\n"+
"             nowTxtPos.y += 0.5;\n"+
"        }else{\n"+
"             nowTxtPos.y -= 0.5;\n"+
"        }\n"+
"\n"+
"        float newOffset = 0.0;\n"+
"        if(nowTxtPos.y < 0.5){ //采集下一行\n"+
"              newOffset =2.0;\n"+
"        }\n"+
"        if(nowTxtPos.y > 0.5){ //不减前半部分无法采样\n"+
"              nowTxtPos.y -= 0.5;\n"+
"        }\n"+
"\n"+
"\t\tnowTxtPos.x = nowTxtPos.x* 1.5; //恢复为RGB中比例\n"+
"\t\tnowTxtPos.x -=1.0; //scale 后纹理坐标返回 (1,1)\n"+
"\t\tvec2 basePos1 = (nowTxtPos * size +hehe) ; \n"+
"        vec2 basePos =vec2(int(basePos1.x),int(basePos1.y))* uvScale;//取整\n"+
"\n"+
"\n"+
"        basePos.x -= newOffset;\n"+
"        //得到像素坐标\n"+
"        float u1,u2,u3,u4;\n"+
"        //1\n"+
"        basePos.x+=0.0;\n"+
"        basePos.y+=0.0;\n"+
"\t\tsamplingPos = basePos/size;\n"+
"\t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"\t\tu1 = dot(texel.rgb, ucoeff);\n"+
"\t\tu1 += offset.y;\n"+
"\t\t//2\n"+
"        basePos.y -=2.0;//隔列采样\n"+
"        basePos.x -=0.0;\n"+
"\t\tsamplingPos = basePos/size;\n"+
"\t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"\t\tu2 = dot(texel.rgb, ucoeff);\n"+
"\t\tu2 += offset.y;\n"+
"\t\t//3\n"+
"        basePos.y -=2.0;//隔列采样\n"+
"        basePos.x -=0.0;\n"+
"\t\tsamplingPos = basePos/size;\n"+
"\t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"\t\tu3 = dot(texel.rgb, ucoeff);\n"+
"\t\tu3 += offset.y;\n"+
"\t\t//4\n"+
"        basePos.y -=2.0;//隔列采样\n"+
"        basePos.x -=0.0;\n"+
"\t\tsamplingPos = basePos/size;\n"+
"\t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"\t\tu4 = dot(texel.rgb, ucoeff);\n"+
"\t\tu4 += offset.y;\n"+
"\t\t//写入U值\n"+
"        gl_FragColor = vec4(u1, u2, u3, u4);\n"+
"\t}else if(nowTxtPos.y <= 1.0 && nowTxtPos.x >= 0.0 && nowTxtPos.x <= 0.6666666666666667){ //采集Y值 纵轴 0 到4/6\n"+
"          \t    nowTxtPos.x = nowTxtPos.x* 1.5; //恢复为RGB中比例\n"+
"\n"+
"\n"+
"                // y base postion\n"+
"                vec2 basePos1 = (nowTxtPos * size +hehe) ; //  0.99996的情况？\n"+
"                vec2 basePos =vec2(int(basePos1.x),int(basePos1.y))* yScale;//取整\n"+
"\n"+
"          \t\tfloat y1,y2,y3,y4;\n"+
"\n"+
"          \t\t //1\n"+
"          \t\tsamplingPos =  basePos / size;\n"+
"          \t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"          \t\ty1 = dot(texel.rgb, ycoeff);\n"+
"          \t\ty1 += offset.x;\n"+
"\n"+
"          \t    //2\n"+
"          \t\tbasePos.y -= 1.0;\n"+
"          \t\tsamplingPos = basePos/size;\n"+
"          \t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"          \t\ty2 = dot(texel.rgb, ycoeff);\n"+
"          \t\ty2 += offset.x;\n"+
"\n"+
"          \t//3\n"+
"          \t\tbasePos.y -= 1.0;\n"+
"          \t\tsamplingPos = basePos/size;\n"+
"          \t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"          \t\ty3 = dot(texel.rgb, ycoeff);\n"+
"          \t\ty3 += offset.x;\n"+
"\n"+
"          \t//4\n"+
"          \t\tbasePos.y -= 1.0;\n"+
"          \t\tsamplingPos = basePos/size;\n"+
"          \t\ttexel = texture2D(uTextureSampler0, samplingPos);\n"+
"          \t\ty4 = dot(texel.rgb, ycoeff);\n"+
"          \t\ty4 += offset.x;\n"+
"\n"+
"          \t\t//写入亮度值\n"+
"          \t\tgl_FragColor = vec4(y1, y2, y3, y4);\n"+
"\n"+
"          \t\t}\n"+
"\telse\n"+
"\t{\n"+
"\t\tgl_FragColor = vec4(0.0, 0.0, 1.0, 1.0);\n"+
"\t}\n"+
"}",
			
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
