/**
 * Thrown when the video capture device cannot be found, opened or used.
 */
public class VideoDeviceException extends Exception {

	public VideoDeviceException(String message) {
		super(message);
	}
}
