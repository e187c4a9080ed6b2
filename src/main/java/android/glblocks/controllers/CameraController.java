/*
 * Turns single-pointer touches into camera panning and counts quick taps. Touch down records the
 * start point and clears state. Moves pan the camera once the finger has left a dead zone. Touch
 * up decides whether the press was a click and updates the click count. stop() cancels panning for
 * the rest of the current press.
 */
package android.glblocks.controllers;

import android.glblocks.types.Times;
import android.glblocks.types.Vector;
import android.glblocks.world.objects.GLCamera;

public class CameraController {
	/**
	 * downPos is the press point, curPos the latest point, and pos the point the last pan step was
	 * measured from.
	 */
	private Vector pos,curPos,downPos;
	private float moveSpeed,moveBuffer, clicksBuffer;
	private Times times;
	private boolean moving, canMove, clicked, abortedMovement,limited;
	private float[] limits;
	private int clickCount;
	private float screenSize;
	private GLCamera camera;
	
	public CameraController(GLCamera camera, float screenSize)
	{
		// Uses the camera's current zoom, so the zoom is set back to the value it already has.
		this(camera,camera.getZoom(),screenSize);
	}
	
	public CameraController(GLCamera camera, float scale, float screenSize)
	{
		this.limits = new float[4];
		this.pos = new Vector(0,0);
		this.curPos = new Vector(0,0);
		this.downPos = new Vector(0,0);
		this.times = new Times();
		this.screenSize = screenSize;
		this.limited = false;
		this.moveBuffer = 0f;
		this.clicksBuffer = 0.5f;
		this.clickCount = 0;
		this.moveSpeed = 1f;
		this.canMove = true;
		this.camera = camera;
		this.camera.setZoom(scale);
	}
	
	/**
	 * Writes into whatever array is held, which may be one passed to setLimits(float[]).
	 */
	public void setLimits(float l, float t, float r, float b)
	{
		limits[0] = l;
		limits[1] = t;
		limits[2] = r;
		limits[3] = b;
		
		limited = true;
	}
	
	/**
	 * Stores the array itself, which needs at least four entries in l, t, r, b order. Null turns
	 * limits off and keeps the last array for setLimits(l, t, r, b).
	 */
	public void setLimits(float[] limits)
	{
		if (limits != null)
			this.limits = limits;
		
		limited = limits != null;
	}
	
	public void removeLimits()
	{
		limited = false;
	}
	
	public void setMoveBuffer(float moveBuffer)
	{
		this.moveBuffer = moveBuffer;
	}
	
	public void setMoveSpeed(float speed)
	{
		this.moveSpeed = speed;
	}
	
	public void setClicksBuffer(float clicksBuffer)
	{
		this.clicksBuffer = clicksBuffer;
	}
	
	public boolean isCanMove() {
		return canMove;
	}

	public void setCanMove(boolean canMove) {
		this.canMove = canMove;
	}
	
	public void stop()
	{
		abortedMovement = true;
	}
	
	public void onTouchMove(float x, float y, int id)
	{
		curPos.setValues(x, y);
		
		if(!abortedMovement)
		{
			float d = Vector.distanceBetween(this.downPos, this.curPos);
			
			// The dead zone is moveBuffer times screenSize. With moveBuffer 0.05 and screenSize
			// 800, moves within 40 of downPos are ignored. The default of 0 lets the first move
			// start panning.
			if(d < moveBuffer * screenSize && !moving)
				return;
			
			// Resetting pos when the drag starts drops the distance crossed inside the dead zone,
			// so the camera does not jump.
			if(!moving)pos.setValues(x,y);
			
			moving = true;
			
			// With canMove false, moving still becomes true, so the release does not count as a
			// click.
			if(canMove)
			{
				// X is negated and Y is not. Dragging 10 right and 10 down at speed 1 calls
				// addPos(-10, 10).
				camera.addPos(-(x - pos.x()) * moveSpeed, (y - pos.y()) * moveSpeed);

				pos.setValues(x,y);

				if(limited)camera.limitViewAt(limits[0], limits[1], limits[2], limits[3]);
			}
		}
	}
	
	public void onTouchDown(float x, float y,int id)
	{
		times.start();
		
		downPos.setValues(x, y);
		curPos.setValues(x, y);
		pos.setValues(x, y);
		
		clicked = false;
		moving = false;
		abortedMovement = false;
	}
	
	public void onTouchUp(float x, float y,int id)
	{
		curPos.setValues(x, y);
		
		// A press counts as a click only if no drag began and stop was not called since touch
		// down.
		clicked = !moving && !abortedMovement;
		
		times.end();
		
		// A click within clicksBuffer, by the Times measure started at touch down, raises the
		// count. Anything else resets it to 0, so the first quick click gives 1.
		if(clicked && times.progressed() <= clicksBuffer)
		{
			clickCount++;
		}
		else
		{
			clickCount = 0;
		}
	}
	
	public boolean isMoving()
	{
		return moving;
	}
	
	public boolean isClicked()
	{
		return clicked;
	}
	
	public int getClickCount()
	{
		return clickCount;
	}
	
	public boolean isMoved()
	{
		return moving;
	}
	
	public boolean isAbortedMovement()
	{
		return abortedMovement;
	}
}
