/*
 * Asks the user for a work name in a modal dialog and keeps it only if it passes the checks in
 * actionPerformed. The constructor loads localized texts from "spjBundle", lays out a label, a
 * text field prefilled with "SpJDemo" and OK, QUIT and HELP buttons, then shows the dialog and
 * blocks until it is closed. Pressing Enter in the field or OK validates the name; a rejected name
 * leaves the dialog open, while an accepted name or QUIT closes it. Afterwards getName yields the
 * accepted name or an empty string.
 */
import ij.IJ;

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
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class spjWorkCode implements ActionListener{
	// resource keys for error messages
	String lblError = "lblError";
	String wrkErr00 = "wrkErr00";
	String wrkErr01 = "wrkErr01";
	String wrkErr02 = "wrkErr02";
	// resource keys for text display
	String staPlgSta = "staPlgSta";
	String staPlgCnc = "staPlgCnc";
	String staWrkNam = "staWrkNam";
	String fraPlgSta = "fraPlgSta";
	String lblWrkNam = "lblWrkNam";
	String tipWrkNam = "tipWrkNam";
	String lblBtnOk 	= "lblBtnOk";
	String lblBtnQuit = "lblBtnQuit";
	String lblBtnHelp = "lblBtnHelp";
	String tipBtnOk 	= "tipBtnOk";
	String tipBtnQuit = "tipBtnQuit";
	String tipBtnHelp = "tipBtnHelp";
	/**
	 * Bundle for the caller's locale; the String fields above are its keys.
	 */
	ResourceBundle runResource;
	// variables
	String wrkTitle; // the work title
	int wrkLength; // the length of the working name
	/**
	 * Starts empty and is reset to empty on every rejection or QUIT, so only an accepted name
	 * survives.
	 */
	String wrkName = "";
	// Components
	JDialog wrkFrame;
	JTextField wrkValue;

public spjWorkCode(String spjTitle, Locale runLocale){
		runResource = ResourceBundle.getBundle("spjBundle",runLocale);
		wrkTitle = new String(spjTitle);
		//Show program start at status line
		IJ.beep();
		IJ.showStatus(spjTitle + runResource.getString(staPlgSta));
		//Create and set up the window.
		String frameTitle = spjTitle + runResource.getString(fraPlgSta);
		// Modal, so setVisible(true) blocks the constructor until actionPerformed closes the
		// dialog.
		boolean frameModal = true;
		wrkFrame = new JDialog(IJ.getInstance(),frameTitle, frameModal);
		
		//Create and set up the content pane.
		Container paneSpectr = wrkFrame.getContentPane();
		addComponentsToPane(paneSpectr);
			
		//Display the window.
		wrkFrame.pack();
		setCenter(wrkFrame);
		wrkFrame.setVisible(true);
		}	// end of main spjWorkCode
		
	private static void setCenter(Window w) {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension window = w.getSize();
			// A zero width means the window has not been packed yet, so it is not moved; otherwise
			// it is centered horizontally and placed a quarter of the free height from the top.
			if (window.width==0) return;
			int left = screen.width/2-window.width/2;
			int top  = (screen.height-window.height)/4;
			if (top<0) top = 0;
			w.setLocation(left, top);
		}	// end of setCenter
	
	private void addComponentsToPane(Container pane) {
					pane.setLayout(new GridBagLayout());
					GridBagConstraints c = new GridBagConstraints();
					c.fill = GridBagConstraints.HORIZONTAL;
	
				JLabel runLBL = new JLabel(runResource.getString(lblWrkNam));
					c.insets = new Insets(10, 5, 5, 5);	// top padding
					c.gridx = 0;	c.gridy = 0;
					c.gridheight = 1;	c.gridwidth = 2;
					pane.add(runLBL, c);

				String bVA = "VAL";
					// Registering this as listener with command "VAL" makes Enter in the field run
					// the same validation as the OK button.
					wrkValue = new JTextField("SpJDemo", 6);
					wrkValue.setToolTipText(runResource.getString(tipWrkNam));
					wrkValue.addActionListener(this);
					wrkValue.setActionCommand(bVA);
					c.gridx += c.gridwidth;
					c.gridwidth = 1;
					wrkValue.setBorder(BorderFactory.createLoweredBevelBorder());
					pane.add(wrkValue, c);

				JSeparator runSEP = new JSeparator(SwingConstants.HORIZONTAL);
					// Spans three columns: the first row is the label over two columns plus the
					// field, and the button row has one column per button.
					c.gridwidth = 3;
					c.gridx = 0;	c.gridy += c.gridheight;
					pane.add(runSEP, c);

				String bOK = "OK";
				JButton runOK;
					c.insets = new Insets(15, 5, 5, 5);	// top padding
					c.gridwidth = 1;
					c.gridx = 0;	c.gridy += c.gridheight;
					runOK = new JButton(runResource.getString(lblBtnOk));
					runOK.setToolTipText(runResource.getString(tipBtnOk));
					runOK.addActionListener(this);
					runOK.setActionCommand(bOK);
					pane.add(runOK, c);

				String bQU = "QUIT";
				JButton runQU;
					c.gridx += c.gridwidth;
					runQU = new JButton(runResource.getString(lblBtnQuit));
					runQU.setToolTipText(runResource.getString(tipBtnQuit));
					runQU.addActionListener(this);
					runQU.setActionCommand(bQU);
					pane.add(runQU, c);

				String bHE = "HELP";
				JButton runHE;
					c.gridx += c.gridwidth;
					runHE = new JButton(runResource.getString(lblBtnHelp));
					runHE.setToolTipText(runResource.getString(tipBtnHelp));
					runHE.addActionListener(this);
					runHE.setActionCommand(bHE);
					pane.add(runHE, c);
			}	// end of addComponentsToPane
		public void actionPerformed(ActionEvent e) {
			// HELP returns before the closing code, so the dialog simply stays open.
			if (e.getActionCommand()=="HELP") {return;}
			if (e.getActionCommand()=="VAL" ||
				e.getActionCommand()=="OK"    ) {
					wrkName = wrkValue.getText();
					wrkLength = wrkName.length();
					// Length must be 3 to 10: "ab" and an 11-character name are refused, "SpJDemo"
					// with 7 passes.
					if (wrkLength > 10 || wrkLength < 3) { //check for length
							IJ.showMessage(wrkTitle + runResource.getString(lblError), runResource.getString(wrkErr00));
							wrkName = ""; // a refused name is not kept
							return; //do not allow to continue
				
					}
					// Index 0 exists because the length check above guarantees at least 3
					// characters; "2abc" is refused here.
					if (!Character.isLetter(wrkName.charAt(0))) { //check for 1st char
							IJ.showMessage(wrkTitle + runResource.getString(lblError), runResource.getString(wrkErr01));
							wrkName = "";
							return; //do not allow to continue
					}
					// Every later character must be a letter or digit: "a_bc" fails at i=1.
					for (int i = 1; i<wrkLength; i++) { // start after 1st char
						if (!Character.isLetterOrDigit(wrkName.charAt(i))) { //check for other chars
							IJ.showMessage(wrkTitle + runResource.getString(lblError), runResource.getString(wrkErr02));
							wrkName = "";
							return; //do not allow to continue
						}
					} // end of for
					// Falls through to the shared closing steps below, so this message is replaced
					// by an empty status after one second.
					IJ.showStatus(wrkTitle + runResource.getString(staWrkNam) + wrkName);
		} //end of if
		if (e.getActionCommand()=="QUIT") {
				wrkName = "";
				IJ.showStatus(wrkTitle + runResource.getString(staPlgCnc));
		}
		// Reached only for an accepted name or QUIT, since each rejection returns earlier and
		// keeps the dialog open.
		IJ.beep();
		IJ.wait(1000);
		IJ.showStatus("");
		if (wrkFrame.isVisible()){
			wrkFrame.setVisible(false);
			wrkFrame.dispose();
		}
	}	// end of actionPerformed

		/**
		 * Returns the validated name, or an empty string if the user quit, closed the dialog
		 * without an accepted name, or never entered one.
		 */
		String getName(){
			return wrkName;
		}
	}	// end of class spjWorkCode
