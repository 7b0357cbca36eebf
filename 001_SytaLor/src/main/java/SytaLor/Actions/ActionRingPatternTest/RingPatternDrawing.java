package SytaLor.Actions.ActionRingPatternTest;

import Utils.PropertiesUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Observer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
 * This panel shows the status of the Ring line of the PSTNBox. It displays the state of the ring tone without any attempt at decoding the ring pattern itself.
 */
public class RingPatternDrawing extends JPanel {

    //a list of RingItems that are to be presented in the drawing
    private ArrayList<RingItem> list;
    /**
     * Each observer's update is called with null for both arguments at the end of every paint.
     */
    private Vector<Observer> observers;
    /** X axis offset length */
    private static final int offset = 10;
    /** Y Axis offset length*/
    private static final int yoffset = 20;
    /** The distance along the X-Axis between ticks in pixels, one tick per second */
    private static final int x_gap = 30;
    /** The height of the active area, between the min and max values for the test */
    private static final int y_gap = 100;
    private PropertiesUtils properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
    /**
     * This indicates that the current entries should be removed the next time a
     * new entry is to be added. 
     */
    private boolean reset;

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        for (Observer observer : observers) {
            observer.update(null, null);
        }
    }

    /**
     * Call this method to resize the panel to match the size of the drawing
     * area.
     */
    private void updateSize(int width) {
        // Only the width changes; the current preferred height is kept. revalidate lets an
        // enclosing scroll pane pick up the wider size.
        setPreferredSize(new Dimension(width + offset * 2, (int) getPreferredSize().getHeight()));
        revalidate();

    }

    /**
     * The panel defines the width of the graph's drawing area
     * @return the panel width without the offsets on both sides
     */
    private int getPanelWidth() {
        return getWidth() - 2 * offset;
    }

    /**
     * Creates an empty ring pattern drawing
     */
    public RingPatternDrawing() {
        list = new ArrayList<RingItem>();
        observers = new Vector();
        setBackground(Color.WHITE);
        setPreferredSize(new Dimension(500, 140));
    }

    public static void main(String args[]) {
        try {
            JFrame f = new JFrame();
            RingPatternDrawing drawing = new RingPatternDrawing();
            f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            JScrollPane scrollPane = new JScrollPane(drawing);
            scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            scrollPane.setPreferredSize(new Dimension(600, 200));
            f.add(scrollPane);
            f.pack();
            f.setVisible(true);
            drawing.runTest();
        } catch (InterruptedException ex) {
            Logger.getLogger(RingPatternDrawing.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Demo feed used by main. Ring on, then off after 800 ms, on after 400 ms, off after 800 ms,
     * on after 4000 ms, repeated forever. wait is used rather than sleep because it releases this
     * object's lock, so paint and addEntry can run between entries. Never returns normally.
     */
    public synchronized void runTest() throws InterruptedException {
        RingItem lastItem = new RingPatternItem(true, 0);
        addEntry(lastItem);

        while (true) {
            wait(800);
            lastItem = new RingPatternItem(false, 800);
            addEntry(lastItem);
            wait(400);
            lastItem = new RingPatternItem(true, 400);
            addEntry(lastItem);
            wait(800);
            lastItem = new RingPatternItem(false, 800);
            addEntry(lastItem);
            wait(4000);
            lastItem = new RingPatternItem(true, 4000);
            addEntry(lastItem);
        }

    }

    /**
     * This method adds a new RingItem to the end of the list
     * @param item 
     */
    public synchronized void addEntry(RingItem item) {
        // After a stop item the finished pattern stays on screen until the next entry arrives;
        // only then is the list cleared.
        if (reset) {
            list.clear();
            reset = false;

        }
        list.add(item);
        repaint();
        if (item instanceof RingPatternStopItem) {
            //clear the entries as soon as possible after the item has been added
            reset = true;
        }
    }

    /**
     * This method removes all of the entries from the list. 
     */
    public synchronized void removeAllEntries() {
        list.clear();
        reset = false;
        // 500 is the starting preferred width set in the constructor.
        updateSize(500);
        repaint();
    }

    /**
     * Synchronized like addEntry and removeAllEntries, so the list can't change while it is being
     * walked.
     */
    @Override
    public synchronized void paint(Graphics g) {
        super.paint(g);
        g.setColor(new Color(49, 95, 183));
        //draw the Y axis
        g.drawLine(offset, offset + yoffset, offset, getHeight() - yoffset - yoffset);
        //draw the X axis
        g.drawLine(offset, getHeight() - yoffset - yoffset, getWidth() - 2 * offset, getHeight() - yoffset - yoffset);
        //draw the scale for the X axis
        int width = getWidth() - 2 * offset;
        int height = getHeight() - yoffset;
        int count = 0;
        // One tick every x_gap pixels, labelled with the elapsed second: 0 at x = 10, 1 at x = 40,
        // 2 at x = 70. At the preferred height of 140 the X axis is at y = 100 and the labels at y
        // = 120.
        for (int i = 0; i < width; i = i + x_gap) {
            g.drawLine(offset + i, getHeight() - yoffset - 2 - yoffset, offset + i, getHeight() - yoffset + 2 - yoffset);
            String s = "" + (count++);
            g.drawString(s, offset + i - g.getFontMetrics().stringWidth(s) / 2, getHeight() - yoffset);
        }
        //the previous element in the list
        RingItem prev = null;
        //initial X position
        int x = offset;
        //initial Y position
        int y = getHeight() - yoffset - yoffset;
        // An item's segment is drawn only once its successor is known, because the successor's
        // prevDuration is how long the item lasted. The last item in the list is therefore not
        // drawn yet. x is multiplied before dividing, so 800 ms gives 30*800/1000 = 24 px instead
        // of truncating to 0.
        for (RingItem item : list) {
            if (prev != null) {
                //draw the new item
                prev.drawRingItem(g, x, y, item, this);

                /*Advance the x value by x_gap pixels for every second
                 *of the duration.
                 */
                x = x + x_gap * item.getPrevDuration() / 1000;
            }
            prev = item;
        }
        notifyObservers();
    }

    /**
     * Marks the end of a pattern; adding it makes addEntry clear the list on the next entry. It
     * paints nothing but still widens the panel when its segment would pass the right edge.
     */
    public static class RingPatternStopItem extends RingItem {

        public RingPatternStopItem(int duration) {
            super(duration);
        }

        @Override
        public String toString() {
            return properties.getValueFromKey("Ring_Pattern_Stop");
        }

        @Override
        public void drawRingItem(Graphics g, int x, int y, RingItem prevItem, RingPatternDrawing drawing) {
            Color c = g.getColor();

            //update the size of the panel
            if ((x + x_gap * prevItem.getPrevDuration() / 1000) > drawing.getWidth()) {
                drawing.updateSize(x + x_gap * prevItem.getPrevDuration() / 1000);
            }
            g.setColor(c);
        }
    }

    public static class RingCIDItem extends RingItem {

        String name;
        String number;

        public RingCIDItem(int previousDuration, String name, String number) {
            super(previousDuration);
            this.name = name;
            this.number = number;
        }

        /**
         * Replaces %'s with their corresponding values in the properties file
         *
         * @return
         */
        @Override
        public String toString() {
            // The template is split on %, and any piece that is exactly userName or userNumber is
            // replaced. So "From %userName% (%userNumber%)" becomes "From " + name + " (" + number
            // + ")". A literal % can't survive, and a null name or number appears as "null".
            String text = properties.getValueFromKey("Ring_Pattern_CID");
            String tokens[] = text.split("%");
            text = "";
            for (String token : tokens) {
                if (token.equals("userName")) {
                    token=name;
                } else if (token.equals("userNumber")) {
                    token=number;
                }
                text = text + token;
            }
            return text;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        @Override
        public void drawRingItem(Graphics g, int x, int y, RingItem prevItem, RingPatternDrawing drawing) {
            //nothing is drawn for caller ID items
        }
    }

    public static class RingPatternItem extends RingItem {

        boolean state;
        private static final Color startGradient = new Color(0, 248, 0);
        private static final Color endGradient = new Color(0, 127, 0);

        public RingPatternItem(boolean state, int duration) {
            super(duration);
            this.state = state;
        }

        @Override
        public String toString() {
            // The first item of a run carries 0, so no delta is shown.
            if (prevDuration > 0) {
                return "Ring " + (state ? "ON" : "OFF") + " Delta Time: " + prevDuration;
            } else {
                return "Ring " + (state ? "ON" : "OFF");
            }
        }

        public boolean getState() {
            return state;
        }

        @Override
        public void drawRingItem(Graphics g, int x, int y, RingItem prevItem, RingPatternDrawing drawing) {
            Color c = g.getColor();

            if (state) {
                g.setColor(new Color(0, 127, 0));

                Graphics2D g2 = (Graphics2D) g;
                // With a preferred height of 140 the baseline y is 100, so the bar spans y 20 to
                // 100. That is 80 px tall, resting on the X axis.
                Rectangle rect = new Rectangle(x, y + yoffset - y_gap, /*the width in pixels for the duration*/
                        x_gap * prevItem.getPrevDuration() / 1000, /*The maximum height*/80);

                // The gradient is fixed in panel coordinates from y 0 to y 100, not relative to
                // the bar; anything below y 100 gets the end color.
                g2.setPaint(new GradientPaint(0f, 0f, startGradient,
                        0f, 100, endGradient));
                g2.fill(rect);
            }

            //update the size of the panel
            if ((x + x_gap * prevItem.getPrevDuration() / 1000) > drawing.getWidth()) {
                drawing.updateSize(x + x_gap * prevItem.getPrevDuration() / 1000);
            }
            // On Graphics2D, restoring the color also replaces the gradient paint, so later
            // drawing isn't filled with it.
            g.setColor(c);
        }
    }

    /**
     * Base for entries in the drawing. prevDuration is the time in milliseconds since the previous
     * entry. It sets the width of the previous entry's segment, not this one's.
     */
    public static abstract class RingItem {

        protected int prevDuration;
        protected PropertiesUtils properties;

        /**
         * The RingItem argument is the entry that follows this one in the list; its prevDuration
         * gives this segment's length. x and y are the segment's left end on the X axis.
         */
        public abstract void drawRingItem(Graphics g, int x, int y, RingItem prevItem, RingPatternDrawing drawing);

        public RingItem(int previousDuration) {
            this.prevDuration = previousDuration;
            this.properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
        }

        public int getPrevDuration() {
            return prevDuration;
        }
    }
}
