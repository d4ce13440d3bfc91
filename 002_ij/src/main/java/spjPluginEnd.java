/*
 * Shows a modal end-of-run dialog owned by the ImageJ main window, with localized texts looked up
 * in the "spjBundle" resource bundle. The constructor sets the status line, builds a two-column
 * grid of label, work code, red message, separator and END button, then centers and shows the
 * dialog. Because the dialog is modal, the constructor does not return until the END handler hides
 * and disposes it.
 */
import ij.IJ;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class spjPluginEnd implements ActionListener{
	/**
	 * Loaded from "spjBundle" for the caller's locale; the String fields below are keys into this
	 * bundle, not display text.
	 */
	ResourceBundle runResource;
	// variables
	String staPlgEnd = "staPlgEnd";
	String fraPlgEnd = "fraPlgEnd";
	String lblWrkNam = "lblWrkNam";
	String lblSavNam = "lblSavNam";
	String lblBtnEnd = "lblBtnEnd";
	// Components
	JDialog wrkFrame;

public spjPluginEnd(String spjTitle, String wrkCode, Locale runLocale){
		runResource = ResourceBundle.getBundle("spjBundle",runLocale);

		//Show program end at status line
		IJ.beep();
		IJ.showStatus(spjTitle + runResource.getString(staPlgEnd));
		
		//Create and set up the window.
		String frameTitle = spjTitle + runResource.getString(fraPlgEnd);
		// Modal, so setVisible(true) at the end of the constructor blocks until actionPerformed
		// hides the dialog.
		boolean frameModal = true;
		wrkFrame = new JDialog(IJ.getInstance(),frameTitle, frameModal);
		
		//Create and set up the content pane.
		Container paneSpectr = wrkFrame.getContentPane();
		addComponentsToPane(wrkCode, paneSpectr);
		
		//Display the window.
		wrkFrame.pack();
		setCenter(wrkFrame);
		wrkFrame.setVisible(true);
		}	// end of spjPluginEnd
		
		/* Center in the center of the main screen*/
		private static void setCenter(Window w) {
			// Horizontally centered, vertically at a quarter of the free height: on a 1920x1080
			// screen a 300x200 dialog goes to left 960-150=810 and top (1080-200)/4=220, and top
			// is clamped to 0 if the dialog is taller than the screen.
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension window = w.getSize();
			// A zero width means the window has not been packed yet, so it is left where it is.
			if (window.width==0) return;
			int left = screen.width/2-window.width/2;
			int top  = (screen.height-window.height)/4;
			if (top<0) top = 0;
			w.setLocation(left, top);
		}	// end of setCenter
		
		private void addComponentsToPane(String wrkCode, Container pane) {
				pane.setLayout(new GridBagLayout());
				GridBagConstraints c = new GridBagConstraints();
				c.fill = GridBagConstraints.HORIZONTAL;
	
			JLabel runLBL = new JLabel(runResource.getString(lblWrkNam));
				c.insets = new Insets(10, 5, 5, 5);	// top padding
				c.gridx = 0;	c.gridy = 0;
				c.gridheight = 1;	c.gridwidth = 1;
				pane.add(runLBL, c);

			JLabel wrkValue = new JLabel(wrkCode);
				// The work code sits in column 1 beside the label in column 0; the rows below span
				// both columns.
				c.gridx += c.gridwidth;
				c.gridwidth = 1;
				wrkValue.setBorder(BorderFactory.createLoweredBevelBorder());
				pane.add(wrkValue, c);

			JLabel endMES = new JLabel(runResource.getString(lblSavNam));
				endMES.setForeground(Color.red);
				c.gridwidth = 2;
				c.gridx = 0;	c.gridy += c.gridheight;
				pane.add(endMES, c);

			JSeparator runSEP = new JSeparator(SwingConstants.HORIZONTAL);
				c.gridwidth = 2;
				c.gridx = 0;	c.gridy += c.gridheight;
				pane.add(runSEP, c);

			String bEND = "END";
			JButton runEND;
				c.insets = new Insets(15, 5, 5, 5);	// top padding
				c.gridwidth = 2;
				c.gridx = 0;	c.gridy += c.gridheight;
				runEND = new JButton(runResource.getString(lblBtnEnd));
				runEND.addActionListener(this);
			    runEND.setActionCommand(bEND);
				pane.add(runEND, c);
			}	// end of addComponentsToPane

	public void actionPerformed(ActionEvent e) {
		// Beeps, pauses one second, clears the status line, then hides and disposes the dialog,
		// which releases the blocked constructor.
		if (e.getActionCommand()=="END") { 
			IJ.beep();
			IJ.wait(1000);
			IJ.showStatus("");
			if (wrkFrame.isVisible()){
			wrkFrame.setVisible(false);
			wrkFrame.dispose();
			}
		}
	}	// end of actionPerformed
}	// end of class spjPluginEnd
