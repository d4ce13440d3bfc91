import ij.ImageJ;
import ij.gui.ImageWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SpectrJ as a user runs it from ImageJ, on the placeholder images of the working folder (the
 * tests run in imagej/), with the user's home in a temporary folder.
 */
public class SpectrJTest {
	static final String TITLE = "SpectrJ v.01a";
	static File home;

	@BeforeClass
	public static void startImageJ() throws Exception {
		home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		// MouseEvent is loaded before any window shows: loaded later, on this thread, its class
		// init can deadlock with the toolkit thread that handles the pointer entering a window.
		Class.forName("java.awt.event.MouseEvent");
		new ImageJ(ImageJ.NO_SHOW);
	}

	static Thread run(String arg) {
		Thread plugin = new Thread(() -> new SpectrJv01_().run(arg), "SpectrJ");
		plugin.start();
		return plugin;
	}

	static ImageWindow find(String title) {
		for (Window w : Window.getWindows())
			if (w instanceof ImageWindow && w.isShowing() && ((ImageWindow) w).getTitle().equals(title))
				return (ImageWindow) w;
		return null;
	}

	/** Clicks the image once the plugin listens to it. */
	static void clickImage(String title, int x, int y) throws InterruptedException {
		Gui.waitUntil(() -> find(title) != null && Arrays.stream(find(title).getCanvas().getMouseListeners())
			.anyMatch(l -> l.getClass().getName().startsWith("spj")), "SpectrJ to listen to " + title);
		Gui.clickAt(find(title).getCanvas(), x, y);
	}

	/** The start image: a click outside the squares shows the hint, one inside goes on. */
	static void chooseObject() throws InterruptedException {
		clickImage("smc6.fits", 10, 10);
		Gui.answer("Press on a squared area continue");
		clickImage("smc6.fits", 163, 365);
	}

	static void workName(String name) throws Exception {
		workName(name, "Quit", "OK");
	}

	static void workName(String name, String quit, String ok) throws Exception {
		Window dialog = Gui.window(quit);
		JTextField field = Gui.find(dialog, JTextField.class, null);
		EventQueue.invokeAndWait(() -> field.setText(name));
		Gui.click(dialog, ok);
	}

