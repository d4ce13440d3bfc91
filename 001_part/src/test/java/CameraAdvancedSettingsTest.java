/*
 * Runs CameraAdvancedSettings in a separate JVM with the same classes and native library path, and
 * checks that it exits with 0 and prints the driver's displayCameraSource() line.
 */
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CameraAdvancedSettingsTest {

	/** The demo, run as the README runs it, with the stand-in driver library of stubs/. */
	@Test
	public void demoAsksTheDriverForTheCameraSource() throws Exception {
		// The class folder is found from where CameraAdvancedSettings was loaded, so the child JVM
		// runs the same compiled classes.
		String classes = new File(CameraAdvancedSettings.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process demo = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes,
			"-Djava.library.path=" + System.getProperty("java.library.path"), "CameraAdvancedSettings")
			.redirectErrorStream(true).start();
		// Error output is merged into standard output, so a failed assertion shows everything the
		// child printed.
		String output = new String(demo.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, demo.waitFor());
		assertTrue(output, output.contains("stand-in driver: displayCameraSource()"));
	}
}
