import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Small window with the program's name and what it does, shown as soon as it is constructed; its
 * close button disposes only this window.
 */
class Info extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JButton jCloseWindowButton = null;

	public Info() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(320, 160);
		// Disposing rather than exiting keeps the main application running.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setContentPane(getJContentPane());
		this.setTitle("Info");
		// The window shows itself here, so callers only construct it; the help menu test finds it
		// that way.
		this.setVisible(true);
	}

	private JPanel getJContentPane() {
		// Built once; later calls return the same panel, so the label and button are never added
		// twice.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The HTML markup lets the label center the text and break it over two lines.
			jContentPane.add(new JLabel("<html><center><h2>AQuaL</h2>image acquisition, alignment, "
					+ "filtering<br>and measuring of microscope images</center></html>",
					SwingConstants.CENTER), BorderLayout.CENTER);
			JPanel jCloseWindow = new JPanel();
			jCloseWindow.add(getJCloseWindowButton());
			jContentPane.add(jCloseWindow, BorderLayout.SOUTH);
		}
		return jContentPane;
	}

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
}
