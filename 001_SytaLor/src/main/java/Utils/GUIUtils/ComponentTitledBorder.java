package Utils.GUIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A border whose title is a component (a check box that enables the panel, or a label):
 * the component is painted over the top edge of the given border, and a click on it
 * is handed to the component.
 */
public class ComponentTitledBorder implements Border
{
    /**
     * Gap in pixels between the left edge and the title.
     */
    private static final int OFFSET = 5;

    private Component titleComp;
    private JComponent container;
    private Border border;
    private Rectangle titleBounds;
    private CellRendererPane renderer = new CellRendererPane();

    public ComponentTitledBorder(Component titleComp, JComponent container, Border border)
    {
        this.titleComp = titleComp;
        this.container = container;
        this.border = border;
        // The title component is painted through this CellRendererPane, which must be a child of
        // the container.
        container.add(renderer);
        // the title is painted by the border: a new text of the component shows once the panel is painted again
        titleComp.addPropertyChangeListener("text", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                ComponentTitledBorder.this.container.repaint();
            }
        });
        if (titleComp instanceof AbstractButton)
        {
            // the title is painted by the border: a change of the check box shows once the panel is painted again
            ((AbstractButton) titleComp).addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent e)
                {
                    ComponentTitledBorder.this.container.repaint();
                }
            });
        }
        container.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // titleBounds is null until the first paint, so earlier clicks are ignored, as are
                // clicks on a disabled title.
                if (titleBounds != null && titleBounds.contains(e.getX(), e.getY())
                    && ComponentTitledBorder.this.titleComp instanceof AbstractButton
                    && ComponentTitledBorder.this.titleComp.isEnabled())
                {
                    ((AbstractButton) ComponentTitledBorder.this.titleComp).doClick();
                }
            }
        });
    }

    public boolean isBorderOpaque()
    {
        return true;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        Insets borderInsets = border == null ? new Insets(0, 0, 0, 0) : border.getBorderInsets(c);
        Dimension size = titleComp.getPreferredSize();
        // Centres the border line on the title: title 20 px high, border top inset 2, gives top =
        // y + 9.
        int top = y + (size.height - borderInsets.top) / 2;
        titleBounds = new Rectangle(x + OFFSET, y, size.width, size.height);
        if (border != null)
        {
            // the border line does not run through the title
            Area outside = new Area(new Rectangle(x, y, width, height));
            // The clip leaves out the title's rectangle, so the line is not drawn behind it.
            outside.subtract(new Area(titleBounds));
            Graphics borderGraphics = g.create();
            ((Graphics2D) borderGraphics).clip(outside);
            // The height shrinks by the same shift, so the bottom edge stays at y + height.
            border.paintBorder(c, borderGraphics, x, top, width, height - (top - y));
            borderGraphics.dispose();
        }
        renderer.paintComponent(g, titleComp, (java.awt.Container) c, titleBounds.x, titleBounds.y, titleBounds.width, titleBounds.height, true);
    }

    public Insets getBorderInsets(Component c)
    {
        Insets insets = border == null ? new Insets(0, 0, 0, 0) : border.getBorderInsets(c);
        Dimension size = titleComp.getPreferredSize();
        // The top inset is at least the title height (inset 2, title 20 gives 20), so the content
        // does not overlap the title.
        return new Insets(Math.max(insets.top, size.height), insets.left, insets.bottom, insets.right);
    }
}
