/*
 * Shows live video from a capture device in a window and saves the frame on screen as a PNG file
 * each time Save is pressed. The constructor builds the Swing layout, asks for a working
 * directory, then initializeJMF takes the first device that offers YUV video, picks a matching 640
 * x 480 YUV format, starts a realized player and puts its visual component in the window's center.
 * grabFrame reads the current frame through the player's FrameGrabbingControl, draws it into an
 * RGB image and writes it under the prefix plus a running number. The player field is shared: it
 * stays null when no device was set up, and the close handler stops, closes and deallocates it.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.media.Buffer;
import javax.media.CaptureDeviceInfo;
import javax.media.CaptureDeviceManager;
import javax.media.Format;
import javax.media.Manager;
import javax.media.Player;
import javax.media.control.FormatControl;
import javax.media.control.FrameGrabbingControl;
import javax.media.format.RGBFormat;
import javax.media.format.VideoFormat;
import javax.media.format.YUVFormat;
import javax.media.protocol.CaptureDevice;
import javax.media.protocol.DataSource;
import javax.media.util.BufferToImage;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MyGrabber extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Frame size wanted from the device, checked against each YUV format's size and also used to
	 * size the video component.
	 */
	Dimension aufl = new Dimension(640, 480);
	/**
	 * Must equal the format's maximum data length for a match: 640 x 480 pixels of two bytes.
	 */
	int bandwidth  = 614400;
	int nFrames    = 5;
	int timeBetweenFrames = 1000;
	/**
	 * Running number appended to the prefix; grabFrame raises it before writing, so the first file
	 * is number 1.
	 */
	int fileNumber = 0;
	FrameGrabbingControl grabFrame = null;
	Buffer buffer 	 = null;
	Image  image  	 = null;
	BufferedImage buffImage = null;
	
	Graphics2D g2d = null;	
	DataSource dataSource 			    = null;
		
	CaptureDeviceInfo grabber 			= null;
	Player player 					    = null;
	Component visualComponent 			= null;
	Component control 					= null;
	private JPanel jContentPane 		= null;
	private JPanel buttonPanel			= null;
	private JButton capture 			= null;
	private JTextField filePrefix 		= null;
	private JLabel jLabel 				= null;
	private File workingDirectory 		= null;


	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		// Built once; the label, text field and Save button are added in that order to a JPanel
		// with its default layout.
		if (buttonPanel == null) {
			jLabel = new JLabel();
			jLabel.setText("file prefix:");
			buttonPanel = new JPanel();
			buttonPanel.add(jLabel, null);
			buttonPanel.add(getFilePrefix(), null);
			buttonPanel.add(getCapture(), null);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes capture	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCapture() {
		if (capture == null) {
			capture = new JButton();
			capture.setText("Save");
			capture.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					grabFrame();
				}
			});
		}
		return capture;
	}

	/**
	 * This method initializes filePrefix	
	 * 	
	 * @return javax.swing.JTextField
	 */
	private JTextField getFilePrefix() {
		if (filePrefix == null) {
			filePrefix = new JTextField();
			filePrefix.setPreferredSize(new java.awt.Dimension(100,20));
			// With the default prefix the saved files are named a1.png, a2.png and so on.
			filePrefix.setText("a");
		}
		return filePrefix;
	}

	/**
	 * This is the default constructor
	 */
	public MyGrabber() {
		super();
		initialize();
		// Runs after initialize so the directory is chosen and the content pane exists before the
		// video component is added; pack then sizes the frame to include that component.
		initializeJMF();
		pack();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());
		this.setTitle("Image acquisition");
		setVisible(true);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("windowClosing()");
				if (player != null) {
					player.stop();
					player.close();
					player.deallocate();
				}
				dispose();
			}
		});
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		jFileChooser.setDialogTitle("select working directory");
		jFileChooser.setApproveButtonText("select");
		jFileChooser.setAcceptAllFileFilterUsed(false);
		// Blocks until the user selects a directory or cancels.
		jFileChooser.showDialog(this, null);
		// Null when the dialog is cancelled; frames are then saved in the program's working
		// directory.
		workingDirectory = jFileChooser.getSelectedFile();	
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}
	
	/**
	 * method that will initialize the JMF capture interface
	 * to the first external frame grabbing device connected
	 * to a port
	 */
	private void initializeJMF(){
		
		// Asks JMF for a lightweight renderer so the video component can sit inside the Swing
		// content pane.
		Manager.setHint(Manager.LIGHTWEIGHT_RENDERER, new Boolean(true));
		
		// Only devices that offer a yuv video format are listed.
		Vector list = CaptureDeviceManager.getDeviceList(new VideoFormat("yuv"));
		// With no device nothing is set up and the player stays null; pressing Save then saves nothing.
		if(list.size()>0){
			for(int i=0;i<list.size();i++){
		    	System.out.println("Ok... Grabber gefunden");
		    	System.out.println("Was wurde gefunden: " + ((CaptureDeviceInfo)list.elementAt(i)).getName());
		    	if(list.size()==1){
		    		System.out.println("Hurra... es wurde auch nur ein Grabber gefunden...");
		    	}else{
		    		System.out.println("An dieser Stelle nochmal nachdenken, es wurden mehrere Grabber gefunden");
		    	}
			}
			// The first device in the list is used, even when several were found.
			grabber = CaptureDeviceManager.getDevice(((CaptureDeviceInfo)list.firstElement()).getName());
			Format[] formats = grabber.getFormats();
			YUVFormat yuv = null;
		    // Keeps the first YUVFormat whose size equals aufl and whose maximum data length
		    // equals bandwidth. For example, a 640 x 480 format with 614400 bytes is kept and the
		    // loop stops, while a 320 x 240 format is reset to null and the scan goes on.
		    for(int i=0;i<formats.length;i++){
		    	if(formats[i] instanceof YUVFormat){
		    		yuv = (YUVFormat)formats[i];
		    		Dimension size = yuv.getSize();
		    		if(!((size.equals(aufl))&&(bandwidth == yuv.getMaxDataLength()))){
		    			yuv = null;
		    		}else{
		    			System.out.println("Aufloesung: "+size.width+" x "+size.height);
		    			System.out.println("MaxDataLength: "+yuv.getMaxDataLength());
		    			break;
		    		}
		    	}
		   	}
			try{	
				dataSource = Manager.createDataSource(grabber.getLocator());
				FormatControl[] formatC = ((CaptureDevice)dataSource).getFormatControls();
				Format   set = null;
				// Offers the chosen format to each non-null format control and stops at the first
				// one that returns the format it set.
				for(int i=0;i<formatC.length;i++){
					if(formatC[i]!=null){
						if((set = formatC[i].setFormat(yuv))!=null){
							System.out.println("..."+set.toString());
							break;
						}
					}
				}				
				// createRealizedPlayer returns only once the player is realized, so its visual
				// component can be asked for right away.
				player = Manager.createRealizedPlayer(dataSource);
	    		player.start();	    	
		    	if((visualComponent = player.getVisualComponent())!=null){
		    		// The component goes to the center of the content pane's BorderLayout, above
		    		// the button panel in the south.
		    		visualComponent.setSize(aufl);
		    		this.add(visualComponent,BorderLayout.CENTER);
		    	}
		    } catch(Exception e){
		    	System.out.println("Hier läuft was schief... "+e);
		    }
		    	// Pauses the constructing thread for 2.5 seconds after setup, before the
		    	// constructor calls pack.
		    	try{Thread.sleep(2500);}catch(Exception e){}
		}
	}

	/**
	 * method for grabbing the actual shown frame of
	 * the external frame grabbing device and storing
	 * it to an image file with a given name
	 */
	private void grabFrame() {
		if (player == null)
			return;
		// Raised before writing; the catch block below lowers it again when the write fails.
		fileNumber++;
		grabFrame = (FrameGrabbingControl) player.getControl("javax.media.control.FrameGrabbingControl");
		buffer = grabFrame.grabFrame();
		// The grabbed buffer's format is cast to RGBFormat to build the converter that turns the
		// buffer into an AWT Image.
		image = new BufferToImage((RGBFormat)buffer.getFormat()).createImage(buffer);		
		// Copies the frame into a TYPE_INT_RGB BufferedImage of the same width and height, which
		// ImageIO can then write.
		buffImage = new BufferedImage(image.getWidth(null),image.getHeight(null),BufferedImage.TYPE_INT_RGB);
		g2d = buffImage.createGraphics();
		g2d.drawImage(image,0,0,this);
		try{
			// The name is prefix, number and ".png", for example "a3.png" for the third save with
			// prefix "a".
			File imageFile = new File(workingDirectory, filePrefix.getText()+fileNumber+".png");
			ImageIO.write(buffImage, "png", imageFile);
		} catch(Exception e){
			System.out.println("..."+e.toString());
			// the number is used again by the next Save
			fileNumber--;
			JOptionPane.showMessageDialog(this, "frame not saved: " + e.getMessage());
		}
	}

}
