/*
 * Renders program group entries in a list, marking entries past a stored count as disabled and
 * then drawing their text itself in grey. The constructor stores the count,
 * getListCellRendererComponent disables the returned component by index, and paintComponent uses
 * that enabled state to choose between the superclass painting and its own text drawing.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * List cell renderer for program groups which shows every item whose index
 * is greater than the number of common groups as disabled.
 */
class GeoGebraProgramGroupsRenderer
    extends ZeroGol
{
    /**
     * This is the number of common Groups; items with a greater index are
     * rendered disabled.
     */
    protected int CommonGroups;
    
    /**
     * Creates a <code>GeoGebraProgramGroupsRenderer</code>.
     * @param program the container passed on to the super class.
     * @param commGroups This is the number of Common Groups.
     */
    protected GeoGebraProgramGroupsRenderer(Container program
	                                   ,int commGroups    )
    {
	// The cast compiles for any Container, but at runtime program must be a ZeroGok or a
	// ClassCastException is thrown.
	super((ZeroGok) program);
	CommonGroups = commGroups;
    }
    
    /**
     * Returns the component of the super class and disables it if
     * <code>index</code> is greater than <code>CommonGroups</code>.
     * @param list the <code>JList</code> being painted.
     * @param value This is the real item.
     * @param index This is the controled Value we need to check.
     * @param isSelected Specifies if the Item is selected in this <code>List</code>.
     * @param cellHasFocus Specifies if this Item has the Focus in this <code>List</code>.
     */
    public Component getListCellRendererComponent
           (JList list
               , Object value
               , int index
               , boolean isSelected
               , boolean cellHasFocus)
    {
	Component G = 
	    super.getListCellRendererComponent(list, value, index, isSelected,
					       cellHasFocus);
        // The comparison is strict: with CommonGroups 3, indices 0 to 3 are left as returned and 4
        // onward are disabled; with a count of -1, every index from 0 up is disabled.
        if (index > CommonGroups)       
	    {
		 G.setEnabled(false);
	    }
	return G;
    }
    
    /**
     * This <code>Method</code> paints the Item of the current call.
     * <p>
     * If this component is enabled, painting is passed to the super class.
     * <p>
     * Otherwise only the text is drawn in the colour
     * <code>new Color(172, 168, 153)</code>.
     * <p>
     * If the orientation of the Component is not
     * <code>java.awt.ComponentOrientation.RIGHT_TO_LEFT</code> or its width is
     * enough, the text is drawn from the left edge.
     * <p>
     * Otherwise the text is aligned to the right edge, so the starting part
     * that does not fit is cut off and the end stays visible.
     * @param g the current Graphics.
     */
    public void paintComponent (Graphics g)
    {
	if (isEnabled())
	    {
		super.paintComponent (g);
	    }
	else
	    {
		g.setColor(new Color(172, 168, 153));
		// This text width in pixels decides whether right-to-left text overflows and, if it does,
		// how far the text is shifted.
		int verschub = SwingUtilities.computeStringWidth
		    (g.getFontMetrics(), getText());
		int h = g.getFontMetrics().getHeight();
		// Example: a width of 100 and a text width of 130 give x = -30, so the first 30 pixels of
		// the text fall outside the component.
		if (  getComponentOrientation () == ComponentOrientation.RIGHT_TO_LEFT
		   && verschub > getWidth()                                              )
		    {
		      // right-align so the end of the text stays visible
		      g.drawString (getText(), getBounds().width - verschub, h );
		    }
		else
		    {
		      // Left-aligned text starts one pixel in, with its baseline two pixels above the font
		      // height, while the right-aligned branch uses the full height.
		      g.drawString (getText(), 1, h - 2);
		    }
	    }
    }
}
