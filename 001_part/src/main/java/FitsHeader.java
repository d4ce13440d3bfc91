/*
 * Holds one shared set of FITS-style header values as string pairs and offers a modal dialog to
 * edit them. The single instance is made lazily by getInstance, whose constructor fills the table
 * with defaults; show builds the dialog from the current table values and, because the dialog is
 * modal, returns only after it closes. OK runs getProperties, which validates the fields and, only
 * if all pass, replaces the whole table; Cancel or the window's close box leaves the table as it
 * was. Other code reads the values through the static getKeys and getValue.
 */
import ij.IJ;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class FitsHeader implements ActionListener {

	/**
	 * The one shared object; null until the first getInstance call.
	 */
	private static FitsHeader instance = null;
	/**
	 * Observer location as five space-separated tokens: a tag, longitude, E or W, signed latitude
	 * and altitude in metres; createDialog and getProperties read and write this same layout.
	 */
	private final String OBS_LOC_DEF = "GPS 21.0 E 51.0 0.0";

	/**
	 * Maps header keyword to its value as a string, numbers included; loadDefaultKeys and
	 * getProperties both put the same thirteen keys, and createDialog needs OBS-LOC and IMAGETYPE
	 * present because it calls methods on their values directly.
	 */
	private Hashtable hKeys;
	
	//--------------------------------------------------------------- Dialog
	private JDialog dialog = null;

	private JTextField tObserver, tObservatory, tTelescope;
	private JTextField tEpoch;
	private JTextField tAltitude;
	private JTextField tLongitude, tLatitude;

	private JTextField tRa, tDec;
	private JTextField tXSize, tYSize, tLens, tObject, tComment;

	private JComboBox cLongitude, cLatitude, cImageType;

	private JButton okButton, cancelButton;

	private ResourceBundle resBun = StackEditorUtils.getResourceBundle();

	//------------------------------------------------------- private methods
	private FitsHeader() {
		hKeys = new Hashtable();
		loadKeys();
		instance = this;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JButton) {
			if (e.getSource() == cancelButton) {
				close();
			} else if (e.getSource() == okButton) {
				// On a validation error getProperties has already shown a message, and the dialog
				// stays open with the table unchanged so the user can correct the field.
				if (getProperties()) {
					saveKeys();
					close();
				}
			}
		}
	}

	final void close() {
		if (dialog != null) {
			dialog.dispose();
		}
		// Set to null even when already null, so a second close has no further effect.
		dialog = null;
	}

	public void createDialog() {
		// Modal with the ImageJ main window as owner, so setVisible at the end blocks until the
		// dialog is closed.
		dialog = new JDialog (IJ.getInstance(), resBun.getString("FitsHeaderTitle"), true);
		Container cDialog = dialog.getContentPane();
		cDialog.setLayout(new GridLayout(1, 2, 10, 10));

		Container cLeft = new JPanel();
		cLeft.setLayout (new BoxLayout (cLeft, BoxLayout.Y_AXIS));
		Container cRight = new JPanel();
		cRight.setLayout (new BoxLayout (cRight, BoxLayout.Y_AXIS));

		//-----------------------------------------------------------------------------
		// Left Panel
		cLeft.add (Box.createGlue());

		Container cObserver = new JPanel();
		cObserver.setLayout(new GridLayout(5, 2, 5, 5));
			cObserver.add(new JLabel(" "+resBun.getString("Observer")));
			tObserver = new JTextField(7);
			tObserver.setText((String)hKeys.get("OBSERVER"));
			cObserver.add(tObserver);

			cObserver.add(new JLabel(" "+resBun.getString("Observatory")));
			tObservatory = new JTextField(7);
			tObservatory.setText((String)hKeys.get("SITE"));
			cObserver.add(tObservatory);

			cObserver.add(new JLabel(" "+resBun.getString("Telescope")));
			tTelescope = new JTextField(7);
			tTelescope.setText((String)hKeys.get("TELESCOP"));
			cObserver.add(tTelescope);

			cObserver.add(new JLabel(" "+resBun.getString("Epoch")));
			tEpoch = new JTextField(7);
			tEpoch.setText((String)hKeys.get("EPOCH"));
			cObserver.add(tEpoch);

		// OBS-LOC
			String obs_loc = (String)hKeys.get("OBS-LOC");
			// Splits on single spaces, so a doubled space yields an empty token and a count other
			// than five, which falls back to the default with an error message.
			String[] listOfNumbers = obs_loc.split(" ");
			// bad OBS-LOC format?
			if (listOfNumbers.length!=5) {
				obs_loc = OBS_LOC_DEF;
				listOfNumbers = obs_loc.split(" ");
				IJ.error(resBun.getString("Error")+": "+"OBS-LOC - bad format");
			}
			String lon = listOfNumbers[1];
			String londir = listOfNumbers[2];
			// Latitude is stored signed; its sign picks N or S below and the text field shows the
			// magnitude, e.g. -51.0 selects S and shows 51.0.
			float lat = Float.parseFloat(listOfNumbers[3]);
			String alt = listOfNumbers[4];

			cObserver.add(new JLabel(" "+resBun.getString("Altitude")+" [m]"));
			tAltitude = new JTextField(7);
			tAltitude.setText(alt);
			cObserver.add(tAltitude);

		cLeft.add (cObserver);
		cLeft.add (Box.createGlue());

		Container cGPS = new JPanel();
		cGPS.setLayout(new GridLayout(2, 3, 5, 5));

			cGPS.add(new JLabel(" "+resBun.getString("Longitude")+" ["+resBun.getString("Deg")+"]"));
			String[] ewc = {"E", "W"};
			cLongitude = new JComboBox(ewc);
			// Any direction token other than W leaves E selected.
			if (londir.equals("W")) {	// E|W
				cLongitude.setSelectedIndex(1);
			}
			cGPS.add(cLongitude);
			tLongitude = new JTextField(7);
			tLongitude.setText(lon);
			cGPS.add(tLongitude);

			cGPS.add(new JLabel(" "+resBun.getString("Latitude")+" ["+resBun.getString("Deg")+"]"));
			String[] nsc = {"N", "S"};
			cLatitude = new JComboBox(nsc);
			if (lat < 0) { // N|S
				cLatitude.setSelectedIndex(1);
			}
			cGPS.add(cLatitude);
			tLatitude = new JTextField(7);
			tLatitude.setText(Float.toString(Math.abs(lat)));
			cGPS.add(tLatitude);

		cLeft.add (cGPS);
		cLeft.add (Box.createGlue());

		Container cOkCancel = new JPanel();
		cOkCancel.setLayout(new FlowLayout());
			okButton = new JButton(resBun.getString("OkButton"));
			okButton.addActionListener(this);
		cOkCancel.add(okButton);
		cOkCancel.add (new JLabel ("  "));
			cancelButton = new JButton(resBun.getString("CloseButton"));
			cancelButton.addActionListener(this);
		cOkCancel.add(cancelButton);

		cLeft.add (cOkCancel);

		//-----------------------------------------------------------------------------
		// Right Panel
		cRight.add (Box.createGlue());

		Container cCamera = new JPanel();
		cCamera.setLayout(new GridLayout(8, 2, 5, 5));
			cCamera.add(new JLabel(" "+resBun.getString("CenterOfImage")+" "+resBun.getString("Ra")));
			tRa = new JTextField(11);
			tRa.setText((String)hKeys.get("RA"));
			cCamera.add(tRa);

			cCamera.add(new JLabel(" "+resBun.getString("CenterOfImage")+" "+resBun.getString("Dec")));
			tDec = new JTextField(11);
			tDec.setText((String)hKeys.get("DEC"));
			cCamera.add(tDec);

			cCamera.add(new JLabel(" "+resBun.getString("PixelSize")+" X [um]"));
			tXSize = new JTextField(11);
			tXSize.setText((String)hKeys.get("PIXSIZE1"));
			cCamera.add(tXSize);

			cCamera.add(new JLabel(" "+resBun.getString("PixelSize")+" Y [um]"));
			tYSize = new JTextField(11);
			tYSize.setText((String)hKeys.get("PIXSIZE2"));
			cCamera.add(tYSize);

			cCamera.add(new JLabel(" "+resBun.getString("FocalLength")+" [mm]"));
			tLens = new JTextField(11);
			// FOCLEN is stored in metres but edited in millimetres: the default 0.058 is shown as
			// about 58, and getProperties divides by 1000 on the way back.
			float lens = Float.parseFloat((String)hKeys.get("FOCLEN"))*1000;
			tLens.setText(Float.toString(lens));
			cCamera.add(tLens);

			cCamera.add(new JLabel(" "+resBun.getString("Object")));
			tObject = new JTextField(11);
			tObject.setText((String)hKeys.get("OBJECT"));
			cCamera.add(tObject);
		// IMAGETYPE
			cCamera.add(new JLabel(" "+resBun.getString("ImageType")));
			String[] imProp = {"object", "dark", "flat"};
			cImageType = new JComboBox(imProp);
			String imageType = (String)hKeys.get("IMAGETYPE");
			// Any value other than dark or flat leaves object, index 0, selected.
			if (imageType.equals("dark")) {
				cImageType.setSelectedIndex(1);
			} else if (imageType.equals("flat")) {
				cImageType.setSelectedIndex(2);
			}
			cCamera.add(cImageType);

			cCamera.add(new JLabel(" "+resBun.getString("Comment")));
			tComment = new JTextField(11);
			tComment.setText((String)hKeys.get("COMMENT"));
			cCamera.add(tComment);
		
		cRight.add(cCamera);
		cRight.add (Box.createGlue());

		// The right-hand panel is added first, so in the one-row grid the camera fields appear in
		// the left column and the observer fields in the right.
		cDialog.add(cRight);
		cDialog.add(cLeft);

		// The close box is routed to close() instead of the default action, so it disposes and
		// clears dialog the same way Cancel does.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		dialog.pack();
		dialog.setVisible(true);
	}

	public static FitsHeader getInstance() {
		if (instance == null){
			// The constructor stores itself in instance, so the result of new is not kept here.
			new FitsHeader();
		}
		return instance;
	}

	public static Enumeration getKeys() {
		// Hashtable keys come back in no defined order.
		return getInstance().hKeys.keys();
	}

	private boolean getProperties() {
		String ra = new String(tRa.getText());
		String dec = new String(tDec.getText());
		String londir = new String((String)cLongitude.getSelectedItem());
		String latdir = new String((String)cLatitude.getSelectedItem());

		String imageType = new String((String)cImageType.getSelectedItem());
		String observer = new String(tObserver.getText());
		String observatory = new String(tObservatory.getText());
		String telescope = new String(tTelescope.getText());
		String object = new String(tObject.getText());
		String comment = new String(tComment.getText());

		// 3h14m15s | 3h14m15.111s
        String pattern = "^\\d{1,2}h\\d{1,2}m(\\d{1,2}|\\d{1,2}\\.\\d+)s$";
		if (ra.matches(pattern) == false) {
			IJ.error(resBun.getString("Ra")+": "+resBun.getString("RaBadFormat"));
			return false;
		}

		// -3d14m15s | 3d14m15.111s
        pattern = "^-?\\d{1,2}d\\d{1,2}m(\\d{1,2}|\\d{1,2}\\.\\d+)s$";
		if (dec.matches(pattern) == false) {
			IJ.error(resBun.getString("Dec")+": "+resBun.getString("DecBadFormat"));
			return false;
		}

		float afPixelsize1, afPixelsize2, afFocalLength, afEpoch, afAltitude;
		float afLongitude, afLatitude;
		// Any unparsable number aborts with the exception text shown, before the table is touched;
		// the focal length is turned back from millimetres into metres here.
		try {
			afPixelsize1 = Float.parseFloat(tXSize.getText());
			afPixelsize2 = Float.parseFloat(tYSize.getText());
			afFocalLength = Float.parseFloat(tLens.getText())/1000;
			afEpoch = Float.parseFloat(tEpoch.getText());
			afAltitude = Float.parseFloat(tAltitude.getText());
			afLongitude = Float.parseFloat(tLongitude.getText());
			afLatitude = Float.parseFloat(tLatitude.getText());
		} catch(NumberFormatException e) {
			IJ.error(resBun.getString("Error")+": "+e);
			return false;
		}

		// N|S
		if (latdir.equals("S")) afLatitude *= -1.0f;

		// The table is cleared only after every check has passed, then all thirteen keys are
		// written again, so a failed OK never leaves it half updated.
		hKeys.clear();
		hKeys.put("RA", ra);
		hKeys.put("DEC", dec);
		hKeys.put("PIXSIZE1", Float.toString(afPixelsize1));
		hKeys.put("PIXSIZE2", Float.toString(afPixelsize2));
		hKeys.put("FOCLEN", Float.toString(afFocalLength));
		hKeys.put("OBJECT", object);
		hKeys.put("IMAGETYPE", imageType);
		hKeys.put("COMMENT", comment);
		hKeys.put("OBSERVER", observer);
		hKeys.put("SITE", observatory);
		hKeys.put("TELESCOP", telescope);
		hKeys.put("EPOCH", Float.toString(afEpoch));
		// GPS 21.0 E 51.0 0.0
		String obsLoc = "GPS "+afLongitude+" "+londir+" "+afLatitude+" "+afAltitude;
		hKeys.put("OBS-LOC", obsLoc);
		return true;
	}

	public static String getValue(Object key) {
		// Returns null for a key not in the table.
		return (String)getInstance().hKeys.get(key);
	}

	private void loadDefaultKeys() {
		hKeys.clear();
		hKeys.put("RA", "0h0m0.0s");
		hKeys.put("DEC", "0d0m0.0s");
		hKeys.put("PIXSIZE1", "5.6");
		hKeys.put("PIXSIZE2", "5.6");
		hKeys.put("FOCLEN", "0.058");		// 58mm
		hKeys.put("OBJECT", resBun.getString("Object"));
		hKeys.put("IMAGETYPE", "object");
		hKeys.put("COMMENT", resBun.getString("Comment"));
		hKeys.put("OBSERVER", resBun.getString("Observer"));
		hKeys.put("SITE", resBun.getString("Observatory"));
		hKeys.put("TELESCOP", resBun.getString("Telescope"));
		hKeys.put("EPOCH", "2000.0");
		hKeys.put("OBS-LOC", OBS_LOC_DEF);
	}

	// Loads the default properties
	private void loadKeys() {
		loadDefaultKeys();
	}

	private void saveKeys() {
	}

//---------------------------------------------------------------- Statics
	public static FitsHeader show() {
		// createDialog blocks until the modal dialog closes, so the instance is returned with any
		// accepted edits already in the table.
		getInstance().createDialog();
		return getInstance();
	}

}
