package ObteTo.UITypes;

import javax.swing.JTextField;

public class JTextFieldEx extends JTextField
{
    /**
     * Changes the text without notifying action listeners, unlike setText.
     */
    public void silentSetText(String text)
    {
        super.setText(text);
    }

    @Override
    public void setText(String text)
    {
        super.setText(text);
        
        // notify the action listeners of the new text
        fireActionPerformed();
    }
}
