import ij.ImagePlus;

import javax.swing.AbstractListModel;

/**
 * This class creates objects for the JList.
 */

public class StackListModel extends AbstractListModel {
	private ImagePlus imp = null;
	private ImageEditor imageEditor = null;
	String name = null;


	public StackListModel (ImageEditor imageEditor) {
		this.imageEditor = imageEditor;
		this.name = imageEditor.getTitle();
	}
//=================




	//returns a string for each list node
	public Object getElementAt(int index) {
		// Numbers are 1-based and padded to the width of the size. For example, 12 slices give
		// name-01 through name-12.
		String number_str = StackEditorUtils.integerToStringMax(index+1, this.getSize());
		return new String(name + "-" + number_str);
	}
//=================

	
	
	public int getSize() {
		return this.imageEditor.getStackSize();
	}
//=================
	
	
	
	public void remove (int index[]) {
		if (this.imageEditor.remove(index)) {
			// The indices are expected in ascending order, as JList.getSelectedIndices returns
			// them. Each removed row gets its own event, the last first, so every index still holds.
			for (int i = index.length-1; i >= 0; i--)
				this.fireIntervalRemoved(this, index[i], index[i]);
		}
	}
//=================



	public void removeRepeated() {
		// The size is read before removal: the rows past the new size are removed, and the ones
		// left have changed.
		int stack_size = this.getSize();
		if (this.imageEditor.removeRepeated()) {
			this.fireIntervalRemoved(this, this.getSize(), stack_size-1);
			this.fireContentsChanged(this, 0, this.getSize()-1);
		}
	}
//================



};
