/*
 * Shows a live camera preview and records it to an AVI file through the Java Media Framework. The
 * constructor lays out the file name field, the preview panel and the control buttons, then calls
 * startMonitoring, which asks the configured video device for a movie processor and its preview
 * component. Start creates a data sink that writes the processor output to the named file; Stop
 * tears it down and rebuilds monitoring. Pause stops and restarts only the processor. Every
 * shutdown path goes through stopCapture, and all of these methods share the inherited processor,
 * datasink and monitor fields.
 */
import ij.IJ;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.control.MonitorControl;
import javax.media.datasink.DataSinkEvent;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A movie grabber. It uses the JAVA Media Framework
 * to create and save a movie.
 */

public class JMFAviRecorder extends AviRecorder  {		
	public JMFAviRecorder () throws VideoDeviceException {
		super("Movie grabber");

		// The bundle must be set before any getString call below, since every label comes from it.
		super.resBun = StackEditorUtils.getResourceBundle();
		this.setTitle(super.resBun.getString("MovieGrabberTitle"));

		super.fileChooser = new JFileChooser();

		ExampleFileFilter filter = new ExampleFileFilter();
		filter.addExtension("avi");
		filter.setDescription("AVI Movie");
		super.fileChooser.setFileFilter(filter);
		
			
		Container container = this.getContentPane();
		container.setLayout(new BorderLayout());	

		Container namePanel = new JPanel();
		namePanel.setLayout(new FlowLayout());
		super.saveAsButton = new JButton(super.resBun.getString("SaveAsButton"));
		super.saveAsButton.addActionListener(this);
		namePanel.add(super.saveAsButton);
		super.tAviFileName = new JTextField(10);
		super.tAviFileName.setText("capture.avi");
		namePanel.add(super.tAviFileName);
			
		super.monitorPanel = new JPanel();			
			
		Container buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		super.startButton = new JButton(super.resBun.getString("StartButton"));
		super.startButton.addActionListener(this);
		buttonPanel.add(super.startButton);
		super.pauseButton = new JButton(super.resBun.getString("PauseButton"));
		super.pauseButton.setEnabled(false);
		super.pauseButton.addActionListener(this);
		buttonPanel.add(super.pauseButton);
		super.closeButton = new JButton(super.resBun.getString("CloseButton"));
		super.closeButton.addActionListener(this);
		buttonPanel.add(super.closeButton);

		container.add(namePanel, BorderLayout.NORTH);
		container.add(super.monitorPanel, BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH);

		// Runs only after monitorPanel exists, because it adds the preview component to it; the
		// processor it creates is the one the first Start reuses.
		this.startMonitoring();

		this.addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					close();					
				}
			}
		);

		this.setVisible(true);
	}



	/**
	 * A button's action command defaults to its text, so comparing it with the bundle strings
	 * tells whether Start/Stop and Pause/Resume are in their first or second state.
	 */
	public void actionPerformed (ActionEvent e) {
		try {
			if (e.getSource() instanceof JButton) {
				if (e.getSource() == super.saveAsButton) {
					this.choseFile();
				}
				else if (e.getSource() == super.pauseButton) {
					String command = e.getActionCommand();
					if (command.equals(super.resBun.getString("PauseButton"))) {
						if (super.processor != null)
							super.processor.stop();
						super.pauseButton.setText(super.resBun.getString("ResumeButton"));
						this.pack();
					}
					else if (command.equals(super.resBun.getString("ResumeButton"))) {
						if (super.processor != null)
							super.processor.start();
						super.pauseButton.setText(super.resBun.getString("PauseButton"));
						this.pack();
					}
				}
				else if (e.getSource() == super.startButton) {
					String command = e.getActionCommand();
					if (command.equals(super.resBun.getString("StartButton"))) {
						// startCapture runs before the labels change, so if it throws, the button
						// still reads Start and the error is shown by the catch below.
						startCapture(super.tAviFileName.getText());
						super.startButton.setText(super.resBun.getString("StopButton"));
						super.pauseButton.setText(super.resBun.getString("PauseButton"));
						super.pauseButton.setEnabled(true);
					}
					else if (command.equals(super.resBun.getString("StopButton"))) {
						// stopCapture closes the processor, device and sink; startMonitoring then
						// builds a fresh processor so the preview resumes and the next Start has
						// one ready.
						stopCapture();
						this.buttonsStopState();
						this.startMonitoring();
					}
				}
				else if (e.getSource() == super.closeButton) {
					this.close();
					this.dispose();
				}
			}
		}
		catch (VideoDeviceException ve) {
			// Only startCapture and startMonitoring throw VideoDeviceException here, so only
			// Start, Stop and Close failures reach this message.
			IJ.error(
				super.resBun.getString("Error") + ": " + ve
			);
		}
	}



	private void buttonsStopState() {
		super.startButton.setText(super.resBun.getString("StartButton"));
		super.pauseButton.setText(super.resBun.getString("PauseButton"));
		super.pauseButton.setEnabled(false);
	}



	public void close() {
		this.stopCapture();		

		if (super.monitor != null) {
			super.monitorPanel.remove(super.monitor);
			super.monitor = null;
		}
	}



	/**
	 * Called for each data sink event; only the button labels return to the stopped state, while
	 * processor and datasink keep their references until the next Start or Stop.
	 */
	public void dataSinkUpdate (DataSinkEvent e) {
		System.out.println("DataSinkEvent: " + e);
		this.buttonsStopState();
	}



	private void startCapture(String fileName) throws VideoDeviceException {
		// A new processor is built when none exists, a sink is left from a capture that a data sink
		// event ended, or the camera settings changed. Building it closes the old sink.
		// settingsApplied clears the change flag, so the next capture reuses this processor.
		if (super.processor == null || super.datasink != null || CameraSettings.getInstance().ifChanged()) {
			this.startMonitoring();
			CameraSettings.getInstance().settingsApplied();
		}
		
		try {
			// A plain name such as "capture.avi" becomes the locator "file:capture.avi". The sink
			// is opened and started before the processor starts, so the output already has a
			// consumer when frames begin to flow.
			super.datasink = Manager.createDataSink(super.processor.getDataOutput(), new MediaLocator("file:"+fileName));
			super.datasink.addDataSinkListener(this);
			super.datasink.open();				
			super.datasink.start();
			super.processor.start();
		}
		catch (Exception e) {
			System.err.println(e);
			throw new VideoDeviceException("Error: " + e);
		}
		System.out.println("Started saving...");
	}



	/**
	 * stopCapture runs first so the old processor and device are released before the device is
	 * asked for a new processor.
	 */
	private void startMonitoring() throws VideoDeviceException {
		this.stopCapture();
		
		if (super.monitor != null) {
			super.monitorPanel.remove(super.monitor);
			super.monitor = null;
		}
		
		VideoDevice vdev = CameraSettings.getInstance().getVideoDevice();
		super.processor = vdev.initMovieProcessor(CameraSettings.getInstance());
		MonitorControl mc = vdev.getMovieMonitorControl();
		// Without a monitor control there is no preview, and the window is not repacked.
		if (mc != null) {
			super.monitor = mc.getControlComponent();
			super.monitorPanel.add(super.monitor);
			mc.setEnabled(true);
			this.pack();
		}
	}



	/**
	 * With no processor and no sink, this only resets the buttons, so it can be called repeatedly.
	 */
	private void stopCapture() {
		if (super.processor != null) {
			super.processor.stop();
			
			try {
				VideoDevice vdev = CameraSettings.getInstance().getVideoDevice();
				vdev.close();
			}
			catch (Exception e) {
				IJ.error(
					super.resBun.getString("Error") + ": " + e
				);
			}
			super.processor = null;
		}
		if (super.datasink != null) {
			super.datasink.close();
			super.datasink = null;
		}
		
		this.buttonsStopState();
	}
}
