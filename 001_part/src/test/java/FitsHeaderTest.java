/*
 * Drives the FitsHeader dialog with Gui: fields are found by the text they show and are set on the
 * event thread, then OK or Close is pressed. With a badly formatted RA, DEC or focal length, OK
 * must show an error and leave RA at its default. A complete valid entry must store the keys, and
 * reopening the dialog then pressing Close must keep them.
 */
import ij.IJ;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FitsHeaderTest {

	static Window dialog;

	static Window open() throws Exception {
		// show runs on its own thread, so this thread stays free to find and drive the window.
		new Thread(FitsHeader::show).start();
		// Kept in a static field, because type, choose and refused all act on this window.
		return dialog = Gui.window("FITS header");
	}

	/** Types into the field that shows the given text. */
	static void type(String shown, String text) throws Exception {
		JTextField field = Gui.find(dialog, JTextField.class, shown);
		EventQueue.invokeAndWait(() -> field.setText(text));
	}

	static void choose(String shown, String item) throws Exception {
		EventQueue.invokeAndWait(() -> box(dialog, shown).setSelectedItem(item));
	}

	static JComboBox box(Container root, String shown) {
		for (Component c : root.getComponents()) {
			// A combo box is recognized by its selected item, e.g. "E" for the east-west choice.
			if (c instanceof JComboBox && shown.equals(((JComboBox) c).getSelectedItem()))
				return (JComboBox) c;
			JComboBox inner = c instanceof Container ? box((Container) c, shown) : null;
			if (inner != null)
				return inner;
		}
		return null;
	}

	/** OK with a bad field: its error, the dialog stays open and the old keys stay. */
	static void refused(String error) throws Exception {
		Gui.click(dialog, "OK");
		Gui.waitUntil(() -> String.valueOf(IJ.getErrorMessage()).contains(error), "the error " + error);
		assertTrue(dialog.isShowing());
		// RA still holds the default it had before any OK succeeded.
		assertEquals("0h0m0.0s", FitsHeader.getValue("RA"));
	}

	@Test
	public void storesTheKeysOnlyWhenEveryFieldIsRight() throws Exception {
		open();
		String shown = Gui.text(dialog);
		assertTrue(shown, shown.contains("0h0m0.0s") && shown.contains("58.0") && shown.contains("51.0"));

		type("0h0m0.0s", "3h14m");
		refused("bad format, use e.g. 3h14m15.5s");
		type("3h14m", "3h14m15s");
		type("0d0m0.0s", "-3d14");
		refused("bad format, use e.g. -3d14m15.5s");
		type("-3d14", "-3d14m15.5s");
		type("58.0", "a lens");
		refused("NumberFormatException");

		type("a lens", "135");
		type("21.0", "23.5");
		choose("E", "W");
		choose("N", "S");
		type("0.0", "120");
		Gui.click(dialog, "OK");
		Gui.waitUntil(() -> !dialog.isShowing(), "the dialog to close");
		assertEquals("3h14m15s", FitsHeader.getValue("RA"));
		assertEquals("-3d14m15.5s", FitsHeader.getValue("DEC"));
		// The 135 typed into the field is stored as 0.135, one thousandth of it.
		assertEquals("0.135", FitsHeader.getValue("FOCLEN"));
		// Latitude 23.5, longitude 51.0 with W chosen (stored as -51.0) and height 120 are joined
		// into one string.
		assertEquals("GPS 23.5 W -51.0 120.0", FitsHeader.getValue("OBS-LOC"));

		// The dialog shows the stored keys again; Close keeps them.
		open();
		type("3h14m15s", "1h0m0s");
		Gui.click(dialog, "Close");
		Gui.waitUntil(() -> !dialog.isShowing(), "the dialog to close");
		assertEquals("3h14m15s", FitsHeader.getValue("RA"));
	}
}
