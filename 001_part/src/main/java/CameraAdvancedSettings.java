/** Simple class demonstrating how to use the functionality of the video capture driver
 *
 *  Requires the CameraAdvancedSettings native library to be loadable
 */
class CameraAdvancedSettings {

    // Load libraries
    static
    {
        // Runs once at class initialization, before any native method can be called; if the
        // library is not found, UnsatisfiedLinkError is thrown.
        System.loadLibrary("CameraAdvancedSettings");
    }


    public native void displayCameraFormat();
    public native void displayCameraSource();

    public native void startLongExposure(int mode, int expTimeInMicrosec);
    public native void stopLongExposure(int mode, int shutterSpeed, int gain, int LEDState);
    public native void portOut(int address, int data);

    public static void main (String[] args) {
        CameraAdvancedSettings settings = new CameraAdvancedSettings();
        settings.displayCameraSource();
    }
}
