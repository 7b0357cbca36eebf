/*
 * Transparent GridBagLayout panel that paints a vertical gradient, pale to deeper blue from top to
 * bottom, over its whole area before painting its normal contents on top.
 */
package ObteTo.UIPanels;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Gradient Panel class.
 */
public class GradientRectPanel extends JPanel
{

    private static final Color startGradient = new Color(241, 248, 253);
    private static final Color endGradient = new Color(153, 200, 241);

    /**
     * Constructor
     */
    public GradientRectPanel()
    {
        super(new GridBagLayout());
        // Without this, super.paint would fill the background over the gradient.
        super.setOpaque(false);
    }

    /**
     * Fires the paint event
     * 
     * @param g
     *            Graphics object
     */
    public void paint(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;

        Rectangle tabRect = new Rectangle(0, 0, getWidth(), getHeight());
        g2d.setPaint(new GradientPaint(0, 0, startGradient, 0, getHeight(), endGradient));
        g2d.fill(tabRect);

        // Children and borders paint after the fill, so they appear above the gradient.
        super.paint(g);

    }
}