	static <T extends Component> List<T> all(Container root, Class<T> type, List<T> found) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				all((Container) c, type, found);
		}
		return found;
	}

	/** Runs the task of the radio button at that place (Detect 0-5, Extract 6-11, Classify 12-17, Analyze 18-20, Result 21). */
	static Window runTask(int task) throws Exception {
		Window tasks = Gui.window("Classify");
		JRadioButton button = all(tasks, JRadioButton.class, new ArrayList<>()).get(task);
		EventQueue.invokeAndWait(() -> button.setSelected(true));
		Gui.click(tasks, "Run");
		return tasks;
	}

	static int done(Window tasks) {
		int done = 0;
		for (JProgressBar bar : all(tasks, JProgressBar.class, new ArrayList<>()))
			if (bar.getValue() == 100 && bar.getToolTipText().equals("done"))
				done++;
		return done;
	}

	static String readChars(DataInputStream in) throws Exception {
		StringBuilder s = new StringBuilder();
		for (char c; (c = in.readChar()) != System.getProperty("line.separator").charAt(0); )
			s.append(c);
		return s.toString();
	}

	@Test
	public void runsTheWholeWorkflow() throws Exception {
		Thread plugin = run("en");
		chooseObject();

		workName("ab");
		Gui.answer("The work name must have 3 to 10 characters.");
		workName("1abc");
		Gui.answer("The work name must begin with a letter.");
		workName("ab-c");
		Gui.answer("The work name may hold only letters and digits.");
		workName("SpJDemo");

		// Each task waits for the one it rests on.
		String[] refusals = {"Extract needs Detect", "Classify needs Extract", "Analyze needs Classify", "Result needs Analyze"};
		int[] tasks = {6, 12, 18, 21};
		for (int i = 0; i < tasks.length; i++) {
			runTask(tasks[i]);
			Gui.answer(refusals[i]);
		}
		File state = new File(home, "SpJDemo/SPJstat.dat");
		try (DataInputStream in = new DataInputStream(new FileInputStream(state))) {
			assertEquals(TITLE, readChars(in));
			assertEquals("SpJDemo", readChars(in));
		}

		// Detect, Extract and Classify each field, then Analyze each object, then Result; every
		// task marks its progress bar.
		int[] order = {0, 6, 12, 1, 7, 13, 18, 2, 8, 14, 3, 9, 15, 19, 4, 10, 16, 5, 11, 17, 20, 21};
		for (int i = 0; i < order.length; i++) {
			Window tasks2 = runTask(order[i]);
			assertEquals(i, done(tasks2));
			Gui.waitUntil(() -> !tasks2.isShowing(), "the task dialog to close");
			int task = order[i];
			if (task < 6) {
				Gui.waitUntil(() -> find("A_spect.fits copy") != null, "the zoom, the last image Detect shows");
				clickImage("A_spect.fits", 200, 200);
				if (i == 0) {
					clickImage("A_spect.fits copy", 10, 10);
					Gui.answer("Detect the next object!");
					clickImage("A_spect.fits", 100, 100);
				}
				clickImage("A_spect.fits copy", 80, 80);
				Gui.answer("SpectrJ - DETECT");
			} else if (task < 12) {
				Gui.answer("SpectrJ - EXTRACT");
			} else if (task < 18) {
				Gui.waitUntil(() -> find("spectrD-02.gif") != null, "the last image Classify shows");
				clickImage("standard-all.gif", 100, 150);
				clickImage("standard-all.gif", 10, 100);
				clickImage("standard-all.gif", 10, 400);
				Gui.answer("SpectrJ - CLASSIFY");
			} else if (task < 21) {
				Gui.answer("SpectrJ - ANALYZE");
			} else {
				Gui.answer("SpectrJ - RESULT");
			}
		}
		Window end = Gui.window("The work is kept under this name.");
		Gui.click(end, "End");
		plugin.join(30000);
		assertFalse(plugin.isAlive());
	}

	@Test
	public void keepsTheStateFileAndSpeaksGreek() throws Exception {
		File state = new File(home, "Grwork/SPJstat.dat");
		new spjExecState(TITLE, "Grwork");
		assertTrue(state.exists());

		// A folder without its state file: the user is asked before it is made again.
		state.delete();
		Thread ask = new Thread(() -> new spjExecState(TITLE, "Grwork"));
		ask.start();
		Gui.answer("Status file not found!");
		ask.join(10000);
		assertTrue(state.exists());

		// A second run reads the file and goes on to the tasks, here in Greek.
		long written = state.lastModified();
		Thread plugin = run("gr");
		chooseObject();
		workName("Grwork", "Έξοδος", "Εντάξει");
		Window tasks = Gui.window("Ταξινόμηση");
		assertEquals(written, state.lastModified());
		Gui.click(tasks, "Διακοπή");
		Gui.click(Gui.window("Η εργασία φυλάσσεται με αυτό το όνομα."), "Τέλος");
		plugin.join(30000);
		assertFalse(plugin.isAlive());

		Thread unknown = run("xx");
		Gui.answer("FATAL: unknown language code parsed by arg to plugin: xx]");
		Gui.answer("Debug!");
		unknown.join(10000);
		assertFalse(unknown.isAlive());
	}

	@Test
	public void closedDialogsKeepNoRefusedChoiceAndAMissingImageEndsTheRun() throws Exception {
		// A refused work name, then the dialog closed: the run ends, no work folder is made.
		Thread plugin = run("en");
		chooseObject();
		workName("ab");
		Gui.answer("The work name must have 3 to 10 characters.");
		Gui.closeWindow(Gui.window("Quit"));
		plugin.join(10000);
		assertFalse(plugin.isAlive());
		assertFalse(new File(home, "ab").exists());

		// A refused task, then the task dialog closed: no task runs, the end step follows.
		plugin = run("en");
		chooseObject();
		workName("Closed");
		runTask(6);
		Gui.answer("Extract needs Detect");
		Gui.closeWindow(Gui.window("Classify"));
		Gui.click(Gui.window("The work is kept under this name."), "End");
		plugin.join(10000);
		assertFalse(plugin.isAlive());

		// Started where its images are not: the message, then the run ends.
		String dir = System.getProperty("user.dir");
		System.setProperty("user.dir", home.getPath());
		try {
			plugin = run("en");
			Gui.answer("Null Image Processor");
		} finally {
			System.setProperty("user.dir", dir);
		}
		Gui.answer("Debug!");
		plugin.join(10000);
		assertFalse(plugin.isAlive());
	}
}
