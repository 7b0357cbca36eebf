package ObteTo.UIPanels;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

class SecondClockHand extends ClockHand
{
	public SecondClockHand( Point centre, Point end, Point tail )
	{
		super( centre, end, tail );
	}

	@Override
	public void paintHand( Graphics mainGraphics )
	{
		// the second hand is a thin line through the centre, from the tail to the end.
		mainGraphics.setColor( Color.RED );
		// getX and getY return doubles, and the casts truncate them to whole pixels.
		mainGraphics.drawLine( (int) tail.getX(), (int) tail.getY(), (int) end.getX(), (int) end.getY() );
	}
}
