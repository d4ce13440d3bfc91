import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.plugin.StackWriter;

import java.util.Objects;

/**
 * Edits the stack of one image for the stack editor. Indices are the 0-based rows of the list.
 */
public class ImageEditor {
	private ImagePlus imp = null;


	public ImageEditor(ImagePlus imp) {
		this.imp = imp;
	}
//=================



	public String getTitle() {
		return imp.getTitle();
	}
//=================



	public int getStackSize() {
		return imp.getStackSize();
	}
//=================



	/**
	 * Shows the slice of the given row; -1 (no selection) leaves the image as it is.
	 */
	public void setSlice(int index) {
		if (index >= 0 && index < getStackSize())
			imp.setSlice(index+1);
	}
//=================



	/**
	 * True when the slice's pixels are identical to those of the slice before it.
	 */
	public boolean isImageRepeated(int index) {
		if (index < 1 || index >= getStackSize())
			return false;
		ImageStack stack = imp.getStack();
		return Objects.deepEquals(stack.getPixels(index), stack.getPixels(index+1));
	}
//=================



	/**
	 * Deletes the slices of the given rows from the stack and returns whether any was removed.
	 */
	public boolean remove(int index[]) {
		if (index == null || index.length == 0)
			return false;
		ImageStack stack = imp.getStack();
		int current = imp.getCurrentSlice();
		// From the last row to the first, so the rows still to delete keep their numbers.
		for (int i = index.length-1; i >= 0; i--)
			stack.deleteSlice(index[i]+1);
		imp.setStack(stack);
		imp.setSlice(Math.min(current, stack.getSize()));
		return true;
	}
//=================



	public boolean removeRepeated() {
		int repeated[] = new int[getStackSize()];
		int count = 0;
		for (int i = 1; i < getStackSize(); i++)
			if (isImageRepeated(i))
				repeated[count++] = i;
		int index[] = new int[count];
		System.arraycopy(repeated, 0, index, 0, count);
		return remove(index);
	}
//=================



	public void saveAsAvi() {
		IJ.runPlugIn(imp, "ij.plugin.filter.AVI_Writer", "");
	}
//=================



	public void saveAsBmp() {
		String dir = IJ.getDirectory("Save as BMP");
		if (dir != null)
			StackWriter.save(imp, dir, "format=bmp");
	}
//=================
}
