package ObteTo.UIPanels;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * this class is used to represent the hour hand on of the clock it is derived form the abstract class ClockHand.
 * 
 * 
 */
class HourClockHand extends ClockHand
{

	public HourClockHand(Point centre, Point end, Point tail)
	{
		super(centre, end, tail);
	}

	public void paintHand(Graphics g)
	{
		double baseDist = Math.sqrt(Math.pow(centre.getX() - end.getX(), 2)
				+ Math.pow(centre.getY() - end.getY(), 2));

		double proportion = 10;

		// the x component of end point
		double x = end.getX() - centre.getX();

		// the y componen of end point
		double y = end.getY() - centre.getY();

		/*
		 * set the initial color of the hand according to the given RGB values.
		 */
		g.setColor(new Color(0, 0, 127));

		// creating a copy of the centre of the hand.
		Point centre1 = new Point(centre);

		/*
		 * this is for creating Polygon, in order the paint the hand.( according to the propotions values).
		 */

		Point ref1 = new Point((int) (centre1.getX() + (y / proportion)), (int) (centre1
				.getY() - (x / proportion)));

		// The side points are offset perpendicular to the hand by a tenth of its length. For
		// example, centre (100,100) and end (100,40) give x=0 and y=-60, so ref1=(94,100) and
		// ref2=(106,100). Casts truncate toward zero.
		Point ref2 = new Point((int) (centre1.getX() - (y / proportion)), (int) (centre1
				.getY() + (x / proportion)));

		// this just a line;

		g.drawLine((int) centre.getX(), (int) centre.getY(), (int) end.getX(),
				(int) end.getY());

		// The polygon runs tail, ref1, end, ref2 and back to tail. It draws a filled diamond, and
		// the fifth point repeats the tail to close it.
		int[] xPolygon = new int[5];

		xPolygon[0] = (int) tail.getX();

		xPolygon[1] = (int) ref1.getX();

		xPolygon[2] = (int) end.getX();

		xPolygon[3] = (int) ref2.getX();

		xPolygon[4] = (int) tail.getX();

		int[] yPolygon = new int[5];

		yPolygon[0] = (int) tail.getY();

		yPolygon[1] = (int) ref1.getY();

		yPolygon[2] = (int) end.getY();

		yPolygon[3] = (int) ref2.getY();

		yPolygon[4] = (int) tail.getY();

		g.fillPolygon(xPolygon, yPolygon, 5);

	}

}
