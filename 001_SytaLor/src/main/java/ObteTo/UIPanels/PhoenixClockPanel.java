package ObteTo.UIPanels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

class PhoenixClockPanel extends JPanel
{
	PhoenixTime time;

	Point centre;
	int radius;

	private static final int borderSize = 25;

	public PhoenixClockPanel(PhoenixTime t, int radius)
	{
		this.time = t;
		this.radius = radius;

		this.setPreferredSize( new Dimension( borderSize * 2 + radius * 2, 50 + radius * 2 ) );
		this.centre = new Point( (int) this.getPreferredSize().getWidth() / 2, (int) this.getPreferredSize().getHeight() / 2 );

		this.setOpaque( false );
	}

	public void setRadius( int r )
	{
		this.radius = r;
		this.centre = new Point( this.getWidth() / 2, this.getHeight() / 2 );
	}

	public void paint( Graphics g )
	{
		super.paint( g );

		int diameter = this.getWidth() > this.getHeight() ? this.getHeight() : this.getWidth();
		this.setRadius( diameter / 2 - PhoenixClockPanel.borderSize );

		// for now we only draw the analog clock.

		// there are three components to draw - the second hand, the minute hand
		// and hour hand

		// these are all drawn as shapes from the centre, spanning a certain
		// radius and rotated by a certain angle.

		// the radii as a percentage

		Point second = PhoenixClockPanel.toLocation( time.getSecond(), 60, this.centre, (int) ( radius * 0.9 ) );
		Point second2 = PhoenixClockPanel.toLocation( ( time.getSecond() + 30 ) % 60, 60, this.centre,
				(int) ( radius * 0.2 ) );

		Point minute = PhoenixClockPanel.toLocation( time.getMinute() * 60 + time.getSecond(), 3600, this.centre,
				(int) ( radius * 0.8 ) );
		Point minute2 = PhoenixClockPanel.toLocation( ( time.getMinute() + 30 ) % 60 * 60 + time.getSecond(), 3600,
				this.centre, (int) ( radius * 0.15 ) );

		Point hour = PhoenixClockPanel.toLocation( time.getHour() % 12 * 60 * 60 + time.getMinute() * 60 + time.getSecond(),
				12 * 60 * 60, this.centre, (int) ( radius * 0.5 ) );
		Point hour2 = PhoenixClockPanel.toLocation( ( time.getHour() + 6 ) % 12 * 60 * 60 + time.getMinute() * 60 + time.getSecond(),
				12 * 60 * 60, this.centre, (int) ( radius * 0.1 ) );
		// draw hour hand

		ClockHand hand = new HourClockHand( this.centre, hour, hour2 );
		hand.paintHand( g );

		hand = new MinuteClockHand( this.centre, minute, minute2 );
		hand.paintHand( g );

		hand = new SecondClockHand( this.centre, second, second2 );
		hand.paintHand( g );

		// draw spindle
		g.setColor( Color.BLACK );
		g.fillOval( (int) this.centre.getX() - 4, (int) this.centre.getY() - 4, 8, 8 );

		// draw minute points
		g.setColor( Color.GRAY );

		for( int i = 0; i < 60; ++i )
		{
			Point p = PhoenixClockPanel.toLocation( i % 60, 60, this.centre, radius );
			g.fillOval( (int) p.getX() - 1, (int) p.getY() - 1, 2, 2 );
		}

		g.setColor( new Color( 95, 95, 0 ) );
		// draw hour points
		for( int i = 0; i < 12; ++i )
		{
			Point p = PhoenixClockPanel.toLocation( i * 3600, 12 * 3600, this.centre, radius );
			g.fillOval( (int) p.getX() - 3, (int) p.getY() - 3, 6, 6 );
		}

	}

	public void updateTime( PhoenixTime t )
	{
		this.time = t;
		this.repaint();
	}

	// converts a 'value' where the 'period' defines the size of a complete
	// rotation to a point on the clock
	private static Point toLocation( int value, int period, Point centre, int length )
	{
		return new Point( (int) ( Math.round( Math.sin( (double) value / period * 2 * Math.PI ) * length ) + centre.getX() ),
				(int) ( centre.getY() - Math.round( Math.cos( (double) value / period * 2 * Math.PI ) * length ) ) );
	}
}
