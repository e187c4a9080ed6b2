/*
 * An empty subclass that adds nothing to GLObjectList.
 */
package android.glblocks.world.objects;

public class GLObject2 extends GLObjectList {}
