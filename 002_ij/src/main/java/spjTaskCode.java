/*
 * Shows a modal dialog over the ImageJ main window that reports how far each step of a fixed task
 * grid has progressed and lets the user pick one step to run. The grid has five task kinds. The
 * first three each have six object/field columns (A, B and C, each with S and F). Analysis has one
 * column per object, and the result task has a single column. The constructor reads the localized
 * bundle, lays out the run name row, the task grid of labels, progress bars and radio buttons, and
 * the button row, then packs, centers and shows the dialog. Because the dialog is modal, the
 * constructor returns only after actionPerformed hides it. The caller then reads getTask(), which
 * is nonzero only after a RUN whose prerequisite checks in taskStat passed.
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

//+
//
//	spjTaskCode - SPJ task controller
//
//-
class spjTaskCode implements ActionListener {

	String		fraTitle   ="fraTitle";    //Dialog frame title
	/**
	 * Each of these strings is a key into the spjBundle resource bundle, not the text shown.
	 */
	String		lblWrkNme  ="lblWrkNme";
	String		lblObject  ="lblObject";
	String		lblField   ="lblField";
	String		lblTskDet  ="lblTskDet";
	String		lblTskExt  ="lblTskExt";
	String		lblTskCla  ="lblTskCla";
	String		lblTskAna  ="lblTskAna";
	String		lblTskRes  ="lblTskRes";
	/**
	 * barTsk is a key prefix: the progress code appends the status value, so 25 gives key
	 * barTsk25, and the bundle needs a key for every status value that occurs.
	 */
	String		barTsk     ="barTsk";
	String		barTsk0    ="barTsk0";
	String		barTsk25   ="barTsk25";
	String		barTsk50   ="barTsk50";
	String		barTsk75   ="barTsk75";
	String		barTsk100  ="barTsk100";
	String		lblBtnRun  ="lblBtnRun";
	String		lblBtnStop ="lblBtnStop";
	String		lblBtnInfo ="lblBtnInfo";
	String		tipBtnRun  ="tipBtnRun";
	String		tipBtnStop ="tipBtnStop";
	String		tipBtnInfo ="tipBtnInfo";
	String		tskError   ="tskError";
	String		tskErr00   ="tskErr00";
	String		tskErr01   ="tskErr01";
	String		tskErr02   ="tskErr02";
	String		tskErr03   ="tskErr03";
	String[]	strTask    ={"Det","Ext","Cla","Ana","Res"};
	/**
	 * Task, object and field numbers combine into setTask as task*100 + object*10 + field; for
	 * example Cla on object B, field F gives 3*100 + 2*10 + 2 = 322.
	 */
	int			tskDet     = 1;
	int			tskExt     = 2;
	int			tskCla     = 3;
	int			tskAna     = 4;
	int			tskRes     = 5;
	int			objA       = 1;
	int			objB       = 2;
	int			objC       = 3;
	int			fldStar    = 1;
	int			fldField   = 2;
	/**
	 * Stays 0 unless RUN was pressed and the chosen task's prerequisites were met; STOP and
	 * refused tasks set it back to 0.
	 */
	int			setTask    = 0;

	/**
	 * Completion values from the caller, where 100 means done. Rows 0 to 2 (Det, Ext, Cla) hold
	 * six columns in the order AS, AF, BS, BF, CS, CF. Row 3 (Ana) holds columns A, B, C, and row
	 * 4 (Res) holds one value.
	 */
	int[][]			taskStat;
	String			spjTitle;
	/**
	 * Name of the radio button chosen on RUN, shown in the status bar; cleared on STOP.
	 */
	String			SPJtask="";
	ResourceBundle	runResource;
	JDialog			myFrame;

	/**
	 * Kept as fields because actionPerformed reads their selection after the layout code builds
	 * them.
	 */
	JRadioButton rbDetAS, rbDetAF, rbDetBS, rbDetBF, rbDetCS, rbDetCF;
	JRadioButton rbExtAS, rbExtAF, rbExtBS, rbExtBF, rbExtCS, rbExtCF;
	JRadioButton rbClaAS, rbClaAF, rbClaBS, rbClaBF, rbClaCS, rbClaCF;
	JRadioButton rbAnaAX, rbAnaBX, rbAnaCX, rbResXX;

	/**
	 * Builds and shows the dialog; since it is modal, this call blocks until RUN succeeds or STOP
	 * closes it.
	 */
	public spjTaskCode(String spjTitle, String wrkCode,
	int[][] taskStat, Locale runLocale) {

		this.spjTitle = spjTitle;
		this.taskStat = taskStat;
		// getBundle throws MissingResourceException when no spjBundle exists for the locale or its
		// fallbacks.
		runResource = ResourceBundle.getBundle("spjBundle",runLocale);

		String frameTitle = spjTitle + runResource.getString(fraTitle);
		boolean frameModal = true;
		// IJ.getInstance() is the ImageJ main window and becomes the dialog's owner.
		myFrame=new JDialog(IJ.getInstance(),frameTitle,frameModal);
		Container paneSpectr = myFrame.getContentPane();
		addComponentsToPane(wrkCode,paneSpectr);
		// pack must come before setCenter, which does nothing while the window width is still 0.
		myFrame.pack();
		setCenter(myFrame); myFrame.setVisible(true);
	}//spjTaskCode()

	//--- place window horizontally centered, in the upper quarter of the screen
	public static void setCenter(Window w) {
		// With a 1920x1080 screen and a 600x400 window: left = 960 - 300 = 660, top = (1080 -
		// 400)/4 = 170.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension window = w.getSize();
		if (window.width==0)
			return;
		int left = screen.width/2-window.width/2;
		int top = (screen.height - window.height)/4;
		// A window taller than the screen would give a negative top, so it is pinned to the top
		// edge.
		if (top<0) top = 0;
		w.setLocation(left,top);
	}//setCenter()

	/**
	 * One GridBagConstraints object is passed through every panel, and each panel changes its grid
	 * fields. The grid is 12 columns wide: row 0 holds the run name, row 1 a separator, row 2 the
	 * task headers, rows 3 to 8 the six field rows, row 9 a separator and row 10 the buttons.
	 */
	private void addComponentsToPane(String code,Container pane) {
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill=GridBagConstraints.HORIZONTAL;
		// Insets are set before each panel because every component added afterwards keeps them
		// until they change again.
		c.insets=new Insets(10,5, 5,5);
		//Experimental run name
		addRunNamePanel(code,pane,c);
		c.insets=new Insets(5,5,5,5);
		//Tasks
		addTaskSetPanel(pane,c);
		c.insets=new Insets(15,5,5,5);
		//Finish Buttons
		addDialogFinishPanel(pane,c);
	}//addComponentsToPane()

	//--- top panel with name of the experiment
	private void addRunNamePanel(String code,Container pane,GridBagConstraints c) {
		int cxStart = 0;
		int cyStart = 0;

		//run name
		JLabel runLBL=new JLabel(runResource.getString(lblWrkNme));
		JLabel runVAL=new JLabel(code);
		JSeparator runSEP=new JSeparator(SwingConstants.HORIZONTAL);

		//x,y Top Left Corner
		c.gridx=cxStart; c.gridy=cyStart;
		// The label spans columns 0 and 1; the run code then spans the remaining 10 columns, so
		// the row is 12 wide like the rest of the grid.
		c.gridheight=1; c.gridwidth=2;
		pane.add(runLBL,c);
		c.gridx+=c.gridwidth;
		c.gridwidth=10; runVAL.setBorder(BorderFactory.createLoweredBevelBorder());
		pane.add(runVAL,c);

		c.gridwidth=12; c.gridx=cxStart; c.gridy++;
		pane.add(runSEP,c);
	}//addRunNamePanel()

	//--- tasks panel with labels, progress bars and radio buttons
	private void addTaskSetPanel(Container pane,GridBagConstraints c) {
		// Positions here are absolute, so the subpanels land on rows 2 to 8 no matter where the
		// run name panel left the constraints.
		JSeparator runSEP=new JSeparator(SwingConstants.HORIZONTAL);

		//Labels
		c.gridx=0; c.gridy=2;
		addTaskLabelSubpanel(pane,c);

		//Progress bars
		c.gridx=2; c.gridy=3;
		addTaskProgressSubpanel(pane,c);

		//Radio buttons
		c.gridx=3; c.gridy=3;
		addTaskSelectSubpanel(pane,c);

		// gridheight is reset here because the radio-button subpanel leaves it at 6.
		c.gridwidth=12; c.gridheight=1; c.gridx=0; c.gridy=9;
		pane.add(runSEP,c);
	}//addTaskSetPanel()

	//---selected or finish button panel
	private void addDialogFinishPanel(Container pane,GridBagConstraints c) {
		// actionPerformed branches on these command strings. Any command other than HELP or STOP
		// is handled as RUN.
		String	bOK="RUN";
		String	bQU="STOP";
		String	bHE="HELP";

		int cxStart = 0;
		int cyStart = 10;

		//Selected or Finish

		JButton runOK=new JButton(runResource.getString(lblBtnRun));
		runOK.setToolTipText(runResource.getString(tipBtnRun));
		runOK.addActionListener(this);
		runOK.setActionCommand(bOK);

		JButton runQU=new JButton(runResource.getString(lblBtnStop));
		runQU.setToolTipText(runResource.getString(tipBtnStop));
		runQU.addActionListener(this);
		runQU.setActionCommand(bQU);

		JButton runHE=new JButton(runResource.getString(lblBtnInfo));
		runHE.setToolTipText(runResource.getString(tipBtnInfo));
		runHE.addActionListener(this);
		runHE.setActionCommand(bHE);

		c.gridwidth=2; 
		// The three buttons sit at columns 2, 4 and 6 of row 10, each two columns wide.
		c.gridx=2; c.gridy=cyStart;
		pane.add(runOK,c);
		c.gridx=4;
		pane.add(runQU,c);
		c.gridx=6;
		pane.add(runHE,c);

	}//addDialogFinishPanel()

	//---Task Setup Panel subpanel of Task Labels
	private void addTaskLabelSubpanel(Container pane,GridBagConstraints c) {
		// Called with gridx=0 and gridy=2, so the task headers go on row 2 and the object and
		// field rows start at row 3.
		int cxStart = c.gridx;
		int cyStart = c.gridy;

		//Labels hard-coded rows
		JLabel objAA=new JLabel(runResource.getString(lblObject)+"A");
		JLabel objBB=new JLabel(runResource.getString(lblObject)+"B");
		JLabel objCC=new JLabel(runResource.getString(lblObject)+"C");
		JLabel fldAS=new JLabel(runResource.getString(lblField) +"AS");
		JLabel fldAF=new JLabel(runResource.getString(lblField) +"AF");
		JLabel fldBS=new JLabel(runResource.getString(lblField) +"BS");
		JLabel fldBF=new JLabel(runResource.getString(lblField) +"BF");
		JLabel fldCS=new JLabel(runResource.getString(lblField) +"CS");
		JLabel fldCF=new JLabel(runResource.getString(lblField) +"CF");
		JLabel detXX=new JLabel(runResource.getString(lblTskDet));
		JLabel extXX=new JLabel(runResource.getString(lblTskExt));
		JLabel claXX=new JLabel(runResource.getString(lblTskCla));
		JLabel anaXX=new JLabel(runResource.getString(lblTskAna));
		JLabel resXX=new JLabel(runResource.getString(lblTskRes));

		// Each object label spans two rows, matching its S and F field rows; objects A, B and C
		// therefore start at rows 3, 5 and 7.
		c.gridheight=2; c.gridwidth=1;	//hard-coded for 3 objects
		c.gridx=cxStart; c.gridy=cyStart+1;
		pane.add(objAA,c);
		c.gridy+=c.gridheight;
		pane.add(objBB,c);
		c.gridy+=c.gridheight;
		pane.add(objCC,c);

		c.gridheight=1; c.gridwidth=1;
		c.gridx++; c.gridy=cyStart+1;
		pane.add(fldAS,c);
		c.gridy++;
		pane.add(fldAF,c);
		c.gridy++;
		pane.add(fldBS,c);
		c.gridy++;
		pane.add(fldBF,c);
		c.gridy++;
		pane.add(fldCS,c);
		c.gridy++;
		pane.add(fldCF,c);

		c.gridheight=1; c.gridwidth=2;
		// Task headers go on the header row at columns 2, 4, 6, 8 and 10, each two wide, so they
		// sit over their bar-and-button column pairs.
		c.gridx++; c.gridy=cyStart;
		pane.add(detXX,c);
		c.gridx+=2; c.gridy=cyStart;
		pane.add(extXX,c);
		c.gridx+=2; c.gridy=cyStart;
		pane.add(claXX,c);
		c.gridx+=2; c.gridy=cyStart;
		pane.add(anaXX,c);
		c.gridx+=2; c.gridy=cyStart;
		pane.add(resXX,c);
	}//addTaskLabelSubpanel

	//---Task Setup Panel subpanel of Progress bars
	private void addTaskProgressSubpanel(Container pane,GridBagConstraints c) {
		// Called with gridx=2 and gridy=3, the first field row.
		int cxStart = c.gridx;
		int cyStart = c.gridy;
		int val;

		//Progress Bars hard-coded columns
		val=taskStat[0][0];
		JProgressBar detAS=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[0][1];
		JProgressBar detAF=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[0][2];
		JProgressBar detBS=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[0][3];
		JProgressBar detBF=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[0][4];
		JProgressBar detCS=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[0][5];
		JProgressBar detCF=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[1][0];
		JProgressBar extAS=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[1][1];
		JProgressBar extAF=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[1][2];
		JProgressBar extBS=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[1][3];
		JProgressBar extBF=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[1][4];
		JProgressBar extCS=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[1][5];
		JProgressBar extCF=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[2][0];
		JProgressBar claAS=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[2][1];
		JProgressBar claAF=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[2][2];
		JProgressBar claBS=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[2][3];
		JProgressBar claBF=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[2][4];
		JProgressBar claCS=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[2][5];
		JProgressBar claCF=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[3][0];
		JProgressBar anaAX=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[3][1];
		JProgressBar anaBX=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[3][2];
		JProgressBar anaCX=pBar(runResource.getString(barTsk+val),val);
		val=taskStat[4][0];
		JProgressBar resXX=pBar(runResource.getString(barTsk+val),val);

		c.gridheight=1; c.gridwidth=1;
		c.gridx=cxStart; c.gridy=cyStart;
		pane.add(detAS,c);
		c.gridy++;
		pane.add(detAF,c);
		c.gridy++;
		pane.add(detBS,c);
		c.gridy++;
		pane.add(detBF,c);
		c.gridy++;
		pane.add(detCS,c);
		c.gridy++;
		pane.add(detCF,c);

		c.gridx+=2; c.gridy=cyStart;
		pane.add(extAS,c);
		c.gridy++;
		pane.add(extAF,c);
		c.gridy++;
		pane.add(extBS,c);
		c.gridy++;
		pane.add(extBF,c);
		c.gridy++;
		pane.add(extCS,c);
		c.gridy++;
		pane.add(extCF,c);

		c.gridx+=2; c.gridy=cyStart;
		pane.add(claAS,c);
		c.gridy++;
		pane.add(claAF,c);
		c.gridy++;
		pane.add(claBS,c);
		c.gridy++;
		pane.add(claBF,c);
		c.gridy++;
		pane.add(claCS,c);
		c.gridy++;
		pane.add(claCF,c);

		// An analysis bar is two rows high so that it spans both field rows of its object.
		c.gridheight=2; c.gridx+=2; c.gridy=cyStart;
		pane.add(anaAX,c);
		c.gridy+=c.gridheight;
		pane.add(anaBX,c);
		c.gridy+=c.gridheight;
		pane.add(anaCX,c);

		// The single result bar spans all six field rows.
		c.gridheight=6; c.gridx+=2; c.gridy=cyStart;
		pane.add(resXX,c);
	}//addTaskProgressSubpanel

	//---Task Setup Panel subpanel of RadioButtons
	private void addTaskSelectSubpanel(Container pane,GridBagConstraints c) {
		// Called with gridx=3, so each button column sits one column to the right of the matching
		// bar column.
		int cxStart = c.gridx;
		int cyStart = c.gridy;
		//RadioButton choice hard-coded columns
		rbDetAS=new JRadioButton(); rbDetAF=new JRadioButton();
		rbDetBS=new JRadioButton(); rbDetBF=new JRadioButton();
		rbDetCS=new JRadioButton(); rbDetCF=new JRadioButton();
		rbExtAS=new JRadioButton(); rbExtAF=new JRadioButton();
		rbExtBS=new JRadioButton(); rbExtBF=new JRadioButton();
		rbExtCS=new JRadioButton(); rbExtCF=new JRadioButton();
		rbClaAS=new JRadioButton(); rbClaAF=new JRadioButton();
		rbClaBS=new JRadioButton(); rbClaBF=new JRadioButton();
		rbClaCS=new JRadioButton(); rbClaCF=new JRadioButton();
		rbAnaAX=new JRadioButton(); rbAnaBX=new JRadioButton();
		rbAnaCX=new JRadioButton(); rbResXX=new JRadioButton();

		// All 22 buttons share one group, so exactly one task is chosen at a time; the branch
		// below always preselects one.
		ButtonGroup group=new ButtonGroup();
		group.add(rbDetAS); group.add(rbDetAF); group.add(rbDetBS);
		group.add(rbDetBF); group.add(rbDetCS); group.add(rbDetCF);
		group.add(rbExtAS); group.add(rbExtAF); group.add(rbExtBS);
		group.add(rbExtBF); group.add(rbExtCS); group.add(rbExtCF);
		group.add(rbClaAS); group.add(rbClaAF); group.add(rbClaBS);
		group.add(rbClaBF); group.add(rbClaCS); group.add(rbClaCF);
		group.add(rbAnaAX); group.add(rbAnaBX); group.add(rbAnaCX);
		group.add(rbResXX);

		//selected as first RadioButton not completed
		if       (taskStat[0][0] != 100) {//Det A(AS)
			rbDetAS.setSelected(true);
		} else if(taskStat[1][0] != 100) {//Ext A(AS)
			rbExtAS.setSelected(true);
		} else if(taskStat[2][0] != 100) {//Cla A(AS)
			rbClaAS.setSelected(true);
		} else if(taskStat[0][1] != 100) {//Det A(AF)
			rbDetAF.setSelected(true);
		} else if(taskStat[1][1] != 100) {//Ext A(AF)
			rbExtAF.setSelected(true);
		} else if(taskStat[2][1] != 100) {//Cla A(AF)
			rbClaAF.setSelected(true);
		} else if(taskStat[3][0] != 100) {//Ana AX
			rbAnaAX.setSelected(true);
		} else if(taskStat[0][2] != 100) {//Det B(BS)
			rbDetBS.setSelected(true);
		} else if(taskStat[1][2] != 100) {//Ext B(BS)
			rbExtBS.setSelected(true);
		} else if(taskStat[2][2] != 100) {//Cla B(BS)
			rbClaBS.setSelected(true);
		} else if(taskStat[0][3] != 100) {//Det B(BF)
			rbDetBF.setSelected(true);
		} else if(taskStat[1][3] != 100) {//Ext B(BF)
			rbExtBF.setSelected(true);
		} else if(taskStat[2][3] != 100) {//Cla B(BF)
			rbClaBF.setSelected(true);
		} else if(taskStat[3][1] != 100) {//Ana BX
			rbAnaBX.setSelected(true);
		} else if(taskStat[0][4] != 100) {//Det C(CS)
			rbDetCS.setSelected(true);
		} else if(taskStat[1][4] != 100) {//Ext C(CS)
			rbExtCS.setSelected(true);
		} else if(taskStat[2][4] != 100) {//Cla C(CS)
			rbClaCS.setSelected(true);
		} else if(taskStat[0][5] != 100) {//Det C(CF)
			rbDetCF.setSelected(true);
		} else if(taskStat[1][5] != 100) {//Ext C(CF)
			rbExtCF.setSelected(true);
		} else if(taskStat[2][5] != 100) {//Cla C(CF)
			rbClaCF.setSelected(true);
		} else if(taskStat[3][2] != 100) {//Ana CX
			rbAnaCX.setSelected(true);
		} else                           {//Res XX
			rbResXX.setSelected(true);
		}

		c.gridheight=1; c.gridwidth=1;
		c.gridx=cxStart; c.gridy=cyStart;
		pane.add(rbDetAS,c);
		c.gridy++;
		pane.add(rbDetAF,c);
		c.gridy++;
		pane.add(rbDetBS,c);
		c.gridy++;
		pane.add(rbDetBF,c);
		c.gridy++;
		pane.add(rbDetCS,c);
		c.gridy++;
		pane.add(rbDetCF,c);

		c.gridx+=2; c.gridy=cyStart;
		pane.add(rbExtAS,c);
		c.gridy++;
		pane.add(rbExtAF,c);
		c.gridy++;
		pane.add(rbExtBS,c);
		c.gridy++;
		pane.add(rbExtBF,c);
		c.gridy++;
		pane.add(rbExtCS,c);
		c.gridy++;
		pane.add(rbExtCF,c);

		c.gridx+=2; c.gridy=cyStart;
		pane.add(rbClaAS,c);
		c.gridy++;
		pane.add(rbClaAF,c);
		c.gridy++;
		pane.add(rbClaBS,c);
		c.gridy++;
		pane.add(rbClaBF,c);
		c.gridy++;
		pane.add(rbClaCS,c);
		c.gridy++;
		pane.add(rbClaCF,c);

		c.gridheight=2; c.gridx+=2; c.gridy=cyStart;
		pane.add(rbAnaAX,c);
		c.gridy+=c.gridheight;
		pane.add(rbAnaBX,c);
		c.gridy+=c.gridheight;
		pane.add(rbAnaCX,c);

		c.gridheight=6; c.gridx+=2; c.gridy=cyStart;
		pane.add(rbResXX,c);
	}//addTaskSelectSubpanel

	//---helper
	public static JProgressBar pBar(String label,int part) {

		// Every bar gets the same 50x10 preferred and maximum size so the grid cells line up.
		Dimension celSize = new Dimension(50,10);
		// The range 0 to 100 matches the completion values in taskStat.
		JProgressBar pbar=new JProgressBar(0,100);
		pbar.setValue(part);
		pbar.setToolTipText(label);

		pbar.setBorder(BorderFactory.createLoweredBevelBorder());
		pbar.setMaximumSize(celSize);
		pbar.setPreferredSize(celSize);
		return pbar;
	}//pBar

	/**
	 * HELP leaves the dialog open without changes. STOP clears the choice and closes the dialog.
	 * RUN reads the chosen button, sets setTask, and then checks the chosen task's prerequisites.
	 * If a check fails, showTaskError sets setTask back to 0 and the method returns with the
	 * dialog still open, so the user can choose again.
	 */
	public void actionPerformed(ActionEvent e) {

		IJ.showStatus("Button "+e.getActionCommand()+" pressed");

		//help-RUN-STOP
		if(e.getActionCommand()=="HELP"){

				return;

		} else if(e.getActionCommand()=="STOP"){

				// Clearing both fields makes getTask report 0, telling the caller that nothing is
				// to run.
				SPJtask="";
				setTask=0;
				// The one-second pause blocks the event thread before the dialog closes.
				IJ.beep();IJ.wait(1000);
				IJ.showStatus("");
				if(myFrame.isVisible()){ myFrame.setVisible(false); }
				myFrame.dispose();
				return;

		} else {//--- RUN pressed and one radio button chosen.

			// Det tasks have no prerequisite, so they are accepted at any completion value.
			if(rbDetAS.isSelected()==true) { 
				SPJtask="rbDetAS"; 
				setTask = tskDet*100+objA*10+fldStar;
			} else if(rbDetAF.isSelected()==true) {
				SPJtask="rbDetAF"; 
				setTask = tskDet*100+objA*10+fldField;
			} else if(rbDetBS.isSelected()==true) { 
				SPJtask="rbDetBS"; 
				setTask = tskDet*100+objB*10+fldStar;
			} else if(rbDetBF.isSelected()==true) {
				SPJtask="rbDetBF"; 
				setTask = tskDet*100+objB*10+fldField;
			} else if(rbDetCS.isSelected()==true) { 
				SPJtask="rbDetCS";
				setTask = tskDet*100+objC*10+fldStar;
			} else if(rbDetCF.isSelected()==true) {
				SPJtask="rbDetCF";
				setTask = tskDet*100+objC*10+fldField;
			} else if(rbExtAS.isSelected()==true) { 
				SPJtask="rbExtAS"; 
				setTask = tskExt*100+objA*10+fldStar;
				//Ext A (AS) may run only if Det(A,AS)=100
				if(taskStat[0][0]!=100) { showTaskError(tskErr03); return;}
			} else if(rbExtAF.isSelected()==true) {
				SPJtask="rbExtAF"; 
				setTask = tskExt*100+objA*10+fldField;
				//Ext A (AF) may run only if Det(A,AF)=100
				if(taskStat[0][1]!=100) { showTaskError(tskErr03); return;}
			} else if(rbExtBS.isSelected()==true) { 
				SPJtask="rbExtBS"; 
				setTask = tskExt*100+objB*10+fldStar;
				//Ext B (BS) may run only if Det(B,BS)=100
				if(taskStat[0][2]!=100) { showTaskError(tskErr03); return;}
			} else if(rbExtBF.isSelected()==true) {
				SPJtask="rbExtBF";
				setTask = tskExt*100+objB*10+fldField;
				//Ext B (BF) may run only if Det(B,BF)=100
				if(taskStat[0][3]!=100) { showTaskError(tskErr03); return;}
			} else if(rbExtCS.isSelected()==true) { 
				SPJtask="rbExtCS";
				setTask = tskExt*100+objC*10+fldStar;
				//Ext C (CS) may run only if Det(C,CS)=100
				if(taskStat[0][4]!=100) { showTaskError(tskErr03); return;}
			} else if(rbExtCF.isSelected()==true) {
				SPJtask="rbExtCF";
				setTask = tskExt*100+objC*10+fldField;
				//Ext C (CF) may run only if Det(C,CF)=100
				if(taskStat[0][5]!=100) { showTaskError(tskErr03); return;}
			} else if(rbClaAS.isSelected()==true) { 
				SPJtask="rbClaAS";
				setTask = tskCla*100+objA*10+fldStar;
				//Cla A (AS) may run only if Ext(A,AS)=100
				if(taskStat[1][0]!=100) { showTaskError(tskErr02); return;}
			} else if(rbClaAF.isSelected()==true) {
				SPJtask="rbClaAF"; 
				setTask = tskCla*100+objA*10+fldField;
				//Cla A (AF) may run only if Ext(A,AF)=100
				if(taskStat[1][1]!=100) { showTaskError(tskErr02); return;}
			} else if(rbClaBS.isSelected()==true) { 
				SPJtask="rbClaBS"; 
				setTask = tskCla*100+objB*10+fldStar;
				//Cla B (BS) may run only if Ext(B,BS)=100
				if(taskStat[1][2]!=100) { showTaskError(tskErr02); return;}
			} else if(rbClaBF.isSelected()==true) {
				SPJtask="rbClaBF"; 
				setTask = tskCla*100+objB*10+fldField;
				//Cla B (BF) may run only if Ext(B,BF)=100
				if(taskStat[1][3]!=100) { showTaskError(tskErr02); return;}
			} else if(rbClaCS.isSelected()==true) { 
				SPJtask="rbClaCS"; 
				setTask = tskCla*100+objC*10+fldStar;
				//Cla C (CS) may run only if Ext(C,CS)=100
				if(taskStat[1][4]!=100) { showTaskError(tskErr02); return;}
			} else if(rbClaCF.isSelected()==true) {
				SPJtask="rbClaCF"; 
				setTask = tskCla*100+objC*10+fldField;
				//Cla C (CF) may run only if Ext(C,CF)=100
				if(taskStat[1][5]!=100) { showTaskError(tskErr02); return;}
			} else if(rbAnaAX.isSelected()==true) { 
				SPJtask="rbAnaAX"; 
				// Analysis works per object, so its field digit is 0; object B gives 4*100 + 2*10
				// = 420.
				setTask = tskAna*100+objA*10;
				//Ana AX may run only if Cla(A,AS) && Cla(A,AF) == 100
				int val=taskStat[2][0]+taskStat[2][1];
				if(val!=200) { showTaskError(tskErr01); return;}
			} else if(rbAnaBX.isSelected()==true) {
				SPJtask="rbAnaBX";
				setTask = tskAna*100+objB*10;
				//Ana BX may run only if Cla(B,BS) && Cla(B,BF) == 100
				int val=taskStat[2][2]+taskStat[2][3];
				if(val!=200) { showTaskError(tskErr01); return;}
			} else if(rbAnaCX.isSelected()==true) { 
				SPJtask="rbAnaCX";
				setTask = tskAna*100+objC*10;
				//Ana CX may run only if Cla(C,CS) && Cla(C,CF) == 100
				int val=taskStat[2][4]+taskStat[2][5];
				if(val!=200) { showTaskError(tskErr01); return;}
			} else if(rbResXX.isSelected()==true) {
				SPJtask="rbResXX";
				// Res uses neither an object digit nor a field digit, so its code is 500.
				setTask = tskRes*100;
				//Res XX may run only if Ana(A,AX)&&Ana(B,BX)&&Ana(C,CX) == 100
				int val=taskStat[3][0]+taskStat[3][1]+taskStat[3][2];
				if(val!=300) { showTaskError(tskErr00); return;}
			}

		}

		// Reached only when RUN's checks passed. Hiding the dialog ends the modal wait in the
		// constructor.
		IJ.showStatus(" RadioButton " + SPJtask);
		if(myFrame.isVisible()){ myFrame.setVisible(false); }
		myFrame.dispose();
	}//actionPerformed()

	public void showTaskError(String err) {
		// Callers return right after this call without disposing, so the dialog stays open for
		// another choice.
		setTask=0; //a refused task is not run
		IJ.showMessage(spjTitle + runResource.getString(tskError),
					runResource.getString(err));
	}

	//--- do we have a setTask to work with in main class?
	int getTask(){ return setTask; }

}//class spjTaskCode
