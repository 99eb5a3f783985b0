/*
 * An internal frame that shows the heap memory in use in megabytes and the percentage still
 * available out of the maximum heap. initialize computes the maximum once and lays out a
 * two-column grid of captions and values. run is meant for its own thread: it polls the runtime
 * every 100 ms, hands the two changing values to the Swing event thread, and returns when its
 * thread is interrupted. Until the first poll the values read "0" and "100".
 */
import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

class MyMemoryMonitor extends JInternalFrame implements Runnable{
	private static final long serialVersionUID = 1L;
	/**
	 * maxSpace and actualSpace hold whole megabytes; percentFree is a percentage from 0 to 100.
	 */
	private long maxSpace = 0;
	private long actualSpace = 0;
	private long percentFree = 0;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	/**
	 * This is the default constructor
	 */
	public MyMemoryMonitor() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Integer division to megabytes, for example 268435456 bytes gives 256.
		maxSpace = (Runtime.getRuntime().maxMemory())/(1024*1024);
		this.setClosable(true);
		this.setContentPane(getJContentPane());
		this.setTitle("memory");
		this.setVisible(true);
		pack();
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
			jContentPane.add(getJPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			// Column 0 holds the captions and column 1 the values; row 0 is used memory, row 1 the
			// maximum and row 2 the available percentage.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.gridy = 2;
			// jLabel4 and jLabel5 are the only labels that run changes.
			jLabel5 = new JLabel();
			jLabel5.setText("100");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridy = 0;
			jLabel4 = new JLabel();
			jLabel4.setText("0");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.gridy = 2;
			jLabel3 = new JLabel();
			jLabel3.setText("available (%):");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridy = 1;
			jLabel2 = new JLabel();
			// Set once, since maxSpace is computed only in initialize.
			jLabel2.setText(String.valueOf(maxSpace));
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText("maximum (MB):");
			jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints1.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText("actual used memory (MB):");
			jLabel.setComponentOrientation(ComponentOrientation.UNKNOWN);
			jLabel.setHorizontalAlignment(SwingConstants.LEADING);
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(jLabel, gridBagConstraints1);
			jPanel.add(jLabel1, gridBagConstraints2);
			jPanel.add(jLabel2, gridBagConstraints3);
			jPanel.add(jLabel3, gridBagConstraints4);
			jPanel.add(jLabel4, gridBagConstraints5);
			jPanel.add(jLabel5, gridBagConstraints6);
		}
		return jPanel;
	}

	public void run() {
		while(true){
			// Thread.interrupted clears the flag as it reads it, so the loop ends on the first
			// check after an interrupt.
			if(Thread.interrupted()){
				System.out.println("und weg... ");
				return;
			}
			// keep the interrupt so the loop ends on the next check
			try{Thread.sleep(100);}catch(InterruptedException ie){Thread.currentThread().interrupt();}
			// Used memory: the current heap less its free part.
			actualSpace = (Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/(1024*1024);
			// Example: 64 MB max and 16 MB used gives 100 - 1600/64 = 75. A maximum below 1 MB
			// rounds to 0 and makes this divide by zero.
			percentFree = 100-(100*actualSpace/maxSpace);
			// Both labels are set together on the Swing event thread.
			final String used = String.valueOf(actualSpace), available = String.valueOf(percentFree);
			SwingUtilities.invokeLater(new Runnable(){public void run(){jLabel4.setText(used);jLabel5.setText(available);}});
		}
		
	}

}
