package ObteTo.UITypes;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * JHyperlink defines a JLabel styled as a hyperlink.
 * JHyperlink supports two types:
 * web hyperlinks and action hyperlinks.
 * Web hyperlinks open web pages in the user's default browser.
 * Action hyperlinks notify ActionListeners which have been added using the
 * addActionListener method.
 *
 */
public class JHyperlink extends JLabel implements MouseListener {
    // Hyperlink types
    public static final int TYPE_WEB_HYPERLINK = 0;
    /**
     * getType returns one of these two values, and setUrl and setActionCommand switch between
     * them.
     */
    public static final int TYPE_ACTION_HYPERLINK = 1;

    // The default link color.
    private static final Color defaultColor = new Color(0x0066ff);

    // The hyperlink type (web or action)
    private int type;

    // True if a line should be drawn underneath the link text
    boolean drawUnderline = true;

    // The action command delivered to the ActionListeners when the hyperlink
    // is selected
    private String actionCommand;

    // The target url when the hyperlink is selected.
    private String url;

    // The ActionListeners we will notify when the hyperlink is selected
    private Vector listeners = new Vector();

    /**
     * Gets the hyperlink type
     *
     * @return  The hyperlink type
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the hyperlink type
     *
     * @param type  The hyperlink type to assign
     */
    public void setType(int type) {
        // Any int is accepted. mouseClicked treats every value other than TYPE_ACTION_HYPERLINK as
        // a mailto or web link.
        this.type = type;
    }

    /**
     * Sets the listeners vector that will be invoked when an action is
     * performed.
     *
     * @param   listeners       The listeners vector
     */
    public void setListeners(Vector listeners) {
        // The given vector replaces the current one by reference, so later addActionListener calls
        // also change the caller's vector.
        this.listeners = listeners;
    }

    /**
     * Gets the listeners vector.
     *
     * @return      The listeners vector
     */
    public Vector getListeners() {
        // Returns the live vector rather than a copy, so changes made by the caller affect which
        // listeners are notified.
        return listeners;
    }

    /**
     * Specifies if we should draw a line underneath the hyperlink text.  By
     * default, a line is drawn underneath the text.
     *
     * @param   drawUnderline   true to draw the line; false, otherwise.
     */
    public void setDrawUnderline(boolean drawUnderline) {
        this.drawUnderline = drawUnderline;
    }

    /**
     * Checks if we underline the hyperlink text.
     *
     * @return      true if we draw the underline; false, otherwise.
     */
    public boolean getDrawUnderline() {
        return this.drawUnderline;
    }

    /**
     * Sets the target url.  We change the hyperlink type to web.
     *
     * @param url      The url string to invoke by the browser
     */
    public void setUrl(String url) {
        this.url = url;
        // Setting a url also makes this a web link, so a later click opens the url instead of
        // notifying listeners.
        this.type = TYPE_WEB_HYPERLINK;
    }

    /**
     * Get the target url.
     *
     * @return      The url string
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * Gets the text for display, wrapped in HTML markup that colors and
     * underlines it.
     *
     * @return  The hyperlink display text
     */
    public String getHyperlinkText() {
        // The markup is only in the returned string; the label's own text is left unchanged.
        return "<html><font color=\"BLUE\"><u>" + getText() + "</u></font></html>";
    }

    /**
     * Non-parameterized constructor
     */
    public JHyperlink() {
        // Delegates to the url constructor with an empty url, so the default link is a web link.
        this("JHyperlink", "");
    }

    /**
     * Parameterized constructor
     *
     * @param text              The hyperlink text
     * @param listener          The action listener to notify when the link is
     *                          selected
     */
    public JHyperlink(String text, ActionListener listener) {
        super(text);

        // A null listener is rejected before any field or listener is set.
        if (listener == null)
            throw new NullPointerException();

        this.type = TYPE_ACTION_HYPERLINK;

        // Set the hyperlink color
        setForeground(defaultColor);

        // Change the cursor to a hand
        setCursor(new Cursor(Cursor.HAND_CURSOR));

        // Add a listener for mouse clicks
        addMouseListener(this);

        // Save the listener
        addActionListener(listener);

        // Set the action command
        setActionCommand(text);
    }


