/*
 * Holds an ordered list of child nodes and passes each scene operation on to them. Update, draw,
 * colour, frame listener and refresh go to every non-null child in list order, while touches are
 * tried from the end of the list. List order is therefore both paint order and touch priority:
 * later children are drawn over earlier ones and get the first chance to claim a touch.
 * ViewControler locks the root group while drawing, updating and dispatching touches.
 */
package com.bravanor.game.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class Group.
 */
public final class Group extends Node {
	
	/** The children. */
	private List<Node> children;
	
	/** The label. */
	public String label = "Group";

	/**
	 * Instantiates a new group.
	 *
	 * @param name
	 *            the name
	 */
	public Group(String name) {
		children = new ArrayList<Node>();
		label = name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bravanor.game.scene.Node#setColor(int)
	 */
	@Override
	public final void setColor(int value) {
		for (int i = 0; i < children.size(); i++) {
			Node node = children.get(i);
			if (node != null) {
				node.setColor(value);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bravanor.game.scene.Node#update(long)
	 */
	@Override
	public final void update(long deltaTime) {
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				Node node = children.get(i);
				if (node != null) {
					// A listener pending on the group goes only to the first non-null child
					// reached, then is cleared so no later child or update gets it.
					if (listener != null) {
						node.setFrameListener(listener);
						listener = null;
					}
					node.update(deltaTime);
				}
			}
		}
	}

	/**
	 * Gets the children.
	 *
	 * @return the children
	 */
	public final List getChildren() {
		return children;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bravanor.game.scene.Node#draw(android.graphics.Canvas,
	 * android.graphics.Paint)
	 */
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		if (visible) {
			for (int i = 0; i < children.size(); i++) {
				Node node = children.get(i);
				if (node != null) {
					node.draw(canvas, paint);
				}
			}
		}
	}

	/**
	 * Adds the child.
	 *
	 * @param child
	 *            the child
	 */
	public final void addChild(Node child) {
		children.add(child);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bravanor.game.scene.Node#setFrameListener(com.bravanor.game.scene
	 * .FrameListener)
	 */
	@Override
	public final void setFrameListener(FrameListener value) {
		for (int i = 0; i < children.size(); i++) {
			Node node = children.get(i);
			if (node != null) {
				node.setFrameListener(value);
			}
		}
	}

	/**
	 * Gets the child count.
	 *
	 * @return the child count
	 */
	public final int getChildCount() {
		return children.size();
	}

	/**
	 * Clear.
	 */
	public final void clear() {
		// Children release their frames before they are dropped from the list, while they can
		// still be reached from here.
		refresh();
		children.clear();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bravanor.game.scene.Node#handleTouch(android.view.MotionEvent,
	 * float, float)
	 */
	@Override
	public final Node handleTouch(MotionEvent event, float dw, float dh) {
		if (pressEnabled) {
			// Walks backwards so the child drawn last, on top, is offered the touch first; the
			// first non-null result ends the search.
			for (int i = children.size() - 1; i >= 0; i--) {
				Node child = children.get(i);
				if (child != null) {
					if (child.isPressEnabled() && visible) {
						int action = event.getAction();
						Node temp = null;
						if (action == MotionEvent.ACTION_DOWN && pressEnabled) {
							temp = child.handleTouch(event, dw, dh);
						} else if (action == MotionEvent.ACTION_MOVE
								&& moveEnabled) {
							temp = child.handleTouch(event, dw, dh);
						} else if (action == MotionEvent.ACTION_UP
								&& pressEnabled) {
							temp = child.handleTouch(event, dw, dh);
						}
						if (temp != null) {
							return temp;
						}
					}
				}
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bravanor.game.scene.Node#refresh()
	 */
	@Override
	public final void refresh() {
		for (int i = 0; i < children.size(); i++) {
			Node child = children.get(i);
			if (child != null) {
				child.refresh();
			}
		}
	}
}
