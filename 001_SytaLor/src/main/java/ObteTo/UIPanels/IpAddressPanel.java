package ObteTo.UIPanels;

import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;
import ObvoLor.TextComponentFilters.SingleZeroFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * A four-field IPv4 entry panel. It is its own Action, so the field filters can hand it '.' and
 * backspace keystrokes: '.' moves focus forward, and backspace from an empty field moves it back.
 */
public class IpAddressPanel extends JPanel implements Action
{
	// the field contents after the last action, used to tell whether a field was already empty when backspace is pressed.
	String lastText1, lastText2, lastText3, lastText4;
	
	// whether the textfields are editable
	private boolean ipEditable;

	// Creates new form IpAddressPanel
	public IpAddressPanel()
	{
		this.initComponents();
		
		// These start empty, so a backspace in a field that is still empty moves back on the first
		// press.
		this.lastText1 = "";
		this.lastText2 = "";
		this.lastText3 = "";
		this.lastText4 = "";

		// Mirrors the fields' editable state for getIpEditable; setIpEditable keeps both in step.
		this.ipEditable = true;

		// filter IP Address

		// field 1
		LimitedValueNumberTextComponentFilter field1filter = new LimitedValueNumberTextComponentFilter(
				this.Field1, 0, 255);
		// Each octet is limited to 0-255 and combined with SingleZeroFilter. Field 1 gets no
		// backspace action because no field comes before it.
		field1filter.addANDMap(new SingleZeroFilter());
		// so that you can progress to next field with the keyboard - when . is hit
		field1filter.registerSpecialAction(KeyStroke.getKeyStroke('.'), this);
		
		// field 2
		LimitedValueNumberTextComponentFilter field2filter = new LimitedValueNumberTextComponentFilter(
				this.Field2, 0, 255);
		field2filter.addANDMap(new SingleZeroFilter());
		// so that you can progress to next field with the keyboard - when . is hit
		field2filter.registerSpecialAction(KeyStroke.getKeyStroke('.'), this);
		// so that you can move back to the previous field when backspace is hit
		field2filter.registerSpecialAction(KeyStroke.getKeyStroke((char) 8),
				this);
		
		// field 3 
		LimitedValueNumberTextComponentFilter field3filter = new LimitedValueNumberTextComponentFilter(
				this.Field3, 0, 255);
		field3filter.addANDMap(new SingleZeroFilter());
		// so that you can progress to next field with the keyboard - when . is hit
		field3filter.registerSpecialAction(KeyStroke.getKeyStroke('.'), this);
		// so that you can move back to the previous field when backspace is hit
		field3filter.registerSpecialAction(KeyStroke.getKeyStroke((char) 8),
				this);
		// field 4
		LimitedValueNumberTextComponentFilter field4filter = new LimitedValueNumberTextComponentFilter(
				this.Field4, 0, 255);
		// Field 4 gets no '.' action because no field comes after it.
		field4filter.addANDMap(new SingleZeroFilter());
		// so that you can move back to the previous field when backspace is hit
		field4filter.registerSpecialAction(KeyStroke.getKeyStroke((char) 8),
				this);
	}
	
	/**
	 * Required by Action. This panel stores no action properties, so every key reads as null and
	 * putValue keeps nothing.
	 */
	public Object getValue( String key )
	{
		return null;
	}
	
	public void putValue( String key, Object value )
	{ }
	
	/**
	 * Serves both JPanel and Action. Disabling the panel also disables all four fields, so none of
	 * them accepts input.
	 */
	public void setEnabled( boolean enabled )
	{
		super.setEnabled( enabled );
		Field1.setEnabled( enabled );
		Field2.setEnabled( enabled );
		Field3.setEnabled( enabled );
		Field4.setEnabled( enabled );
	}
	
