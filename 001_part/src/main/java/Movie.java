/**
 * This is a main entry class for recorder. It chooses
 * what type of recorder should be called for a particular
 * video device.
 */
 
public class Movie {
	/**
	 * Only the most recently created recorder is kept, so closeAll closes just that one.
	 */
	private static AviRecorder movieRecorder = null;
	
	public Movie() throws VideoDeviceException {
		if (CameraSettings.getInstance().getVideoDevice().hasDirectAviRecording())
			movieRecorder = new DirectAviRecorder();
    	else
    		movieRecorder = new JMFAviRecorder();
	}
	
	
	public static void closeAll() {
		if (movieRecorder != null)
			movieRecorder.close();
	}
}
