/*
 * Hosts the game surface and maps a 480 by 800 design space onto the display. A GameThread ticks
 * FrameRenderer, which paints the root Group, and touches reach the scene graph in design
 * coordinates. initDisplay must run first, since it sets the holder and the scale factors and
 * registers the surface callbacks that start and stop the thread. Drawing, update and touch
 * dispatch all lock the root group, so they never run on the scene at once.
 */
package com.bravanor.game.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.bravanor.game.GameManager;
import com.bravanor.game.scene.Group;
import com.bravanor.game.scene.Node;

import java.util.List;

/**
 * The Class ViewControler.
 */
public class ViewControler extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Fixed design resolution in which node bounds are laid out; scaleX and scaleY map it to the
	 * display.
	 */
	private final float designWidth;
	private final float designHeight;
	float scaleY;
	float scaleX;
	private float invScaleX;
	private float invScaleY;	
	SurfaceHolder holder;
	private GameThread gameThread;
	Group rootGroup;
	Paint paint;
	/**
	 * Node that took the current gesture's ACTION_DOWN; later events go only to it, and it is
	 * replaced by whatever its handleTouch returns.
	 */
	private Node touchedNode;
	Canvas canvas;
	/**
	 * True once the finger has left the down point in this gesture.
	 */
	private boolean moved;
	private float downX;
	private float downY;
	private Ticker frameTask;

	public ViewControler(Context context) {
		super(context);
		designWidth = 480.0F;
		designHeight = 800.0F;
		holder = null;
		gameThread = new GameThread();
		rootGroup = null;
		paint = new Paint();
		touchedNode = null;
		canvas = null;
		moved = false;
		downX = -1;
		downY = -1;
		frameTask = new FrameRenderer(this);
	}

	public ViewControler(Context context, AttributeSet attrs) {
		super(context, attrs);
		designWidth = 480.0F;
		designHeight = 800.0F;
		holder = null;
		gameThread = new GameThread();
		rootGroup = null;
		paint = new Paint();
		touchedNode = null;
		canvas = null;
		moved = false;
		downX = -1;
		downY = -1;
		frameTask = new FrameRenderer(this);
	}

	/**
	 * Inits the view and setup some initial values.
	 */
	public final void initDisplay() {
		holder = getHolder();
		holder.addCallback(this);
		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		// For example, a 720 by 1280 display gives scaleX 1.5 and scaleY 1.6; the inverses, about
		// 0.667 and 0.625, turn a touch at (360, 640) into design point (240, 400).
		scaleX = display.getWidth() / designWidth;
		scaleY = display.getHeight() / designHeight;
		invScaleX = 1 / scaleX;
		invScaleY = 1 / scaleY;
	}

	public ViewControler(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		designWidth = 480.0F;
		designHeight = 800.0F;
		holder = null;
		gameThread = new GameThread();
		rootGroup = null;
		paint = new Paint();
		touchedNode = null;
		canvas = null;
		moved = false;
		downX = -1;
		downY = -1;
		frameTask = new FrameRenderer(this);
	}

	/**
	 * Update the view and calculate sprite animation.
	 * 
	 * @param deltaTime
	 *            the delta time
	 */
	public final void update(long deltaTime) {
		if (rootGroup != null) {
			synchronized (rootGroup) {				
				List children = rootGroup.getChildren();
				for (int i = 0; i < children.size(); i++) {
					Node node = (Node) children.get(i);
					node.update(deltaTime);
				}
			}
		}
	}

	/**
	 * Sets the root group.
	 * 
	 * @param rootGroup
	 *            the new root group
	 */
	public final void setRootGroup(Group rootGroup) {
		this.rootGroup = rootGroup;
	}

	/**
	 * Gets the root group.
	 * 
	 * @return the root group
	 */
	public final Group getRootGroup() {
		return rootGroup;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (rootGroup != null) {
			synchronized (rootGroup) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					moved = false;
					downX = event.getX();
					downY = event.getY();
					touchedNode = rootGroup.handleTouch(event, invScaleX,
							invScaleY);
				} else if (action == MotionEvent.ACTION_MOVE
						&& touchedNode != null) {
					// A MOVE reported at the exact down position is dropped, so a still press is
					// not turned into a drag.
					if (!moved) {
						if (event.getX() != downX || event.getY() != downY) {
							moved = true;
						}
					}
					if (moved) {
						// If the node returns null, the gesture ends here: touchedNode stays null
						// and later MOVE and UP events are ignored until the next DOWN.
						touchedNode = touchedNode.handleTouch(event, invScaleX,
								invScaleY);
					}
				} else if (action == MotionEvent.ACTION_UP
						&& touchedNode != null) {
					touchedNode = touchedNode.handleTouch(event, invScaleX,
							invScaleY);
				}
			}
		}
		// Consuming every event is what keeps the rest of the gesture's MOVE and UP events coming
		// to this view.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder
	 * , int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (GameManager.getInstance() != null) {
			GameManager.getInstance().resize(width, height);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder
	 * )
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread cannot be started twice, so each new surface gets a fresh GameThread fed the
		// same FrameRenderer.
		gameThread = new GameThread();
		gameThread.setFrameTask(frameTask);
		gameThread.start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder
	 * )
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		gameThread.stopRunning();
		boolean retry = true;
		// Waits for the loop to end so no tick locks the canvas of a destroyed surface; an
		// interruption only repeats the join.
		while (retry) {
			try {
				gameThread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
				e.printStackTrace();
			}
		}
	}
}
