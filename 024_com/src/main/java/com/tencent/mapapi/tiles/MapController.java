/*
 * Turns map API calls and touch gestures into changes of the shared MapState and repaint requests
 * on its MapView. Lasting changes go through MapState (moveBy, setZoom, setCenter) followed by
 * clampToBounds and refresh(). Motion between those commits is shown by editing mapState.matrix
 * together with its offset, preload and scale fields, stepped by three Timers off the UI thread.
 * handleTouch consumes two-finger pinches itself and commits them in applyPinchZoom. Everything
 * else goes to a GestureDetector whose handler drives taps, double-tap zoom, flings through
 * animateTo and drags. updateMoveSteps supplies the per-step distance that animateTo divides by.
 */
package com.tencent.mapapi.tiles;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mapapi.core.MapState;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 处理移动、缩放操作。不对外开放内部类，仅供MapView开发使用。
 */
public final class MapController {

	/**
	 * 缩放动画的步数
	 */
    private static final int ZOOM_STEPS = 4;
    /**
     * 全屏移动时跳转最小步数
     */
    private static final int MIN_MOVE_STEPS = 3;
    /**
     * 全屏移动时跳转最大步数
     */
    private static final int MAX_MOVE_STEPS = 10;
    /**
     * 全屏移动时跳转步骤之间的时间间隔
     */
    private static final long MOVE_PERIOD_MS = 20;
    /**
     * 全屏移动时每步的x轴移动值
     */
    private static int moveStepX;
    /**
     * 全屏移动时每步的y轴移动值
     */
    private static int moveStepY;
    
    /**
     * 触屏时是否禁止事件响应
     */
    private boolean interactionDisabled = false;
    
    /**
     * 两点间最小移动距离阈值
     */
    private static final float POINTER_DISTANCE_THRESHOLD = 10;
    
    private static final long RELEASE_DELAY_MS = 50;
    private static final long LOCK_DELAY_MS = 100;
    
    private static final int MAX_ALPHA = 255;
    private static final int MAX_SMOOTH_STEPS = 5;
    
	private static final int POINTER_UP_ACTION = 6;
    
    private TimerTask releaseTask; 
    
    private float lastPinchDistance;
    private PointF pinchCenter = new PointF();
    private boolean animationLocked = false;
    /**
     * Set while an animateTo run is in progress; it is written on the timer thread and read by
     * handleTouch on the UI thread.
     */
    private volatile boolean sliding = false;
    
    private Method getXMethod;
	private Method getYMethod;
	/**
	 * Product of every factor applied during the current pinch; applyPinchZoom turns it into whole
	 * zoom levels and resets it to 1.
	 */
	private float pendingScale = 1.0f;
    
	private MapView mapView;
	private Projection projection;
	private MapState mapState;
    private GestureDetector gestureDetector;
	private Timer animTimer; 
	private Timer moveTimer;
	private Timer releaseTimer;
      
    /**
     * 动画方式移动到指定地点
     * 
     * @param geoPoint
     *            目标地点的GeoPoint。
     */
    public void animateTo(GeoPoint geoPoint) {
    	animateTo(geoPoint, null);  
    }

