/*
 * An ImageJ plugin window that lists every slice of the current image stack and lets the user edit
 * it. Selecting a row shows that slice. The Delete key or Remove Selected drops the chosen slices,
 * and Remove Repeated drops duplicates. Other buttons save the stack as AVI or BMP. The list reads
 * rows from StackListModel, which asks ImageEditor for the stack size, while StackListCellRenderer
 * greys out repeated slices; all edits go through the model so the list is told which rows
 * vanished.
 */
import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.plugin.PlugIn;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This plugin allows to cut out some slices from the stack. It also allows to save the stack as AVI file.
 */



public class StackEditor_ extends JFrame implements ActionListener, PlugIn, ListSelectionListener {
	private JList list = null;
	private StackListModel listModel = null;
	private ImageEditor imageEditor = null;
	
	private JButton removeRepeatedButton, saveAsAviButton, saveAsBmpButton, removeSelectedButton, closeButton;
	
	private ResourceBundle resBun = StackEditorUtils.getResourceBundle();

	
	
	public StackEditor_() {
		ImagePlus imp = WindowManager.getCurrentImage();
		// With no open image the constructor stops here, leaving the list, model and editor null.
		if (imp == null) {
			IJ.noImage();
			return;
		}
		this.imageEditor = new ImageEditor(imp);
		
		this.setTitle(resBun.getString("Title") + " " + StackEditorUtils.VERSION + ": " + imageEditor.getTitle());

		Container container = this.getContentPane();
		container.setLayout(new BorderLayout());

		this.listModel = new StackListModel(imageEditor);
		this.list = new JList(listModel);
		this.list.setCellRenderer(new StackListCellRenderer(imageEditor));
		// Delete removes every selected row, the same path as the Remove Selected button, so the
		// list receives removal events.
		KeyAdapter keyAdapter = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int key = e.getKeyCode();
				if (list != null && key == KeyEvent.VK_DELETE) {
					listModel.remove(list.getSelectedIndices());						
				}
			}
			
			
		};
		this.list.addKeyListener(keyAdapter);
		this.list.addListSelectionListener(this);
		container.add(new JScrollPane(list), BorderLayout.CENTER);

		Container buttonPanel = new JPanel();
		// Two rows: the removal buttons on top, the save and close buttons below.
		buttonPanel.setLayout(new GridLayout(2, 1, 5, 5));
		
		Container buttonPanel1 = new JPanel();
		buttonPanel1.setLayout(new FlowLayout());
		Container buttonPanel2 = new JPanel();
		buttonPanel2.setLayout(new FlowLayout());

		this.removeSelectedButton = new JButton(resBun.getString("RemoveSelected"));
		this.removeSelectedButton.addActionListener(this);
		buttonPanel1.add(removeSelectedButton);
		this.removeRepeatedButton = new JButton(resBun.getString("RemoveRepeated"));
		this.removeRepeatedButton.addActionListener(this);
		buttonPanel1.add(removeRepeatedButton);
		this.saveAsAviButton = new JButton(resBun.getString("SaveAsAvi"));
		this.saveAsAviButton.addActionListener(this);
		buttonPanel2.add(saveAsAviButton);
		this.saveAsBmpButton = new JButton(resBun.getString("SaveAsBmp"));
		this.saveAsBmpButton.addActionListener(this);
		buttonPanel2.add(saveAsBmpButton);
		this.closeButton = new JButton(resBun.getString("Close"));				
		this.closeButton.addActionListener(this);
		buttonPanel2.add(closeButton);

		buttonPanel.add(buttonPanel1);
		buttonPanel.add(buttonPanel2);
		container.add(buttonPanel, BorderLayout.SOUTH);
	
		this.pack();
	}
//=================




	public void valueChanged(ListSelectionEvent e) {
		// getSelectedIndex gives the lowest selected index, or -1 when the selection is empty; it
		// is passed on unchanged.
		imageEditor.setSlice(list.getSelectedIndex());
	}
//=================

	
	
	public void showPanel () {
		this.setVisible(true);
	}
//=================




	public void actionPerformed (ActionEvent e) {
		if (e.getSource() instanceof JButton) {
			if (e.getSource() == this.removeRepeatedButton) {
				this.listModel.removeRepeated();
			}
			else if (e.getSource() == this.saveAsAviButton) {
				this.imageEditor.saveAsAvi();
			}
			else if (e.getSource() == this.saveAsBmpButton) {
				this.imageEditor.saveAsBmp();
			}
			else if (e.getSource() == this.removeSelectedButton) {
				this.listModel.remove(list.getSelectedIndices());
			}
			else if (e.getSource() == this.closeButton) {
				this.dispose();
			}
		}
	}
//================




	public void run(String arg) {
		// ImageJ calls run after constructing the plugin; the argument is ignored.
		this.showPanel ();
	}
//================



	
	public static void main(String[] args) {
		// Lets the window be started outside the plugin menu; it still needs a current image in
		// WindowManager.
		StackEditor_ se = new StackEditor_();
		se.run(null);
	}
}
