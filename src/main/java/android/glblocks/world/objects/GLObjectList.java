package android.glblocks.world.objects;

import java.util.ArrayList;

/**
 * The ordered list of an object's children.
 */
public class GLObjectList extends ArrayList<GLObject> {
}
