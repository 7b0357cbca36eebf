/*
 * Paints a clock hand as a straight line from centre to end, then fills a five-point outline that
 * runs from the tail, out to a point beside the centre, to the tip, back past the other side of
 * the centre and home to the tail; centre, end and tail are the inherited points this hand was
 * built with.
 */
package ObteTo.UIPanels;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

class MinuteClockHand extends ClockHand
{
	public MinuteClockHand( Point centre, Point end, Point tail )
	{
		super( centre, end, tail );
	}

	@Override
	public void paintHand( Graphics mainGraphics )
	{
		double length = Math.sqrt( Math.pow( centre.getX() - end.getX(), 2 ) + Math.pow( centre.getY() - end.getY(), 2 ) );

		double l_x = end.getX() - centre.getX();
		double l_y = end.getY() - centre.getY();

		// two points either side of the centre, perpendicular to the hand, at 1/20 of its length.
		mainGraphics.setColor( new Color( 80, 0, 0 ) );

		Point point1 = new Point( centre );
		// With the centre at (100,100) and the end at (100,20), l_x is 0 and l_y is -80, so point1
		// lands at (96,100) and point2 at (104,100).
		point1 = new Point( (int) ( point1.getX() + ( l_y ) / 20.0 ), (int) ( point1.getY() - ( l_x ) / 20.0 ) );

		Point point2 = new Point( centre );
		point2 = new Point( (int) ( point2.getX() - ( l_y ) / 20.0 ), (int) ( point2.getY() + ( l_x ) / 20.0 ) );

		int[] xs, ys;
		mainGraphics.drawLine( (int ) centre.getX(), (int) centre.getY(), (int ) end.getX(), (int ) end.getY() );
		// The tail is listed at both ends so the outline returns to where it began.
		xs = new int[]{ (int) tail.getX(), (int) point1.getX(), (int) end.getX(), (int) point2.getX(), (int) tail.getX() };
		ys = new int[]{ (int) tail.getY(), (int) point1.getY(), (int) end.getY(), (int) point2.getY(), (int) tail.getY() };
		mainGraphics.fillPolygon( xs, ys, 5 );
	}
}
