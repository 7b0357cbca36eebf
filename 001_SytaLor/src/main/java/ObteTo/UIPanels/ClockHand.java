package ObteTo.UIPanels;

import java.awt.Graphics;
import java.awt.Point;

/**
 * The points are stored by reference, so moving a caller's Point later changes the hand drawn on
 * the next paint.
 */
abstract class ClockHand {
    Point centre;
    Point end;
    Point tail;
    
    /**
     * intilize the proportions( length) of hand of the clock,
     */
    public ClockHand(Point centre , Point end , Point tail) {
        
        this.centre = centre;
        this.end = end;
        this.tail = tail;
    }
    
    /*
     * each hand should be painted in different way, The classes which extend this class have to implement 
     * this method.
     *
     */ 
    public abstract void paintHand(Graphics g);
    
    
}
