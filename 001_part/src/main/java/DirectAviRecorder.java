/*
 * Shows a window that previews the camera and records it straight to an AVI file named in a text
 * field. The constructor builds the controls, turns the preview on through startMonitoring and
 * shows the window. The single start button toggles between starting and stopping a recording,
 * telling the two apart by its current label. Device access goes through the camera settings
 * singleton: showPreview starts the device and applies the current format before recording begins,
 * and stopCapture resets the button label to Start after every stop attempt.
 */
import ij.IJ;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.datasink.DataSinkEvent;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DirectAviRecorder extends AviRecorder {

	public DirectAviRecorder() throws VideoDeviceException {
		super("Movie grabber");

		//
		// resources
		//
		resBun = StackEditorUtils.getResourceBundle();

		//
		// Main window UI
		//
		setTitle(resBun.getString("MovieGrabberTitle"));

		// File selection dialog
		fileChooser = new JFileChooser();
		ExampleFileFilter filter = new ExampleFileFilter();
		filter.addExtension("avi");
		filter.setDescription("AVI Movie");
		fileChooser.setFileFilter(filter);

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		Container gCam = new JPanel();
		gCam.setLayout(new FlowLayout());
			saveAsButton = new JButton(resBun.getString("SaveAsButton"));
			saveAsButton.addActionListener(this);
		gCam.add(saveAsButton);
			tAviFileName = new JTextField(10);
			// Default output name; whatever the field holds when Start is pressed is passed
			// unchanged to startAviRecording.
			tAviFileName.setText("capture.avi");
		gCam.add(tAviFileName);

		monitorPanel = new JPanel();

		Container gClose = new JPanel();
		gClose.setLayout(new FlowLayout());
			startButton = new JButton(resBun.getString("StartButton"));
			startButton.addActionListener(this);
			gClose.add(startButton);
			closeButton = new JButton(resBun.getString("CloseButton"));
			closeButton.addActionListener(this);
			gClose.add(closeButton);

		contentPane.add(gCam, BorderLayout.NORTH);
		contentPane.add(monitorPanel, BorderLayout.CENTER);
		contentPane.add(gClose, BorderLayout.SOUTH);

		// Monitoring
		startMonitoring();

		// window events
		addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		setVisible(true);
	}


	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() instanceof JButton) {
				if (e.getSource() == saveAsButton) {
					choseFile();

				} else if (e.getSource() == startButton) {
					String cmd = e.getActionCommand();	// button label tells start from stop
					if (cmd.equals(resBun.getString("StartButton"))) {
						// If startCapture throws, the label change below is skipped, so the button
						// still reads Start and the catch shows the error.
						startCapture(tAviFileName.getText());
						startButton.setText(resBun.getString("StopButton"));	// ready to stop
					} else if (cmd.equals(resBun.getString("StopButton"))) {
						stopCapture();
						buttonsStopState();
						// Turns the preview back on after the recording stops, so the window keeps
						// monitoring the camera.
						startMonitoring();
					}

				} else if (e.getSource() == closeButton) {
					close();
					// close stops recording and the preview before dispose releases the window.
					dispose();
				}
			}
		} catch (VideoDeviceException ex) {
			IJ.error(resBun.getString("Error")+": "+ex);
		}
	} // actionPerformed

	private void buttonsStopState() {
		startButton.setText(resBun.getString("StartButton"));
	}

	public void close() {
		stopCapture();
		try {
			showPreview(false);
		} catch (VideoDeviceException ve) {
			System.out.println("Close: "+ve);
		}
	}

	/**
	 * Any data sink event is logged to standard output and puts the label back to Start.
	 */
	public void dataSinkUpdate(DataSinkEvent e) {
		System.out.println("DataSinkEvent: "+e);
		buttonsStopState();
	}

	//------------------------------------------------------- private methods
	private void showPreview(boolean show) throws VideoDeviceException {
		VideoDevice vDev = CameraSettings.getInstance().getVideoDevice();
		if (show) {
			vDev.getDataSource();	// starts device
			// The format is applied only after getDataSource has started the device.
			vDev.setFormat(CameraSettings.getInstance().getCurrentVideoFormat());
		}
		vDev.showPreview(show);
	}

	private void startCapture(String fileName) throws VideoDeviceException {
		showPreview(true);
		CameraSettings.getInstance().getVideoDevice().startAviRecording(fileName);
	}

	private void startMonitoring() throws VideoDeviceException {
		// Ends any running recording first, so the window returns to plain preview.
		stopCapture();
		showPreview(true);
		// Resizes the window to its components' preferred sizes now that the preview is on.
		pack();
	}

	private void stopCapture() {
		try {
			CameraSettings.getInstance().getVideoDevice().stopAviRecording();
		} catch (Exception e) {
			IJ.error(resBun.getString("Error")+": "+e);
		}
		buttonsStopState();
	}
} // class DirectAviRecorder
