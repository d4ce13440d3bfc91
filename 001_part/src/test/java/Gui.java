/*
 * Test helper that polls for windows and components and acts on them as a user would. Lookups walk
 * the AWT component tree and match the text that text() gathers: titles, label, button and
 * text-component contents, and MultiLineLabel lines. Clicks and closes are posted to the event
 * thread and return at once, so callers wait for the result with waitUntil.
 */
import ij.gui.MultiLineLabel;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import static org.junit.Assert.fail;

/**
 * Test helper: finds the program's windows and components and acts on them as a user does, on the
 * event thread.
 */
class Gui {

	/**
	 * Checks every 100 ms, up to 300 times (about 30 seconds), then fails the test with the
	 * description.
	 */
	static void waitUntil(BooleanSupplier done, String what) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			if (done.getAsBoolean())
				return;
			Thread.sleep(100);
		}
		fail("timed out waiting for " + what);
	}

	/** The showing window whose title or components hold the text. */
	static Window window(String text) throws InterruptedException {
		// A one-element array lets the lambda store its result. If several showing windows match,
		// the last one listed wins.
		Window[] found = new Window[1];
		waitUntil(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && text(w).contains(text))
					found[0] = w;
			return found[0] != null;
		}, "a window showing \"" + text + "\"");
		return found[0];
	}

	/** The first component of that type in a showing window. */
	static <T extends Component> T component(Class<T> type) throws InterruptedException {
		// Unlike window, this keeps the first match, because once found[0] is set, later windows
		// are skipped.
		Object[] found = new Object[1];
		waitUntil(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && found[0] == null)
					found[0] = find(w, type, null);
			return found[0] != null;
		}, "a showing " + type.getSimpleName());
		return type.cast(found[0]);
	}

	static boolean showing(String text) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && text(w).contains(text))
				return true;
		return false;
	}

	static String text(Component c) {
		StringBuilder s = new StringBuilder();
		if (c instanceof Frame)
			s.append(((Frame) c).getTitle()).append('\n');
		if (c instanceof java.awt.Dialog)
			s.append(((java.awt.Dialog) c).getTitle()).append('\n');
		if (c instanceof JLabel)
			s.append(((JLabel) c).getText()).append('\n');
		if (c instanceof Label)
			s.append(((Label) c).getText()).append('\n');
		if (c instanceof AbstractButton)
			s.append(((AbstractButton) c).getText()).append('\n');
		if (c instanceof JTextComponent)
			s.append(((JTextComponent) c).getText()).append('\n');
		if (c instanceof MultiLineLabel) {
			try {
				// MultiLineLabel keeps its text in its private field lines, which is read by
				// reflection. A failure becomes an AssertionError, so the test stops.
				Field lines = MultiLineLabel.class.getDeclaredField("lines");
				lines.setAccessible(true);
				s.append(String.join("\n", (String[]) lines.get(c))).append('\n');
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				s.append(text(child));
		return s.toString();
	}

	static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			// A null text matches any component of the type. AWT Button labels are checked apart,
			// because text() does not collect them.
			if (type.isInstance(c) && (text == null || text(c).trim().equals(text)
					|| (c instanceof Button && ((Button) c).getLabel().trim().equals(text))))
				return type.cast(c);
			if (c instanceof Container) {
				T inner = find((Container) c, type, text);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	/** Presses the button with that label, later on the event thread. */
	static void click(Container root, String label) {
		// Swing buttons are tried first; doClick fires their listeners just as a press does.
		AbstractButton swing = find(root, AbstractButton.class, label);
		if (swing != null) {
			EventQueue.invokeLater(swing::doClick);
			return;
		}
		Button awt = find(root, Button.class, label);
		if (awt == null)
			fail("no button " + label + " in " + text(root));
		// An AWT Button has no doClick, so each of its action listeners receives an
		// ACTION_PERFORMED event with the label as the command.
		EventQueue.invokeLater(() -> {
			for (ActionListener l : awt.getActionListeners())
				l.actionPerformed(new ActionEvent(awt, ActionEvent.ACTION_PERFORMED, awt.getLabel()));
		});
	}

	/** Answers the message that shows the text with its OK button, and waits until it is gone. */
	static void answer(String text) throws InterruptedException {
		Window w = window(text);
		click(w, "OK");
		waitUntil(() -> !w.isShowing(), "the message \"" + text + "\" to close");
	}

	/** Closes the window as its title bar's close control does. */
	static void closeWindow(Window w) {
		// WINDOW_CLOSING lets the window's own close handling run, as it would for the title bar's
		// close control.
		EventQueue.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	static void clickAt(Component c, int x, int y) {
		// Only a MOUSE_CLICKED event with a click count of 1 is posted, at (x, y) in the
		// component's coordinates; no press or release precedes it.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
			new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false));
	}
}
