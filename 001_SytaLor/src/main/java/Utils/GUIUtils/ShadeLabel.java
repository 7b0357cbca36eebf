/*
 * Paints a vertical gradient, light at the top and dark at the bottom, over the label's full
 * bounds. JLabel then draws its text and icon on top. The shades default to two blues.
 */
package Utils.GUIUtils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class ShadeLabel extends JLabel {

	private Color shadeDark;
	private Color shadeLight;
	
	public ShadeLabel() {
		shadeDark = new Color(3,56,148);
		shadeLight = new Color(89,135,214);
	}

	public void setDarkShade(Color dark)
	{
		shadeDark = dark;
	}
	
	public Color getDarkShade()
	{
		return shadeDark;
	}
	
	public void setLightShade(Color light)
	{
		shadeLight = light;
	}
	
	public Color getLightShade()
	{
		return shadeLight;
	}
	@Override
	public void paint(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		// The shades are read on each paint, so the setters take effect at the next repaint.
		g2.setPaint(new GradientPaint(0,0,shadeLight,0,this.getHeight(),shadeDark));
		g2.fill(new Rectangle(0,0,this.getWidth(),this.getHeight()));
		
		super.paint(g);
	}
	
	
}
