/*
 * Constructing this step shows an ImageJ error dialog naming the RESULT stage. An action event
 * clears the stay flag.
 */
import ij.IJ;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

public class spjResult implements ActionListener{
	
	String spjTitle;
	boolean stay = true;
	
	public spjResult(String spjTitle, String wrkCode, Locale runLocale){
	
		this.spjTitle=spjTitle;
		IJ.error("SpectrJ - RESULT\nPress OK to continue!");		
	}
	
	public void actionPerformed(ActionEvent e){
		this.stay = false;
	}
	
}
