import javax.media.CaptureDeviceManager;

/*
 * Start with the stand-in frame grabber (stubs/, not part of the program): registers the stand-in
 * capture device for the picture named on the command line, then starts AQuaProg.
 */
public class GrabberStandIn {

	public static void main(String[] args) {
		// Not committed, so the device is registered for this run only.
		CaptureDeviceManager.addDevice(media.protocol.picture.DataSource.deviceInfo(args[0]));
		AQuaProg.main(args);
	}
}
