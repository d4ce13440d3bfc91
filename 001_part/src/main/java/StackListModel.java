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
			// them. The event spans the first to the last selected index.
			this.fireIntervalRemoved(this, index[0], index[index.length-1]);
		}
	}
//=================



	public void removeRepeated() {
		// The size is read before removal, so the event covers the whole old range.
		int stack_size = this.getSize();
		if (this.imageEditor.removeRepeated()) {
			this.fireIntervalRemoved(this, 0, stack_size-1);
		}
	}
//================



};
