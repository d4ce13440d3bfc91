/*
 * Runs the SpectrJ workflow as an ImageJ plugin. It gets a locale, a work code and a task-state
 * table, then repeatedly asks for a task code and constructs the matching step. Each finished step
 * writes 100 into its state cell, and the table goes to the next task prompt. Task code 0, or the
 * result step, ends the loop before the end step runs.
 */
import ij.IJ;
import ij.plugin.PlugIn;

import java.util.Locale;

public class SpectrJv01_ implements PlugIn{
	
	private String spjTitle = "SpectrJ v.01a";
	private boolean runTask = true;
	private String wrkCode;
	private int tskCode;
	private Locale runLocale;
	private int [][] exeState;
	
	public void run(String arg) {

		spjPluginInit pin = new spjPluginInit(spjTitle,arg);
		if (pin == null) return;
		
		runLocale = pin.getLocale();
		if (runLocale == null) {
			IJ.error("Debug!");
			return;
		}
			
		spjWorkCode wcd = new spjWorkCode(spjTitle,runLocale);
		if (wcd == null) return;
		
		wrkCode = wcd.getName();
		if ("".equals(wrkCode)) return;
			
		spjExecState est = new spjExecState(spjTitle,wrkCode);
		if (est == null) return;

		exeState = est.getState();
		// A -1 in the first cell means there is no usable state, so the run stops.
		if (exeState[0][0] == -1) return;
					
		while(runTask) {
			
			spjTaskCode tcd = new spjTaskCode(spjTitle,wrkCode,exeState,runLocale);
			if (tcd == null) return;
			
			tskCode = tcd.getTask();
			if (tskCode != 0) {
				
				// task code digits: hundreds = task, tens = object, units = frame within object
				int nTask = (tskCode/100)-1;
				int nObject = ((tskCode/10)%10)-1;
				// For code 132, nTask is 0, nObject is 2 and nFrame is 2*2+2-1 = 5, so each object
				// spans two frame slots.
				int nFrame = ((2*nObject)+((tskCode%100)%10))-1;
				
				switch(nTask){
				case 0:
					spjDetect spdet = new spjDetect(spjTitle,wrkCode,runLocale);
					if (spdet == null) return;
					exeState[nTask][nFrame] = 100;
					break;
				case 1:
					spjExtract spext = new spjExtract(spjTitle,wrkCode,runLocale);
					if (spext == null) return;
					exeState[nTask][nFrame] = 100;
					break;
				case 2:
					spjClassify spcla = new spjClassify(spjTitle,wrkCode,runLocale);
					if (spcla == null) return;
					exeState[nTask][nFrame] = 100;
					break;
				case 3:
					spjAnalyze spana = new spjAnalyze(spjTitle,wrkCode,runLocale);
					if (spana == null) return;
					// Analysis is tracked per object, so this cell uses nObject rather than
					// nFrame.
					exeState[nTask][nObject] = 100;
					break;
				case 4:
					spjResult spres = new spjResult(spjTitle,wrkCode,runLocale);
					if (spres == null) return;
					exeState[nTask][0] = 100;
					runTask = false;
					break;
				}
			
			} else { 
				
				runTask=false;
			
			}
		}
		
		new spjPluginEnd(spjTitle,wrkCode,runLocale);
		return;
	}

}
