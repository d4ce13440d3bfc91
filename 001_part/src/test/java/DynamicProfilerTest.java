/*
 * Tests Dynamic_Profiler on a shown 120x80 float image whose pixel at (x, y) holds x*y. The first
 * test sets a line selection, runs the filter and checks where the plot window is placed. It then
 * moves the line and hands a drag only to the profiler's own motion listener, to see the plot
 * redrawn. The second test checks that setup returns DONE and prints its error, both with no
 * selection and with an oval.
 */
import ij.ImagePlus;
import ij.gui.ImageCanvas;
import ij.gui.ImageWindow;
import ij.gui.Line;
import ij.gui.OvalRoi;
import ij.plugin.filter.PlugInFilter;
import ij.process.FloatProcessor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DynamicProfilerTest {

	static ImagePlus ramp() throws Exception {
		// Loaded before the window shows, as in SpectrJTest, so its class init can't deadlock.
		Class.forName("java.awt.event.MouseEvent");
		// Along the first line, y=10 and x runs from 10 to 60, so the profile rises from 100 to
		// 600. Along the second, y=70 and x runs from 10 to 110, giving 700 to 7700, so the two
		// plots must differ.
		FloatProcessor ip = new FloatProcessor(120, 80);
		for (int x = 0; x < 120; x++)
			for (int y = 0; y < 80; y++)
				ip.setf(x, y, x * y);
		ImagePlus imp = new ImagePlus("ramp", ip);
		imp.show();
		// show returns before the window appears, so the test waits until the window is showing
		// and its position can be read.
		Gui.waitUntil(() -> imp.getWindow() != null && imp.getWindow().isShowing(), "the image window");
		return imp;
	}

	@Test
	public void plotFollowsTheLineBesideTheImage() throws Exception {
		ImagePlus imp = ramp();
		imp.setRoi(new Line(10, 10, 60, 10));
		Dynamic_Profiler profiler = new Dynamic_Profiler();
		// DOES_ALL + NO_CHANGES means the filter accepts any image type and leaves the pixels
		// unchanged.
		assertEquals(PlugInFilter.DOES_ALL + PlugInFilter.NO_CHANGES, profiler.setup("", imp));
		profiler.run(imp.getProcessor());
		ImagePlus plot = profiler.plotImage;
		assertNotNull(plot);
		ImageWindow win = imp.getWindow();
		// Beside the image, 10 pixels to its right, but kept on the screen.
		int screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width;
		// The plot should start 10 pixels right of the image window, but no further than the
		// screen width minus the plot's width. For example, a window at x 0 that is 200 wide on a
		// 1920 screen gives x 210.
		assertEquals(Math.min(win.getX() + win.getWidth() + 10, screen - plot.getWindow().getWidth()), plot.getWindow().getX());
		assertEquals(win.getY(), plot.getWindow().getY());
		// The pixels are copied, so the comparison still holds if the processor hands back its own
		// array.
		float[] first = ((float[]) plot.getProcessor().convertToFloat().getPixels()).clone();

		// The line is dragged: the canvas hands the drag on to the profiler, which redraws.
		imp.setRoi(new Line(10, 70, 110, 70));
		ImageCanvas canvas = win.getCanvas();
		MouseEvent drag = new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, 110, 70, 0, false);
		// Only the profiler gets the event; the canvas's other listeners would act on the drag
		// themselves.
		for (MouseMotionListener listener : canvas.getMouseMotionListeners())
			if (listener == profiler)
				listener.mouseDragged(drag);
		float[] second = (float[]) plot.getProcessor().convertToFloat().getPixels();
		assertFalse(Arrays.equals(first, second));
	}

	@Test
	public void refusesNoSelectionAndAnOval() throws Exception {
		ImagePlus imp = ramp();
		PrintStream out = System.out;
		ByteArrayOutputStream messages = new ByteArrayOutputStream();
		// ImageJ's error text is caught from System.out here; the finally block restores the
		// stream for later tests.
		System.setOut(new PrintStream(messages, true));
		try {
			assertEquals(PlugInFilter.DONE, new Dynamic_Profiler().setup("", imp));
			imp.setRoi(new OvalRoi(10, 10, 30, 30));
			assertEquals(PlugInFilter.DONE, new Dynamic_Profiler().setup("", imp));
		} finally {
			System.setOut(out);
		}
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences. The value 2 means one message for each refused setup.
		assertEquals(2, messages.toString().split("Image with line or rectangular selection required.", -1).length - 1);
	}
}
