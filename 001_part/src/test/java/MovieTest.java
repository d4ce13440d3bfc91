/*
 * Tests the Movie grabber end to end. With the camera removed, new Movie() must throw
 * VideoDeviceException. Once the camera is registered, the JMF recorder window is driven to name a
 * file, record, pause, resume and stop, and the AVI is read back. With DIRECT_AVI_PREF set, the
 * other recorder opens, with no Pause and with the device's preview window, and it must record as
 * well.
 */
import ij.ImagePlus;
import ij.Prefs;
import ij.plugin.AVI_Reader;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.media.CaptureDeviceManager;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The movie grabber on the stand-in camera of stubs/, started as ImageJ starts it: new Movie(). */
public class MovieTest {

	/**
	 * The name the camera is registered under; VideoDevice also uses it as the preview window's
	 * title.
	 */
	static final String CAMERA = "Stand-in camera";

	/** stubs/ builds apart from the plugin and the tests: its registration step is called by name. */
	static void registerCamera() throws Exception {
		// invoke is given null because register is static.
		Class.forName("stubs.RegisterCamera").getMethod("register").invoke(null);
	}

	static File aviFile() throws Exception {
		// Each call makes a new temporary folder, so two recordings never share a file.
		return new File(Files.createTempDirectory("movie").toFile(), "clip.avi");
	}

	static void press(Window recorder, String label, String next) throws Exception {
		JButton button = Gui.find(recorder, JButton.class, label);
		Gui.click(recorder, label);
		// The button is found before the click, so the same object's label can be watched
		// changing, e.g. from Start to Stop.
		Gui.waitUntil(() -> button.getText().equals(next), label + " to turn into " + next);
	}

	/** The AVI that ImageJ opens again: many frames, each different from the one before. */
	static void assertMovie(File avi) {
		ImagePlus movie = AVI_Reader.open(avi.getPath(), false);
		assertTrue("frames: " + movie.getStackSize(), movie.getStackSize() > 10);
		// Each frame is compared with the one before it; equal pixels would mean a repeated frame.
		for (int i = 2; i <= movie.getStackSize(); i++)
			assertFalse(Arrays.equals((int[]) movie.getStack().getPixels(i - 1), (int[]) movie.getStack().getPixels(i)));
	}

	@Test
	public void recordsWithTheJmfAndTheDirectRecorder() throws Exception {
		// Removes the camera, so the first new Movie() has no device to use.
		CaptureDeviceManager.removeDevice(CaptureDeviceManager.getDevice(CAMERA));
		try {
			new Movie();
			fail("no device, no recorder");
		} catch (VideoDeviceException e) {
			assertTrue(e.getMessage().contains("No video capture device"));
		}
		registerCamera();
		new Movie();
		Window recorder = Gui.window("Start");
		assertTrue(Gui.text(recorder).contains("Pause"));

		File avi = aviFile();
		Gui.click(recorder, "Save as...");
		JFileChooser chooser = Gui.component(JFileChooser.class);
		EventQueue.invokeAndWait(() -> {
			// The name is given without an extension; the recorder adds .avi, which is checked
			// below.
			chooser.setSelectedFile(new File(avi.getParent(), "clip"));
			chooser.approveSelection();
		});
		JTextField name = Gui.find(recorder, JTextField.class, null);
		Gui.waitUntil(() -> name.getText().equals(avi.getPath()), "the file name with .avi added");

		press(recorder, "Start", "Stop");
		// These pauses give the recording enough time to produce more than 10 frames.
		Thread.sleep(1500);
		press(recorder, "Pause", "Resume");
		Thread.sleep(500);
		press(recorder, "Resume", "Pause");
		Thread.sleep(1000);
		press(recorder, "Stop", "Start");
		assertMovie(avi);

		Gui.click(recorder, "Close");
		Gui.waitUntil(() -> !recorder.isDisplayable(), "the recorder to close");
		// The first recorder is closed before the preference is changed.
		Movie.closeAll();

		// With the preference set, the direct recorder, with the device's own preview window.
		Prefs.set(VideoDevice.DIRECT_AVI_PREF, true);
		new Movie();
		Window directRecorder = Gui.window("Start");
		assertFalse(Gui.text(directRecorder).contains("Pause"));
		// The preview frame is titled with the device name.
		assertTrue(Gui.showing(CAMERA));

		File direct = aviFile();
		EventQueue.invokeAndWait(() -> Gui.find(directRecorder, JTextField.class, null).setText(direct.getPath()));
		press(directRecorder, "Start", "Stop");
		Thread.sleep(2000);
		press(directRecorder, "Stop", "Start");
		assertMovie(direct);

		Gui.click(directRecorder, "Close");
		Gui.waitUntil(() -> !Gui.showing(CAMERA), "the preview to close");
		// The preference is reset, so later runs get the JMF recorder again.
		Prefs.set(VideoDevice.DIRECT_AVI_PREF, false);
	}
}