	/**
	 * 动画方式移动到指定地点
	 * 
	 * @param geoPoint
	 *            目标地点的GeoPoint。
	 * @param endCallback
	 *            移动结束后执行的Runnable。
	 */
    public void animateTo(GeoPoint geoPoint, Runnable endCallback) {
    	
		// Commits the move to the target straight away, then animates the matrix to show the path.
		// The step count is the larger of the two distances in step units, kept between 3 and 10.
		// With an 800x480 screen the steps are 40 and 24 px, so dx=400 gives 10 steps and dx=40
		// gives 1, raised to 3.
		Point mapCenter = new Point();        	
    	projection.toPixels(geoPoint, mapCenter);
    	
		final float dx = mapState.centerX - mapCenter.x;
		final float dy = mapState.centerY - mapCenter.y;
		
		final Runnable finished = endCallback;
		
		// 算出移动步数
		int mTimes = (int) Math.max(Math.abs(dx)/moveStepX, Math.abs(dy)/moveStepY);
		// 在有效区间内
		mTimes = Math.min(mTimes, MAX_MOVE_STEPS);    	    	
		final int mTimes1 = Math.max(mTimes, MIN_MOVE_STEPS);
        
		// Moving the committed centre before the animation starts means refresh at the end draws
		// the target position.
		synchronized(mapState) {
			mapState.moveBy(Math.round(dx), Math.round(dy));
			clampToBounds();                
		}
		
		mapState.offsetX = mapState.offsetY = 0;
		mapState.preloadX = dx;
		mapState.preloadY = dy;
		mapState.moving = true;
		sliding = true;
		
		// shift the map by sub-pixel small amounts...
		final float xd = dx/mTimes1;
		final float yd = dy/mTimes1;
		TimerTask smoothMoveTask = new TimerTask() {
			int step = 0;
							
			// Runs every 20 ms starting at once. Each step translates the matrix by an equal share
			// of the distance and recomputes preload from the remaining distance. One run after
			// the last step it clears the transient state, refreshes, runs the callback on the
			// timer thread and cancels itself.
			public void run() {
				step++;
				if (step > mTimes1) {
					// 移动结束
					mapState.moving = false;
					sliding = false;
					mapState.offsetY = mapState.offsetX = 0;
					mapState.preloadY = mapState.preloadX = 0; 
					mapState.refresh();

	                if (finished != null)
	                	finished.run();
	                cancel();
				} else {
					mapState.matrix.postTranslate(xd, yd);     		
		    		// 更新参数值
		    		mapState.offsetX += xd;
		    		mapState.offsetY += yd;
		    		mapState.preloadX = -(dx - mapState.offsetX);
		    		mapState.preloadY = -(dy - mapState.offsetY);
	                // 因为dx,dy是根据当前屏幕中心点和目标点距离算的
	                // 所以offsetX,offsetY每次增量后, 要修正preloadX,preloadY
					mapView.postInvalidate();
				} 
			}	
		};
		
		moveTimer.schedule(smoothMoveTask, 0, MOVE_PERIOD_MS);
	
    }  
       
    /**
     * 移动地图
     * 
     * @param dx
     *            x轴方向移动量
     * @param dy
     *            y轴方向移动量
     */
    public void scrollBy(int dx, int dy) {
    	// Unlike animateTo, moves, clamps and refreshes at once with no animation.
    	mapState.moveBy(dx, dy);
    	clampToBounds();	    	   	
        mapState.refresh();
    }

    /**
     * 设置中心点
     * 
     * @param geoPoint
     *            中心点的GeoPoint
     */
    public void setCenter(GeoPoint geoPoint) {   	
        mapState.setCenter(geoPoint);
        mapState.refresh();        
    }

    /**
     * 设置缩放级别
     * 
     * @param zoomLevel
     *            缩放级别
     * @return 缩放级别
     */
    public int setZoom(int zoomLevel) {
        int lv = mapState.setZoom(zoomLevel);    
        mapState.refresh();        
        return lv;
    }

    /**
     * 设置缩放级别为当前级别+1
     * 
     * @return 如果缩放级别设置为当前级别+1则返回true，否则返回false
     */
    public boolean zoomIn() {   	
        return zoomInFixing(Math.round(mapState.centerX), Math.round(mapState.centerY));
    }

	/**
	 * 以指定屏幕点为中心，设置缩放级别为当前级别+1
	 * 
	 * @return 如果缩放级别设置为当前级别+1则返回true，否则返回false
	 */
	public boolean zoomInFixing(int xPixel, int yPixel) {
		boolean result = false;
		// A factor of exactly 1 means the state refuses a further zoom, so nothing is animated and
		// false is returned.
		float factor = mapState.getZoomInScale();
		if (factor != 1.0f) {
			zoomAt(xPixel, yPixel, factor);
			result = true;
		}
		return result;
	}

    /**
     * 设置缩放级别为当前级别-1
     * 
     * @return 如果缩放级别设置为当前级别- 1则返回true，否则返回false
     */
    public boolean zoomOut() {
        return zoomOutFixing(Math.round(mapState.centerX), Math.round(mapState.centerY));  
    }
    
    /**
     * 设置缩放级别为当前级别-1
     * 
     * @return 如果缩放级别设置为当前级别- 1则返回true，否则返回false
     */
	public boolean zoomOutFixing(int xPixel, int yPixel) {
		boolean result = false;
		float factor = mapState.getZoomOutScale();
		if (factor != 1.0f) {
			zoomAt(xPixel, yPixel, factor);
			result = true;
		}
		return result;
	}

