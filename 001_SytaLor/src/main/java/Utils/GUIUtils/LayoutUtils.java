/*
 * Builds GridBagLayout panels that stack the given panels in a single column.
 * getDefaultConstraints gives a one-cell, top-left-anchored, unfilled constraint with 1-pixel
 * padding, and each CreatePanel overload adjusts fill and weight per row so the rows stretch
 * across and the last row takes all leftover height.
 */
package Utils.GUIUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class LayoutUtils {

    public static GridBagConstraints getDefaultConstraints(int x, int y) {
        GridBagConstraints gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = x;
        gbConstraints.gridy = y;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.NORTHWEST;
        gbConstraints.fill = GridBagConstraints.NONE;
        
        // padding
        gbConstraints.insets = new Insets(1,1,1,1);
        return gbConstraints;
    }   
    
    public static JPanel CreatePanel(JPanel top, JPanel bottom)
    {
    	JPanel panel = new JPanel(new GridBagLayout());
    	panel.setOpaque(false);
    	
    	GridBagConstraints gbTop = getDefaultConstraints(0,0);
    	gbTop.fill = GridBagConstraints.HORIZONTAL;
    	// The weight sits on column 0, so the whole single column widens with the panel, which
    	// lets every HORIZONTAL row below span the full width.
    	gbTop.weightx = 1;
    	panel.add(top, gbTop);
    	
    	GridBagConstraints gbBottom = getDefaultConstraints(0,1);
    	gbBottom.fill = GridBagConstraints.BOTH;
    	// Only the last row gets weighty, so all spare vertical space goes to it and fill BOTH
    	// makes it grow in both directions.
    	gbBottom.weighty = 1;
    	panel.add(bottom, gbBottom);
    	
    	return panel;
    		
    }
    public static JPanel CreatePanel(JPanel top, JPanel middle, JPanel bottom)
    {
    	JPanel panel = new JPanel(new GridBagLayout());
    	panel.setOpaque(false);
    	
    	GridBagConstraints gbTop = getDefaultConstraints(0,0);
    	gbTop.fill = GridBagConstraints.HORIZONTAL;
    	gbTop.weightx = 1;
    	panel.add(top, gbTop);
 	
    	GridBagConstraints gbMiddle = getDefaultConstraints(0,1);
    	gbMiddle.fill = GridBagConstraints.HORIZONTAL;
    	// Without weights, the middle row keeps its preferred height but still stretches to the
    	// column width set by the top row.
    	panel.add(middle, gbMiddle);
    	    	
    	GridBagConstraints gbBottom = getDefaultConstraints(0,2);
    	gbBottom.fill = GridBagConstraints.BOTH;
    	gbBottom.weighty = 1;
    	panel.add(bottom, gbBottom);
    	
    	return panel;
    		
    }


}
