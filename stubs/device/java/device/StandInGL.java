package device;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GPU (not rebuilt here): a GL10 that draws nothing. Every call answers
 * with a default value, except glGenTextures, which hands out fresh texture ids.
 */
public final class StandInGL {

	private StandInGL() {
	}

	public static GL10 create() {
		final AtomicInteger ids = new AtomicInteger();
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int n = (Integer) args[0];
						if (args[1] instanceof int[])
							for (int i = 0; i < n; i++)
								((int[]) args[1])[(Integer) args[2] + i] = ids.incrementAndGet();
						else
							for (int i = 0; i < n; i++)
								((IntBuffer) args[1]).put(ids.incrementAndGet());
						return null;
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class)
						return false;
					if (type == int.class)
						return 0;
					if (type == float.class)
						return 0f;
					return null;
				});
	}
}
