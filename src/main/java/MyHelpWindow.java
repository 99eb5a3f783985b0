/*
 * A help frame that shows an HTML page from a file URL in a scrolling, read-only editor pane, with
 * a close button below it that disposes the window. The parts are built lazily: initialize sets
 * the content pane, which adds the button panel in the south and the scroll pane in the center,
 * and the scroll pane pulls in the editor pane. The constructor doesn't show the frame, so the
 * caller has to make it visible.
 */
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class MyHelpWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jCloseWindow = null;
	private JButton jCloseWindowButton = null;
	private JEditorPane jHelpPage = null;
	private JScrollPane jScrollPane = null;

	/**
	 * This is the default constructor
	 */
	public MyHelpWindow() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(403,521);
		// Closing the window disposes it rather than hiding it, just like the close button.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setContentPane(getJContentPane());
		this.setTitle("help");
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
			jContentPane.add(getJCloseWindow(), BorderLayout.SOUTH);
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jCloseWindow	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJCloseWindow() {
		if (jCloseWindow == null) {
			jCloseWindow = new JPanel();
			jCloseWindow.setLayout(new GridBagLayout());
			// Default GridBagConstraints place the single button in the middle of its panel.
			jCloseWindow.add(getJCloseWindowButton(), new GridBagConstraints());
		}
		return jCloseWindow;
	}

	/**
	 * This method initializes jCloseWindowButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJCloseWindowButton() {
		if (jCloseWindowButton == null) {
			jCloseWindowButton = new JButton();
			jCloseWindowButton.setText("close");
			jCloseWindowButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
		}
		return jCloseWindowButton;
	}

	/**
	 * This method initializes jHelpPage	
	 * 	
	 * @return javax.swing.JEditorPane	
	 */
	private JEditorPane getJHelpPage() {
		if (jHelpPage == null) {
			jHelpPage = new JEditorPane();
			jHelpPage.setContentType("text/html");
			URL url = null;
			// The page is loaded through a file URL that has no directory part.
			String helpFile = "file:AQuaL.html";
			try {
				url = new URL(helpFile);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				// If the page can't be read, the stack trace is printed and the pane is returned
				// without content.
				jHelpPage.setPage(url);
				jHelpPage.setEditable(false);
			} catch (IOException e) {
				System.out.println("unable to display howto");
				e.printStackTrace();
			}
		}
		return jHelpPage;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane
					.setViewportView(getJHelpPage());
		}
		return jScrollPane;
	}

}
