import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel drawing a 256-bin histogram of pixel values, scaled to the panel size, with the region
 * outside min and max blacked out.
 */
class MyHistoPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private int[] histoData = null;
	private int   minValue 	= 0;
	private int   maxValue	= 0;
	private int   maxCount	= 0;
	private int   panelWidth = 255;
	private int   panelHeight= 80;
	private int[] histo      = null;
	/**
	 * sets the index of the last visible histogramm pixel 
	 * to the image to the given value
	 * @param in last visible histogramm pixel
	 */
	public void setMaxValue(int in){
		maxValue = in;
	}
	/**
	 * sets the index of the first visible histogramm pixel 
	 * to the image to the given value
	 * @param in first visible histogramm pixel
	 */
	public void setMinValue(int in){
		minValue = in;
	} 

	/**
	 * initialize the MyHistoPanel with the content of the histogramm passed from the program
	 * @param histo histogramm of the image
	 */
	public MyHistoPanel(int[] histo){
		this.histo = histo;
		histoData = new int[256];		
		// Redundant with generateHisto, which clears the bins itself.
		for(int i=0;i<histoData.length;i++)histoData[i]=0;
		maxCount = 0;
		generateHisto();
	}
	/**
	 * sets the content of the histogramm passed from the program
	 * @param histo histogramm of the image
	 */
	public void setHisto(int[] histo) {
		this.histo = histo;
		for(int i=0;i<histoData.length;i++)histoData[i]=0;
		maxCount = 0;
		generateHisto();
	}
	/**	
	 * draws the content of the MyHistoPanel
	 * @param g
	 */
	protected void paintComponent(Graphics g) {
		// Panel size is read on every paint so bars and cursors follow resizing.
		panelWidth  = this.getWidth();
		panelHeight = this.getHeight();
		// Rebuilt each paint because bar heights depend on the current panel height.
		generateHisto();
		g.setColor(Color.WHITE);
		g.fillRect(0,0,panelWidth,panelHeight);
		g.setColor(Color.BLACK);		
		g.fillRect(0,0,cScale(minValue),panelHeight);
		g.fillRect(cScale(maxValue),0,panelWidth,panelHeight);
		g.setColor(Color.GRAY);
		for(int i=0;i<histoData.length;i++){
			g.drawLine(cScale(i),panelHeight,cScale(i),panelHeight-histoData[i]);
		}
		g.setColor(Color.RED);
		g.drawLine(cScale(minValue),0,cScale(minValue),panelHeight);
		g.drawLine(cScale(maxValue),0,cScale(maxValue),panelHeight);
		g.setColor(Color.BLACK);
	}
	/**
	 * scales the cursor positions to the actual size of the MyHistoPanel
	 * @param in pixelValue
	 * @return the horizontal position of the pixelValue on the panel
	 */
	private int cScale(int in){
		// Maps a value 0..255 to x; on a 512 pixel wide panel, value 100 gives round(2.0*100) =
		// 200.
		return Math.round((float)panelWidth/256*in);
	}
	/**
	 * generates the histogramm on which the MyHistoPanel is drawn
	 */
	private void generateHisto(){
		int count = 0;
		int delta = 0;
		// start from empty bins so repeated calls do not accumulate
		for(int i=0;i<histoData.length;i++)histoData[i]=0;
		maxCount = 0;
		// Every entry of histo must lie in 0..255, else the bin index is out of range.
		for(int i=0;i<histo.length;i++){
			delta = histo[i];
			histoData[delta] = histoData[delta]+1;
			if(maxCount<histoData[delta])maxCount=histoData[delta];
		}
		for(int i=0;i<histoData.length;i++){
			count = histoData[i];
			// Heights are scaled so the fullest bin reaches the panel height; an empty histo
			// leaves maxCount 0 and gives a division by zero in float arithmetic.
			delta =  Math.round((float)panelHeight/maxCount*count);
			histoData[i]=delta;
		}
	}
	/**
	 * returns the preferred size for the MyHistoPanel
	 * @return preferred size
	 */
	public Dimension getPreferredSize() {
		return new Dimension(panelWidth,panelHeight);
	}	

}