	/**
	 * Handles '.' and backspace commands from the field filters and from the key-typed handlers. A
	 * '.' moves on only from a non-empty field, so an octet cannot be skipped by typing '.' first.
	 */
	public void actionPerformed( ActionEvent e )
	{
		//if the event concerns the '.'
		if( e.getActionCommand().compareTo(".") == 0 )
		{
			//move to next field
			if( e.getSource() == Field1 && Field1.getText().length() > 0 )
			{	
				Field2.requestFocus();
				Field2.selectAll();
			}
			else if( e.getSource() == Field2 && Field2.getText().length() > 0 )
			{	
				Field3.requestFocus();
				Field3.selectAll();
			}
			else if( e.getSource() == Field3 && Field3.getText().length() > 0 )
			{	
				Field4.requestFocus();
				Field4.selectAll();
			}
		}//end of '.' condition
		
		//if the event concerns the backspace
		else if( e.getActionCommand().compareTo("\b") == 0 )
		{
			// Moves back only if the field was already empty at the previous action and is still
			// empty. The backspace that deletes the last digit stays in the field; the next one
			// moves to the end of the previous field.
			if( e.getSource() == Field2 && lastText2.length() == 0 && Field2.getText().length() == 0 )
			{	
				Field1.requestFocus();
				Field1.setCaretPosition( Field1.getText().length() );
			}
			else if( e.getSource() == Field3 && lastText3.length() == 0 && Field3.getText().length() == 0 )
			{	
				Field2.requestFocus();
				Field2.setCaretPosition( Field2.getText().length() );
			}
			else if( e.getSource() == Field4 && lastText4.length() == 0 && Field4.getText().length() == 0 )
			{	
				Field3.requestFocus();
				Field3.setCaretPosition( Field3.getText().length() );
			}
		}//end of backspace condition
		
		//remember the current texts for the next backspace check
		lastText1 = Field1.getText();
		// These must be stored after the checks above. Storing them first would make the previous
		// text always equal the current text.
		lastText2 = Field2.getText();
		lastText3 = Field3.getText();
		lastText4 = Field4.getText();
	}
	
	public void setIpEditable( boolean editable )
	{
		this.Field1.setEditable( editable );
		this.Field2.setEditable( editable );
		this.Field3.setEditable( editable );
		this.Field4.setEditable( editable );
		this.ipEditable = editable;
	}
	
	public boolean getIpEditable()
	{
		return this.ipEditable;
	}

