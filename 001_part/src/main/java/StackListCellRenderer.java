/*
 * One JLabel is reused to paint every list row. Its text is the row string, shown grey when the
 * editor reports that slice as repeated. The background turns light blue when the row is selected,
 * and a blue line border marks the focused cell.
 */
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

/**
 * This class is responsible for painting the list objects.
 */

public class StackListCellRenderer extends JLabel implements ListCellRenderer {
	private ImageEditor ie;
	
	private Border blueLineBorder;
	private Border emptyBorder;

	private Color selectedBackColor;
	private Color selectedBorderColor;
	
	
	public StackListCellRenderer(ImageEditor ie) {
		this.ie = ie;
		this.setOpaque(true);
		this.selectedBackColor = new Color(185, 207, 229);
		this.selectedBorderColor = new Color(99, 130, 191);
		
		this.blueLineBorder = BorderFactory.createLineBorder(this.selectedBorderColor);
		this.emptyBorder = BorderFactory.createEmptyBorder();
	}



	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Opaque must be on for the background colour set below to be painted.
		this.setOpaque(true);

		this.setText((String)value);
		
		// The row index is passed to the editor as the slice position.
		if (ie.isImageRepeated(index))
			this.setForeground(Color.gray);
		else this.setForeground(Color.black);

		this.setBackground((isSelected)? selectedBackColor: Color.white);
		this.setBorder((cellHasFocus)? blueLineBorder: emptyBorder);
		
		return this;
	}
	
}
