/*
 * Tests StackEditor_ and ImageEditor on a six-slice 16x16 byte stack in which slice 4 repeats
 * slice 3. The editor lists one row per slice, named title-number. A repeated row is drawn in
 * gray, and selecting a row shows its slice. Removing by button or by the Delete key, and removing
 * repeats, are checked against the stack's size and pixel values. The AVI and BMP writers get
 * their answers through macro options.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.Macro;
import ij.WindowManager;
import ij.plugin.AVI_Reader;
import ij.process.ByteProcessor;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StackEditorTest {

	/** Slices 1 to 6 filled with their number, except slice 4, a repeat of slice 3. */
	static ImagePlus stack() {
		ImageStack stack = new ImageStack(16, 16);
		// Every slice is filled with one value, so the pixel at (0, 0) still identifies a slice
		// after rows are removed.
		for (int value : new int[] {1, 2, 3, 3, 5, 6}) {
			ByteProcessor ip = new ByteProcessor(16, 16);
			ip.setColor(value);
			ip.fill();
			stack.addSlice(ip);
		}
		return new ImagePlus("name", stack);
	}

	static int value(ImagePlus imp, int slice) {
		return imp.getStack().getProcessor(slice).get(0, 0);
	}

	@Test
	public void editsAndSavesTheCurrentStack() throws Exception {
		ImagePlus imp = stack();
		// Makes the image current without showing it, so the editor can find it.
		WindowManager.setTempCurrentImage(imp);
		StackEditor_ editor = new StackEditor_();
		editor.run("");
		JList list = Gui.find(editor.getContentPane(), JList.class, null);
		ListModel model = list.getModel();
		assertEquals(6, model.getSize());
		assertEquals("name-1", model.getElementAt(0));
		assertEquals("name-6", model.getElementAt(5));
		// Row 3 is slice 4, the repeat of slice 3, so it is gray; row 2 is slice 3 and stays
		// black.
		assertEquals(Color.gray, list.getCellRenderer().getListCellRendererComponent(list, "name-4", 3, false, false).getForeground());
		assertEquals(Color.black, list.getCellRenderer().getListCellRendererComponent(list, "name-3", 2, false, false).getForeground());

		// Row 4 shows slice 5, because slices are 1-based. Clearing the selection passes -1, which
		// setSlice ignores, so slice 5 stays shown.
		EventQueue.invokeAndWait(() -> list.setSelectedIndex(4));
		assertEquals(5, imp.getCurrentSlice());
		EventQueue.invokeAndWait(() -> list.clearSelection());
		assertEquals(5, imp.getCurrentSlice());

		// Remove selected, by the button and by the Delete key: slices 1 and 2 go.
		EventQueue.invokeAndWait(() -> list.setSelectedIndex(0));
		EventQueue.invokeAndWait(() -> Gui.find(editor.getContentPane(), JButton.class, "Remove selected").doClick());
		EventQueue.invokeAndWait(() -> list.setSelectedIndex(0));
		EventQueue.invokeAndWait(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED,
			System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
		// Removing row 0 twice drops slices 1 and 2, leaving the values 3, 3, 5, 6: four rows,
		// with 3 first.
		assertEquals(4, model.getSize());
		assertEquals(3, value(imp, 1));

		EventQueue.invokeAndWait(() -> Gui.find(editor.getContentPane(), JButton.class, "Remove repeated").doClick());
		// The second 3 is the only repeat, so 3, 5, 6 remain and slice 2 holds 5.
		assertEquals(3, imp.getStackSize());
		assertEquals(3, model.getSize());
		assertEquals(5, value(imp, 2));

		// The saving buttons hand on to ImageJ's writers, whose dialogs read macro options.
		File dir = Files.createTempDirectory("stack").toFile();
		String avi = new File(dir, "stack.avi").getPath();
		// ImageJ reads macro options only on threads whose name starts with "Run$_", so the
		// writers' dialogs take them instead of asking.
		Thread.currentThread().setName("Run$_test");
		Macro.setOptions("compression=Uncompressed frame=7 save=" + avi);
		Gui.find(editor.getContentPane(), JButton.class, "Save as AVI").doClick();
		ImagePlus saved = AVI_Reader.open(avi, false);
		assertNotNull(IJ.getErrorMessage(), saved);
		assertEquals(3, saved.getStackSize());

		File bmpDir = new File(dir, "bmp");
		bmpDir.mkdir();
		Macro.setOptions("save=" + bmpDir.getPath());
		Gui.find(editor.getContentPane(), JButton.class, "Save as BMP").doClick();
		// One BMP file is written for each of the three slices.
		assertEquals(3, bmpDir.list((d, name) -> name.endsWith(".bmp")).length);
		// The options are cleared, so later dialogs ask again.
		Macro.setOptions(null);
		EventQueue.invokeAndWait(() -> Gui.find(editor.getContentPane(), JButton.class, "Close").doClick());
		assertTrue(!editor.isDisplayable());
	}

	@Test
	public void withNoImageReportsIt() {
		// With no current image, the constructor reports the error and builds no list.
		WindowManager.setTempCurrentImage(null);
		StackEditor_ editor = new StackEditor_();
		assertEquals("There are no images open", IJ.getErrorMessage());
		assertNull(Gui.find(editor.getContentPane(), JList.class, null));
	}

	@Test
	public void removesNothingForAnEmptySelection() {
		ImageEditor editor = new ImageEditor(stack());
		// An empty row array removes nothing and returns false. The first removeRepeated finds row
		// 3 and leaves 5 slices; the second finds no repeat, so it passes an empty array and
		// returns false.
		assertTrue(!editor.remove(new int[0]));
		assertEquals(6, editor.getStackSize());
		assertTrue(editor.removeRepeated());
		assertTrue(!editor.removeRepeated());
		assertEquals(5, editor.getStackSize());
	}
}
