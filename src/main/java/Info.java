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

	public Info() {
		super();
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("Info");
		JPanel jContentPane = new JPanel(new BorderLayout());
		jContentPane.add(new JLabel("<html><center><h2>AQuaL</h2>image acquisition, alignment, filtering"
				+ "<br>and measuring of microscope images</center></html>",
				SwingConstants.CENTER), BorderLayout.CENTER);
		JButton close = new JButton("close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel jCloseWindow = new JPanel();
		jCloseWindow.add(close);
		jContentPane.add(jCloseWindow, BorderLayout.SOUTH);
		setContentPane(jContentPane);
		setSize(320, 160);
		setVisible(true);
	}
}