    /**
     * Action link shown as an icon. The action command is empty because there is no text to reuse.
     */
    public JHyperlink(Icon icon, ActionListener listener) {
        super(icon);

        if (listener == null)
            throw new NullPointerException();

        this.type = TYPE_ACTION_HYPERLINK;

        // Set the hyperlink color
        setForeground(defaultColor);

        // Change the cursor to a hand
        setCursor(new Cursor(Cursor.HAND_CURSOR));

        // Add a listener for mouse clicks
        addMouseListener(this);

        // Save the listener
        addActionListener(listener);

        // Set the action command
        setActionCommand("");
    }

    /**
     * Parameterized constructor
     *
     * @param text              The hyperlink text
     * @param url               The target web page
     */
    public JHyperlink(String text, String url) {
        super(text);

        // The url is required because mouseClicked calls startsWith on it.
        if (url == null)
            throw new NullPointerException();

        this.type = TYPE_WEB_HYPERLINK;

        // Set the hyperlink color
        setForeground(defaultColor);

        // Save the url
        this.url = url;

        // Change the cursor to a hand
        setCursor(new Cursor(Cursor.HAND_CURSOR));

        // Add a listener for mouse clicks
        addMouseListener(this);
    }

    /**
     * Only the string form of the URL is kept; each click parses it again into a URI.
     */
    public JHyperlink(String text, URL url) {
        super(text);

        if (url == null)
            throw new NullPointerException();

        this.type = TYPE_WEB_HYPERLINK;

        // Set the hyperlink color
        setForeground(defaultColor);

        // Save the url
        this.url = url.toString();

        // Change the cursor to a hand
        setCursor(new Cursor(Cursor.HAND_CURSOR));

        // Add a listener for mouse clicks
        addMouseListener(this);
    }

    /**
     * Web link shown as an icon. The underline still starts at x 0 and covers the icon width.
     */
    public JHyperlink(Icon icon, String url) {
        super(icon);

        if (url == null)
            throw new NullPointerException();

        this.type = TYPE_WEB_HYPERLINK;

        // Set the hyperlink color
        setForeground(defaultColor);

        // Save the url
        this.url = url;

        // Change the cursor to a hand
        setCursor(new Cursor(Cursor.HAND_CURSOR));

        // Add a listener for mouse clicks
        addMouseListener(this);
    }

    /**
     * Adds an ActionListener.
     *
     * @param   l       The ActionListener to note
     */
    public void addActionListener(ActionListener l) {
        // Duplicates are not checked, so a listener added twice is notified twice per click.
        listeners.add(l);
    }

    /**
     * Removes an ActionListener.
     *
     * @param   l       The ActionListener to remove
     */
    public void removeActionListener(ActionListener l) {
        // Vector.remove drops only the first matching entry.
        listeners.remove(l);
    }

    /**
     * Sets the action command.  We change the hyperlink type to action.
     *
     * @param   s       The new ActionCommand String.
     */
    public void setActionCommand(String s) {
        actionCommand = s;
        // Setting a command also makes this an action link, overriding any url set earlier.
        type = TYPE_ACTION_HYPERLINK;
    }

    /**
     * Gets the action command.
     *
     * @return      The ActionCommand String.
     */
    public String getActionCommand() {
        return actionCommand;
    }

    /**
     * Causes ActionListeners to be notified.
     *
     * @param evt       The ActionEvent to deliver to the ActionListeners
     */
    protected void fireActionPerformed(ActionEvent evt) {
        // Listeners run in the order they were added. An exception from one stops the rest from
        // being called.
        for (int i = 0; i < listeners.size(); i++) {
           // The vector is untyped, so an element that is not an ActionListener fails here with
           // ClassCastException.
           ActionListener al = (ActionListener)listeners.elementAt(i);
           al.actionPerformed(evt);
        }
    }

