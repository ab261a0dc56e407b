/*
 * Graph paper whose updateAll rebuilds the display in layers: the grid, then bars over it, then
 * data over those, then shows the result.
 */
import org.shodor.gui11.ShodorGraphPaper;

public class NormalGraphPaper extends ShodorGraphPaper {

	public NormalGraphPaper(double minx, double miny, double maxx, double maxy) {
		super(minx, miny, maxx, maxy);
	}

	public void updateAll() {
		drawGrid();
		barsBuf.drawImage(gridImg, 0, 0, this);
		drawGraphBars();
		dataGridBuf.drawImage(barsImg, 0, 0, this);
		drawData();
		dispBuf.drawImage(dataGridImg, 0, 0, this);
		repaint();
	}

}