    /**
     * 缩放到指定的经纬度跨度
     * 
     * @param latSpanE6
     *            纬度跨度
     * @param lonSpanE6
     *            经度跨度
     */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        mapState.zoomToSpan(latSpanE6, lonSpanE6);  
        mapState.refresh();
    }
    
	MapController(MapView mapView, MapState mapState) {
    	this.mapView = mapView;
    	this.mapState = mapState;
    	projection = mapView.getProjection();
    	// The projection is captured once here; zoomAt and animateTo use this cached reference.
    	gestureDetector = new GestureDetector(new GestureHandler());
    	animTimer = new Timer();
    	moveTimer = new Timer();
    	releaseTimer = new Timer();
	}
	
    /**
     * 处理触屏操作
     * 
     * @param event 触笔事件信息
     */
	void handleTouch(MotionEvent event) {  		
		
		// 如果缩放中则释放
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				if (mapState.pinching) {
					mapState.pinching = false;
					
					mapState.scaling = false;
					mapState.scale = 1.0f;
					applyPinchZoom();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mapState.pinching) {
					float dist = pointerDistance(event);
					// Pinch moves of 10 px or less in finger distance are ignored. Larger ones
					// scale only in a direction the state still allows. Fingers going from 100 to
					// 150 px apart give factor 1.5 about the pinch centre.
					if (Math.abs(dist - lastPinchDistance) > POINTER_DISTANCE_THRESHOLD) {
						float factor = dist / lastPinchDistance;						        				
						if ((factor > 1.0f && mapState.canZoomIn()) ||
		        					(factor < 1.0f && mapState.canZoomOut())) {
							scaleContent((int) pinchCenter.x, (int) pinchCenter.y, factor);  								
							pendingScale *= factor;
							mapView.invalidate();
	
							lastPinchDistance = dist;
							return;
						}
					}
					return;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				lastPinchDistance = pointerDistance(event);
	            // Fingers 10 px apart or closer, including a failed distance lookup that yields 0,
	            // do not start a pinch, and the event falls through to the normal handling.
	            if (lastPinchDistance > POINTER_DISTANCE_THRESHOLD) {	            		            	
	            	mapState.pinching = true;
	            	pointerMidpoint(pinchCenter, event);
	            	           
					mapState.scale = 1.0f;
					mapState.scaleCenterX = (int) pinchCenter.x;
					mapState.scaleCenterY = (int) pinchCenter.y;

					// 图片缩放开始
					mapState.scaling = true;
					return;
	            }
				break;
		}
	     
		// Commits a finger drag when the finger lifts, unless animateTo is sliding. The
		// accumulated offset becomes a real centre move, the overshoot is clamped, and refresh is
		// delayed by 50 ms so that a fling arriving from the same lift can cancel it.
		if (mapState.moving && !sliding && event.getAction() == MotionEvent.ACTION_UP) {
			// 结束当前移动   			
			mapState.moving = false;		
			mapState.moveBy(Math.round(mapState.offsetX), Math.round(mapState.offsetY));
			mapState.offsetY = mapState.offsetX = 0;
			mapState.preloadX = mapState.preloadY = 0;		            			           			
            clampToBounds();
            
		    // 如果无手势交互,则更新        
            releaseTask = new TimerTask() {
				public void run() { 
                	mapState.refresh();	                         
				}
            };
            
            releaseTimer.schedule(releaseTask, RELEASE_DELAY_MS);                        			
		}

		gestureDetector.onTouchEvent(event);
	}

	void updateMoveSteps(int screenWidth, int screenHeight) {
		// Each animateTo step covers one twentieth of the screen; a 480 px width gives 24 px.
		moveStepX = screenWidth / 20;
		moveStepY = screenHeight / 20;
	}
	
	private void zoomAt(int fixX, int fixY, final float factor) {
		// 将缩放因子换算为缩放中逐步变换参数
		final float dt = (float) Math.pow(factor, 1.0 / ZOOM_STEPS);
		if (factor != 1.0f) {				
			synchronized(mapState) { 
				// The geographic point under (fixX, fixY) is found before the zoom level changes,
				// then the map is moved by the pixel drift so that point stays under the same
				// screen pixel.
				GeoPoint fixPoint = projection.fromPixels(fixX, fixY);	
				if (factor > 1.0f) {
					mapState.zoomIn();									
				} else {
					mapState.zoomOut();				        			
				}
				Point fixNew = mapState.toPixels(fixPoint);
				
				int dx = fixX - fixNew.x;
				int dy = fixY - fixNew.y;
				
				mapState.moveBy(dx, dy);
				
				clampToBounds(); 
			}
			// 记录缩放中心,重设缩放因子
			mapState.scale = 1.0f;
			mapState.scaleCenterX = fixX;
			mapState.scaleCenterY = fixY;
			mapState.scaling = true;
							
			// 缩放动画开始
			TimerTask smTask = new TimerTask() {		
				int step;
				{
					step = 0;
				}
				// Runs every 50 ms; the fifth run ends the animation, clears the scale and
				// refreshes to draw the new zoom level.
				public void run() {
					synchronized(mapState) {
						step++;
						if (step > ZOOM_STEPS) {
							// 缩放动画已经结束
							mapState.scaling = false;
							mapState.scale = 1.0f;
							
							mapState.refresh();
								
							cancel();
						} else {
							scaleContent(fixX, fixY, dt);  
							mapView.postInvalidate();
						}
					}
				}
			};
			
			animTimer.schedule(smTask, 0, 50);
		}    					
	}
	
	private void scaleContent(int fixX, int fixY, float factor) {
		mapState.scale *= factor;
		mapState.matrix.postScale(factor, factor);
		// After scaling about the origin, this translation keeps pixel fixX in place: x becomes
		// x*f - fixX*(f-1), so with fixX=100 and f=2 the point 100 maps to 200-100=100.
		mapState.matrix.postTranslate(-(fixX * (factor - 1)), -(fixY * (factor - 1)));
	}  
	
	/**
	 * 重设地图参数,超出边界部分处理 
	 */
    private void clampToBounds() {                    
        // The valid corners are projected at the current zoom, and any overshoot of the centre
        // past them is passed to moveBy; a centre x of 50 against a west edge of 80 gives dx=-30.
        Point westNorth = mapState.toPixels(MapState.validWestNorth);
		Point eastSouth = mapState.toPixels(MapState.validEastSouth);  		
		
		int px = Math.round(mapState.centerX);
		int py = Math.round(mapState.centerY); 
		int dx = 0;   		
		int dy = 0;
		if (px < westNorth.x) {
			dx = px - westNorth.x;
		} else if (px > eastSouth.x) {
			dx = px - eastSouth.x;
        }
		if (py < westNorth.y) {
			dy = py - westNorth.y;
		} else if (py > eastSouth.y) {
			dy = py - eastSouth.y;
		}    		
		
        if (dx != 0 || dy != 0) {
        	mapState.moveBy(dx, dy);
        }    		    
    }

	/**
	 * getX(int) and getY(int) are looked up by reflection once and cached. Any failure is
	 * swallowed and gives a distance of 0.
	 */
	private float pointerDistance(MotionEvent event) {
		float distance = 0;
		try {
			if (getXMethod == null) {
				getXMethod = lookupGetX();
				getYMethod = lookupGetY();
			}
			float x0 = (Float) getXMethod.invoke(event, new Integer(0));
			float x1 = (Float) getXMethod.invoke(event, new Integer(1));
			float dx = x0 - x1;
			float y0 = (Float) getYMethod.invoke(event, new Integer(0));
			float y1 = (Float) getYMethod.invoke(event, new Integer(1));
			float dy = y0 - y1;
			distance = FloatMath.sqrt(dx * dx + dy * dy);
		} catch (Exception ex) {
		}
		return distance;
	}
	
	private void pointerMidpoint(PointF point, MotionEvent event) {
		try {
			if (getXMethod == null) {
				getXMethod = lookupGetX();
				getYMethod = lookupGetY();
			}
			// The midpoint is the mean of the first two pointers; on failure the PointF keeps its
			// previous value.
			float x0 = (Float) getXMethod.invoke(event, new Integer(0));
			float x1 = (Float) getXMethod.invoke(event, new Integer(1));
			float x = x0 + x1;
			float y0 = (Float) getYMethod.invoke(event, new Integer(0));
			float y1 = (Float) getYMethod.invoke(event, new Integer(1));
			float y = y0 + y1;
			point.set(x / 2, y / 2);
		} catch (Exception ex) {
		}
	}
	
	private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			// While interaction is disabled, single and double taps are consumed without effect.
			if (interactionDisabled) {
				return true;
			}				    			
			List<Overlay> overlays = mapView.getOverlays();    			
			synchronized (overlays) {
				GeoPoint point = mapView.getProjection().fromPixels(
						(int) event.getX(),
						(int) event.getY());
				// Overlays are offered the tap from the last in the list to the first, stopping at
				// the first that handles it; the tap is reported as consumed either way.
				for (int i=overlays.size()-1; i >= 0; i--) {
					Overlay overlay = overlays.get(i);
					if (overlay.onTap(point, mapView)) {
						return true;
					}
				}				
			}
			return true;
		}    	    
  
		@Override    
		public boolean onDoubleTap(MotionEvent event) {
			if (interactionDisabled) {
				return true;
			}				            
	        // 放大
			zoomInFixing((int) event.getX(),
					(int) event.getY());
			return true;
		}            
  
		@Override
		public boolean onFling(MotionEvent event1, MotionEvent event2, float velX, float velY) {  	    		   			        
			if (animationLocked) {
				return true;
			}				
			// The delayed refresh queued by a drag release is cancelled because animateTo below
			// moves and refreshes the map itself.
			if (releaseTask != null)
				releaseTask.cancel();
			        
			// 算出滑动结束点坐标
			// 将滑动方向变为反向
			// 按当前移面速度的0.15倍换算为移动时程中应移动的象素数 
			int dx = (int) (velX * 0.15f);
			int dy = (int) (velY * 0.15f);
			GeoPoint geoPoint = mapView.getProjection().fromPixels(
					Math.round(mapState.centerX - dx),
					Math.round(mapState.centerY - dy));
	      		  
			animateTo(geoPoint);  				
	        return true;
		}

		@Override
		public boolean onScroll(MotionEvent event1, MotionEvent event2, float dX, float dY) {  			
			if (animationLocked) {
				return true;
			}				
			int dx = Math.round(dX);
			int dy = Math.round(dY);
	        
			// A drag only moves the matrix and accumulates offsets; the centre itself changes when
			// handleTouch commits on ACTION_UP.
			mapState.matrix.postTranslate(-dx, -dy);
			mapState.moving = true;
        
	        mapState.offsetX -= dx;
	        mapState.offsetY -= dy;
	        mapState.preloadX = mapState.offsetX;
	        mapState.preloadY = mapState.offsetY;
				
	        mapView.invalidate();
			return true;
		}
	}
	
	private Method lookupGetX() throws SecurityException, NoSuchMethodException {
		return MotionEvent.class.getMethod("getX", int.class);
	}
	
	private Method lookupGetY() throws SecurityException, NoSuchMethodException {
		return MotionEvent.class.getMethod("getY", int.class);
	}
	
	/**
	 * Rounds the pinch's total scale to whole zoom levels with log base 2: 1.8 gives +1, 0.6 gives
	 * -1, 1.3 gives 0. The geographic point under the pinch centre is kept at the same pixel.
	 */
	private void applyPinchZoom() {
		animationLocked = true;
		
		final Point fixP = new Point((int) pinchCenter.x, (int) pinchCenter.y);
		final GeoPoint mapP = mapState.fromPixels(fixP);
		final float scale = pendingScale;
		pendingScale = 1;
		// 算出缩放级差
		int delta = (int) Math.round(Math.log(scale) / Math.log(2));
		int z = mapState.getZoomLevel();
		mapState.setZoom(z + delta);
		
		Point fixNewP = mapState.toPixels(mapP);
		int dx = fixP.x - fixNewP.x;
		int dy = fixP.y - fixNewP.y;
		mapState.moveBy(dx, dy);
						
		mapState.refresh(); 
		
		// Fling and scroll are ignored for 100 ms after a pinch ends, so the lifting fingers do
		// not move the freshly zoomed map.
		TimerTask cancelLockTask = new TimerTask() {
			public void run() {
				animationLocked = false;
			}
		};
		
		animTimer.schedule(cancelLockTask, LOCK_DELAY_MS);
	}
}