    /**
     * Callback invoked when the mouse button is clicked.  This is used to
     * cause web pages to be displayed or ActionEvents to be delivered- depending
     * on the hyperlink type.
     *
     * @param e  The MouseEvent triggered by clicking the mouse button
     */
    public void mouseClicked(MouseEvent e) {
        // Confirm we are not launching a popup from within the mouse clicked
        // callback
        if (!e.isPopupTrigger()) {
            // Action hyperlink
            if (type == TYPE_ACTION_HYPERLINK) {
                // The event source is this link and its command is the action command, which the
                // text constructor sets to the link text.
                fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
            } else if (isMailtoLink(url)) {
                try
                {
                    // mailto links go to the default mail client. Parse and launch failures are
                    // only printed, so the click has no other effect.
                    Desktop.getDesktop().mail(new URI(url));
                }
                catch (URISyntaxException ex)
                {
                    ex.printStackTrace();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            } else
            { // Web hyperlink
                // open the default web browser for the url specified
                try
                {
                    // Failures to parse the url or to launch the browser are printed and otherwise
                    // ignored.
                    Desktop.getDesktop().browse(new URI(url));
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
                catch (URISyntaxException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws the hyperlink.  We extend the paint method to draw an underline
     * below the text because this is a common convention when
     * displaying hyperlinks.
     *
     * @param g The Graphics context in which to paint
     */
    public void paint(Graphics g) {
        // The label is painted first so that the underline is drawn on top of it.
        super.paint(g);

        if (drawUnderline) {
            // Underline in the foreground color
            Color c = this.getForeground();
            Font font = this.getFont();

            FontMetrics metrics = getFontMetrics(font);

            // Get the bounding box of the text
            Rectangle2D bounds = metrics.getStringBounds(getText(), g);

            // Determine the y position of the underline (slightly below the
            // bottom of the text)
            int height = getHeight();
            // Centers the text box vertically and takes its lower edge. For a 20 pixel label and
            // 14 pixel text, y is 10 + 7 = 17.
            int y = height / 2 + (int)(bounds.getHeight() / 2);

            // Draw the underline
            int strLen = (int)bounds.getWidth() + (getIcon() == null ? 0 : (getIcon().getIconWidth() + getIconTextGap()));

            // The line covers the text width, plus the icon width and gap when an icon is set. For
            // example, 50 + 16 + 4 = 70 pixels.
            g.setColor(c);

            g.drawLine(0, y, strLen, y);
        }
    }

    /**
     * Callback invoked when the mouse pointer enters the hyperlink area.
     * This does nothing, but it must be declared to fulfill the MouseListener
     * interface.
     *
     * @param e The MouseEvent  triggered when the pointer enters the hyperlink
     *          area
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Callback invoked when the mouse pointer exits the hyperlink area.
     * This does nothing, but it must be declared to fulfill the MouseListener
     * interface.
     *
     * @param e The MouseEvent  triggered when the pointer exits the hyperlink
     *          area
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Callback invoked when the mouse button is pressed.
     * This does nothing, but it must be declared to fulfill the MouseListener
     * interface.
     *
     * @param e The MouseEvent  triggered when the button is depressed
     */
    public void mousePressed(MouseEvent e) {
    }

    /**
     * Callback invoked when the mouse button is released.
     * This does nothing, but it must be declared to fulfill the MouseListener
     * interface.
     *
     * @param e The MouseEvent  triggered when the button is released
     */
    public void mouseReleased(MouseEvent e) {
    }


    /**
     * A null url throws NullPointerException. The prefix check is case-sensitive, so "MAILTO:" is
     * treated as a web link.
     */
    public static boolean isMailtoLink(String url) {
        return url.startsWith("mailto:");
    }

    public static String getMailAddress(String url) {
        // Non-mailto input is rejected rather than returning a partial string.
        if (!isMailtoLink(url)) {
            throw new IllegalArgumentException("url isn't a mailto link.");
        }
        // Returns everything after the first colon, so "mailto:x" gives "x".
        return url.substring(url.indexOf(":") + 1, url.length());
    }
}
