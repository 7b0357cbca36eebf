/*
 * List node for a task or box that shows its progress through an icon, a font and a color.
 * notifyStart, notifyError and notifyComplete each replace all three styling values and then
 * notify every registered listener. Listeners can read the new values through the getters.
 */
package SytaLor.Actions;

import ValmeRa.TSAccessController.Implem.TSBox;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ImageIcon;

class CheckNode extends TSMutableListNode implements ProgressTaskCheckBox {
    
    private TSBox box;
    private ImageIcon icon;
    private Font font;
    private Color color;
    private Vector<CheckNodeChangeListener> checkNodeChangeListenerVector;
    
    /**
     * Initial idle look: blank icon, plain Tahoma 11 and blue text, also used by the TSBox
     * constructor.
     */
    public CheckNode(String taskName) {
        super(taskName);
        font = new Font("Tahoma", Font.PLAIN, 11);
        icon = new ImageIcon(getClass().getResource("/ImageResources/icons/blank.PNG"));
        color = new Color(0,70,213);
        
        checkNodeChangeListenerVector = new Vector<CheckNodeChangeListener>();
    }
    
    public CheckNode(TSBox box) {
        super(box.toString());
        this.box = box;
        font = new Font("Tahoma", Font.PLAIN, 11);
        icon = new ImageIcon(getClass().getResource("/ImageResources/icons/blank.PNG"));
        color = new Color(0,70,213);
        
        checkNodeChangeListenerVector = new Vector<CheckNodeChangeListener>();
    }
    
    /**
     * Stored in a Vector with no duplicate check, so a listener added twice is called twice per
     * change; remove drops only its first occurrence.
     */
    public void addCheckNodeChangeListener(CheckNodeChangeListener checkNodeChangeListener) {
        checkNodeChangeListenerVector.add(checkNodeChangeListener);
    }
    
    public void removeCheckNodeChangeListener(CheckNodeChangeListener checkNodeChangeListener) {
        checkNodeChangeListenerVector.remove(checkNodeChangeListener);
    }
    
    protected void fireCheckNodeChanged() {
        // Listeners run in registration order on the calling thread. One that adds or removes a
        // listener during its callback makes the Vector iterator throw
        // ConcurrentModificationException.
        for (CheckNodeChangeListener checkNodeChangeListener : checkNodeChangeListenerVector) {
            checkNodeChangeListener.checkNodeChanged(this);
        }
    }
    
    public void notifyStart() {
        icon = new ImageIcon(getClass().getResource("/ImageResources/icons/arrow.PNG"));
        font = new Font("Tahoma", Font.BOLD, 11);
        color = new Color(255,127,0);
        
        // Fired after all three values change, so listeners read the complete new style.
        fireCheckNodeChanged();
    }
    
    public void notifyError() {
        icon = new ImageIcon(getClass().getResource("/ImageResources/icons/exclamation.png"));
        font = new Font("Tahoma", Font.BOLD, 11);
        color = Color.RED;
        
        fireCheckNodeChanged();
    }
    
    public void notifyComplete() {
        icon = new ImageIcon(getClass().getResource("/ImageResources/icons/checkIcon.png"));
        font = new Font("Tahoma", Font.ITALIC, 11);
        color = new Color(0,127,0);
        
        fireCheckNodeChanged();
    }
    
    public ImageIcon getIcon() {
        return icon;
    }
    
    public Font getFont() {
        return font;
    }
    
    public Color getColor() {
        return color;
    }
}
