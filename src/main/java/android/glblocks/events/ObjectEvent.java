package android.glblocks.events;

/**
 * A callback about an object of type T. executeEvent hands the object in as self, then runs
 * execute; a null event is skipped.
 */
public abstract class ObjectEvent<T> {
	protected T self;

	public abstract void execute();

	public static <T> void executeEvent(T object, ObjectEvent<T> event) {
		if (event != null) {
			event.self = object;
			event.execute();
		}
	}
}
