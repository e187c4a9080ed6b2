package android.glblocks.scenes;

import android.glblocks.world.objects.screen.GLMenu;
import android.glblocks.world.objects.screen.GLMenuItem;

import javax.microedition.khronos.opengles.GL10;

/**
 * A scene with a GLMenu on the world's base object. Items are numbered 0, 1, 2 ... in the order
 * they are added; a touch released on a visible item calls selected with its value, anywhere
 * else selected(-1). Subclasses call super.create first.
 */
public abstract class GLMenuViewScene extends GLViewScene {
	private GLMenu menu;
	private int itemCount;

	@Override
	public void create(GL10 gl) {
		menu = new GLMenu(getWorld().getBaseObject(), 0, 0);
	}

	public GLMenu getMenu() {
		return menu;
	}

	/** Adds an item whose value is the number of items added before it. */
	protected GLMenuItem addNewMenuItem(float x, float y) {
		GLMenuItem item = new GLMenuItem(menu, x, y);
		item.setValue(itemCount++);
		return item;
	}

	/** Called on touch up with the touched item's value, or -1. */
	protected void selected(int menuItemID) {
	}

	@Override
	public void processTouchUp(float x, float y, int pId) {
		selected(menu.touchID(x, y));
	}
}