	// This method is called from within the constructor to
	// initialize the form.
	private void initComponents()// GEN-BEGIN:initComponents
	{
		mainPanel = new JPanel();
		Field1 = new JTextField();
		JLabel JLabel_dots1 = new JLabel();
		Field2 = new JTextField();
		JLabel JLabel_dots2 = new JLabel();
		Field3 = new JTextField();
		JLabel JLabel_dots3 = new JLabel();
		Field4 = new JTextField();

		setOpaque(false);
		setLayout(new GridBagLayout());

		mainPanel.setOpaque(false);
		mainPanel.setLayout(new GridBagLayout());

		// Three columns fit one octet of up to three digits. The fields sit in grid columns 0, 2,
		// 4 and 6 with the dot labels between them, and only the fields take extra width.
		Field1.setColumns(3);
		Field1.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent evt)
			{
				Field1KeyTyped(evt);
			}
		});

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 1.0;
		mainPanel.add(Field1, gridBagConstraints1);

		JLabel_dots1.setText(".");
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 0;
		mainPanel.add(JLabel_dots1, gridBagConstraints4);

		Field2.setColumns(3);
		Field2.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent evt)
			{
				Field2KeyTyped(evt);
			}
		});

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.weightx = 1.0;
		mainPanel.add(Field2, gridBagConstraints2);

		JLabel_dots2.setText(".");
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 3;
		gridBagConstraints5.gridy = 0;
		mainPanel.add(JLabel_dots2, gridBagConstraints5);

		Field3.setColumns(3);
		Field3.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent evt)
			{
				Field3KeyTyped(evt);
			}
		});

		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 4;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.weightx = 1.0;
		mainPanel.add(Field3, gridBagConstraints3);

		JLabel_dots3.setText(".");
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 5;
		gridBagConstraints6.gridy = 0;
		mainPanel.add(JLabel_dots3, gridBagConstraints6);

		Field4.setColumns(3);
		Field4.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent evt)
			{
				Field4KeyTyped(evt);
			}
		});

		GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
		gridBagConstraints42.gridx = 6;
		gridBagConstraints42.gridy = 0;
		gridBagConstraints42.weightx = 1.0;
		mainPanel.add(Field4, gridBagConstraints42);

		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 1.0;
		add(mainPanel, gridBagConstraints7);

	}// GEN-END:initComponents

	/**
	 * keyTyped runs before the character is inserted, so a length of 2 plus a digit means the
	 * third digit. Focus moves on only for 255 or less: 25 then 5 gives 255 and moves, while 25
	 * then 6 gives 256 and stays.
	 */
	private void Field1KeyTyped( KeyEvent evt )// GEN-FIRST:event_Field1KeyTyped
	{//GEN-HEADEREND:event_Field1KeyTyped
		// if the third digit is typed
		if( this.Field1.getText().length() == 2
				&& evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9' )
		{
			int value = Integer.parseInt( this.Field1.getText() + evt.getKeyChar() );
			
			// if they are valid values
			if( value >= 0 && value <= 255 )
			{	
				// move on to next field
				this.Field2.requestFocus();
			}
		}
	}//GEN-LAST:event_Field1KeyTyped

	private void Field2KeyTyped( KeyEvent evt )// GEN-FIRST:event_Field2KeyTyped
	{//GEN-HEADEREND:event_Field2KeyTyped
		// if the third digit is typed
		if( this.Field2.getText().length() == 2
				&& evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9' )
		{
			int value = Integer.parseInt( this.Field2.getText() + evt.getKeyChar() );
			
			// if they are valid values
			if( value >= 0 && value <= 255 )
			{	
				// move on to next field
				this.Field3.requestFocus();
			}
		}
		else if( evt.getKeyChar() == 8 )
		{
			// Sends a typed backspace through actionPerformed as a "\b" command from this field.
			actionPerformed( new ActionEvent( this.Field2, 0, "\b" ) );
		}
	}//GEN-LAST:event_Field2KeyTyped

	private void Field3KeyTyped( KeyEvent evt )// GEN-FIRST:event_Field3KeyTyped
	{//GEN-HEADEREND:event_Field3KeyTyped
		if( this.Field3.getText().length() == 2
				&& evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9' )
		{
			int value = Integer.parseInt( this.Field3.getText() + evt.getKeyChar() );
			if( value >= 0 && value <= 255 )
			{	
				// move on to next field
				this.Field4.requestFocus();
			}
		}
		else if( evt.getKeyChar() == 8 )
		{
			actionPerformed( new ActionEvent( this.Field3, 0, "\b" ) );
		}
	}//GEN-LAST:event_Field3KeyTyped

	private void Field4KeyTyped( KeyEvent evt )// GEN-FIRST:event_Field4KeyTyped
	{//GEN-HEADEREND:event_Field4KeyTyped
		// Only backspace is handled here, since there is no next field to advance to.
		if( evt.getKeyChar() == 8 )
		{
			actionPerformed( new ActionEvent( this.Field4, 0, "\b" ) );
		}
	}//GEN-LAST:event_Field4KeyTyped

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JTextField Field1;

	private JTextField Field2;

	private JTextField Field3;

	private JTextField Field4;

	private JPanel mainPanel;

	// End of variables declaration//GEN-END:variables

	// things you can do
	public String getAddress1()
	{
		return Field1.getText();
	}

	public String getAddress2()
	{
		return Field2.getText();
	}

	public String getAddress3()
	{
		return Field3.getText();
	}

	public String getAddress4()
	{
		return Field4.getText();
	}

	public void setAddress1( String s )
	{
		this.Field1.setText( s );
	}

	public void setAddress2( String s )
	{
		this.Field2.setText( s );
	}

	public void setAddress3( String s )
	{
		this.Field3.setText( s );
	}

	public void setAddress4( String s )
	{
		this.Field4.setText( s );
	}
	
	public JTextField getTextField1()
	{
		return this.Field1;
	}
	
	public JTextField getTextField2()
	{
		return this.Field2;
	}
	
	public JTextField getTextField3()
	{
		return this.Field3;
	}
	
	public JTextField getTextField4()
	{
		return this.Field4;
	}

	/**
	 * Focus on the panel goes to the first octet field.
	 */
	public void requestFocus()
	{
		this.Field1.requestFocus();
	}

	public String getReadableIP()
	{
		StringBuffer writer = new StringBuffer();
		String[] values = { Field1.getText(), Field2.getText(),
				Field3.getText(), Field4.getText() };
		for( String value : values )
		{
			if( value.length() == 0 )
			{
				writer.append( "0" );
			}
			else
			{
				writer.append( value );
			}

			writer.append( "." );
		}

		return writer.substring( 0, writer.length() - 1 );
	}

	/**
	 * Shows the panel alone in a frame that ends the program when closed.
	 */
	public static void main( String args[] )
	{
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		IpAddressPanel panel = new IpAddressPanel();
		frame.add( panel );
		frame.pack();
		panel.setIpEditable( true );
		frame.setVisible( true );
	}
	
}
