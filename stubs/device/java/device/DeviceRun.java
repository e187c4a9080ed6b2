package device;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the game on the device stand-in inside Robolectric's sandbox, taking
 * commands from standard input.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRun {

	@Test
	public void run() throws Exception {
		new Device().start().run(new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Request.method(DeviceRun.class, "run"));
		for (Failure f : result.getFailures())
			System.out.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
