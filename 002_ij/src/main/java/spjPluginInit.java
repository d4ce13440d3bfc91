import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.gui.ImageCanvas;
import ij.gui.ImageWindow;
import ij.process.ImageProcessor;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;

public class spjPluginInit implements MouseListener{
	// variables
	volatile boolean stay = true;
	String iniErr00 = "FATAL: unknown language code parsed by arg to plugin: ";
	String staMess = " argument parsed: [";
	// language handling
	private String runLanguage = new String("en"); //by default English
	private String runCountry = new String("US"); //by default USA
	private String argGr = "gr";
	private String argEn = "en";
	Locale runLocale;

	//class variables - ImageJ related
	ImagePlus imp1;
	ImageProcessor ipr1;
	double i1min, i1max;
	ImageWindow imw1;
	ImageCanvas imc1;
	Cursor icrs1;

	// parameters - user preferences
	String dpath = System.getProperty("user.dir")+"/plugins/SpectrJ/Fits/";
	String fpath1 = dpath+"smc6.fits";
	String err01 = "Null Image Processor\n"+
				   "Check the path!\n"+
				   "Click OK to exit the test!";
	String title1;
	int xOrig = 20, yOrig = 5; // coordinates for origin of x-y axis - upper left corner in pixels
	// area A - small rectangle
	int objAx1 = 153, objAx2 = 173, objAy1 = 355, objAy2 = 375;
	// area B - small rectangle
	int objBx1 = 439, objBx2 = 459, objBy1 = 340, objBy2 = 360;
	// area C - small rectangle
	int objCx1 = 461, objCx2 = 481, objCy1 = 330, objCy2 = 350;

public spjPluginInit(String spjTitle, String arg){
		// check if there is something parsed by arg - default is English
		IJ.showStatus(spjTitle + staMess + arg + "]");
		// check if parsed language by user is right
		if (arg.equalsIgnoreCase(argEn)) {
				runLanguage = new String(argEn);
				runCountry = new String("US");
			}
			else if (arg.equalsIgnoreCase(argGr)) {
				runLanguage = new String(argGr);
				runCountry = new String("GR");
			}
			else if (!arg.equals("")) { //do not cover when no arg is parsed
			IJ.error(iniErr00+arg+"]");
			return;
			} // end arg
		runLocale = new Locale(runLanguage, runCountry);
		//Clear the status line
		IJ.beep();
		IJ.wait(1000);
		IJ.showStatus("");
		//place ImageJ window at top left and start images below it
		ImageJ ijRef = IJ.getInstance();
		ijRef.setLocation(0, 0);
		Rectangle boundsRef = ijRef.getBounds();
		yOrig += boundsRef.height;

		//construct
		imp1 = new ImagePlus(fpath1);
		ipr1 = imp1.getProcessor();
		if (ipr1 == null) {
			IJ.showMessage(err01);
			runLocale = null; // no locale ends the run
			return;
		}

		i1min = ipr1.getMin(); i1max = ipr1.getMax();
		i1min = 1000;	i1max = 10000;
		// draw the outlines of the clickable areas
		for (int i=objAx1; i<objAx2; i++) {
			ipr1.putPixel(i,objAy1,(int)i1min);
			ipr1.putPixel(i,objAy2,(int)i1min);
		}
		for (int i=objAy1; i<objAy2; i++) {
			ipr1.putPixel(objAx1,i,(int)i1min);
			ipr1.putPixel(objAx2,i,(int)i1min);
		}
		for (int i=objBx1; i<objBx2; i++) {
			ipr1.putPixel(i,objBy1,(int)i1min);
			ipr1.putPixel(i,objBy2,(int)i1min);
		}
		for (int i=objBy1; i<objBy2; i++) {
			ipr1.putPixel(objBx1,i,(int)i1min);
			ipr1.putPixel(objBx2,i,(int)i1min);
		}
		for (int i=objCx1; i<objCx2; i++) {
			ipr1.putPixel(i,objCy1,(int)i1min);
			ipr1.putPixel(i,objCy2,(int)i1min);
		}
		for (int i=objCy1; i<objCy2; i++) {
			ipr1.putPixel(objCx1,i,(int)i1min);
			ipr1.putPixel(objCx2,i,(int)i1min);
		}
		ipr1.setMinAndMax(i1min,i1max);
		ImageWindow.centerNextImage();
		imw1 = new ImageWindow(imp1);
		imw1.setLocation(xOrig, yOrig);
		imc1 = imw1.getCanvas();
		icrs1 = new Cursor(Cursor.HAND_CURSOR);
		imc1.addMouseListener(this);
		// wait until one of the areas is clicked
		while (stay) {imc1.setCursor(icrs1);}
	}	// end of main spjPluginInit
	
	Locale getLocale(){
			return runLocale;
		}
	
	// set the listener that should respond to mouse events
	
	public void mouseClicked(MouseEvent e){
			int x = e.getX();
			int y = e.getY();
			// areas A, B and C
			if ((x>objAx1 && x<objAx2 && y>objAy1 && y<objAy2) ||
				(x>objBx1 && x<objBx2 && y>objBy1 && y<objBy2) ||
				(x>objCx1 && x<objCx2 && y>objCy1 && y<objCy2)) {
				imp1.hide();
				stay = false;
			} else IJ.showMessage("Press on a squared area continue");
			
		}	// end of mouseClicked
	
	// interface MouseListener necessary methods
    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void  mouseExited(MouseEvent e){}
	}	// end of class spjPluginInit
