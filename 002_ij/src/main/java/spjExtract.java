import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.gui.ImageCanvas;
import ij.gui.ImageWindow;
import ij.process.ImageProcessor;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

public class spjExtract implements ActionListener{
	// variables
	String spjTitle;
	boolean stay = true;
	ImagePlus imp1, imp2;
	ImageProcessor iprDir, ipr1, iprSpe, ipr2;
	ImageWindow imw1, imw2;
	ImageCanvas imc1, imc2;
	// parameters
	String dpath = System.getProperty("user.dir")+"/plugins/SpectrJ/Fits/";
	String fpath1 = dpath+"B_spectAtmp.fits";
	String fpath2 = dpath+"A_spect.fits";
	String err01 = "Null Image Processor\n"+
				   "Check the path!\n"+
				   "Click OK to exit the test!";
	String title1, title2;
	int normSize = 450; // number of pixel for squared canvas
	int spSizeX = 256; // width in pixels of the resized first image
	int spSizeY = 350; // height in pixels of the resized first image
	int xOrig = 20, yOrig = 5; // coordinates for origin of x-y axis - upper left corner in pixels
	Dimension normWin; // window width and height of the first image window

public spjExtract(String spjTitle, String wrkCode, Locale runLocale){
	//class variables
	this.spjTitle = spjTitle;
	ImageJ ijRef = IJ.getInstance();
	ijRef.setLocation(0, 0);
	Rectangle boundsRef = ijRef.getBounds();
	yOrig += boundsRef.height;

	//construct
	imp1 = new ImagePlus(fpath1);
	iprDir = imp1.getProcessor();
		if (iprDir == null) {
			IJ.showMessage(err01);
			return;
		}
	title1 = imp1.getTitle(); // keep title
	ipr1 = iprDir.resize(spSizeX, spSizeY);
    imp1 = new ImagePlus(title1, ipr1);
	ImageWindow.centerNextImage();
	imw1 = new ImageWindow(imp1);
	imw1.setLocation(xOrig, yOrig);
	normWin = imw1.getSize();

	imp2 = new ImagePlus(fpath2); // load image
	iprSpe = imp2.getProcessor();
		if (iprSpe == null) {
			IJ.showMessage(err01);
			return;
		}
	title2 = imp2.getTitle(); // keep title
	ipr2 = iprSpe.resize(normSize, normSize);
    imp2 = new ImagePlus(title2, ipr2);
	ImageWindow.centerNextImage();
	imw2 = new ImageWindow(imp2);
	imw2.setLocation(xOrig+normWin.width, yOrig);
	imc2 = imw2.getCanvas();
	IJ.error("SpectrJ - EXTRACT\nPress OK to continue!");
	imp2.hide();
	imp1.hide();
	}

public void actionPerformed(ActionEvent e) {
			stay = false;
		}	// end of actionPerformed
	}	// end of class spjExtract
