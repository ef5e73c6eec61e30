/*
 * Replays recorded strokes from the view's reader onto a SteamyViewForGuide on a background
 * thread. After an 800 ms pause, each pass does one of two things. It either reads a stroke and
 * moves to its first point, or draws a line to the next point and posts the view's invalidator.
 * Then it sleeps. Reading happens only while the view is in state 2 and playing. The fields
 * points, pointIndex, pointCount and sleepMillis carry one stroke's progress between passes.
 */
package unnamed;

import com.tencent.mobileqq.widget.SteamyViewForGuide;

import java.io.IOException;

public class GuideSteamyThread extends Thread{
		int pointCount;
		final SteamyViewForGuide view;
		int sleepMillis;
		int pointIndex;
		String[] points;

		public GuideSteamyThread(SteamyViewForGuide view){
			this.view = view;
			this.sleepMillis = 30;
			pointIndex = 0;
			this.points = null;
		}
		@Override
		public void run()
		{
			try{
		        Thread.sleep(800L);
		      }catch (InterruptedException e){}  
			while(!SteamyViewForGuide.isStopped(view)){
				  if ((view.state == 2) && (view.playing)) {
					  try{
						  if (pointIndex == 0){
				              // each stroke is three lines: start time, "#"-separated points, end time
				              String line = SteamyViewForGuide.getReader(view).readLine();
				              if (line == null)
				              {
				                // End of the stream: because the loop reads only in state 2, state
				                // 3 stops any further reads.
				                view.state = 3;
				                if (SteamyViewForGuide.getListener(view) != null){
				                	SteamyViewForGuide.getListener(view).onFinished(null);
				                }
				                
				              }
				              else
				              {
				                long startTime = Long.valueOf(line).longValue();
				                points = SteamyViewForGuide.getReader(view).readLine().split("#");
				                long endTime = Long.valueOf(SteamyViewForGuide.getReader(view).readLine()).longValue();
				                pointCount = points.length;
				                // Spreads the stroke's recorded duration over its points, minus 5
				                // ms per step. For example, start 1000, end 1600 and 20 points
				                // give 600 / 20 - 5 = 25 ms. A negative result is clamped to 0.
				                sleepMillis = (int)Math.max(0L, (endTime - startTime) / pointCount - 5L);
				                String[] points = this.points[0].split(",");
				                float curX = Float.valueOf(points[0]).floatValue() * SteamyViewForGuide.getWidthScale(view);
				                float curY= Float.valueOf(points[1]).floatValue() * SteamyViewForGuide.getHeightScale(view);
				                SteamyViewForGuide.moveTo(view,curX,curY);
				                // A one-point stroke leaves pointIndex at 0, so the next pass
				                // reads the next stroke.
				                pointIndex = (pointCount > 1) ? 1 : 0;
				              }
				              
				          }else{
				              String[] points = this.points[pointIndex].split(",");
				              float lineX = Float.valueOf(points[0]).floatValue() * SteamyViewForGuide.getWidthScale(view);
				              float lineY = Float.valueOf(points[1]).floatValue() * SteamyViewForGuide.getHeightScale(view);
				              SteamyViewForGuide.lineTo(view,lineX,lineY);
				              view.hostView.post(view.invalidator);
				              pointIndex += 1;
				              if(pointIndex >= pointCount){
				            	  // After the last point, the next pass reads a new stroke.
				            	  pointIndex = 0;
				              }	              		             
				          }
					  }catch(NumberFormatException e){
						  e.printStackTrace();    
					  }catch(IOException e){
						  e.printStackTrace();
					  }           	          	          		        	    
				  }
				  if (SteamyViewForGuide.needsRedraw(view))
				        this.view.hostView.post(this.view.invalidator);
				      try
				      {
				        Thread.sleep(sleepMillis);
				      }catch (InterruptedException e){
				        e.printStackTrace();
				      }  
			}
			view.invalidator = null;
		  }
		}
