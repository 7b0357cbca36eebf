/*
 * Tree node for a language prompt. Its user object is the display text, and it also holds a
 * separate name, a NameVal context, and whether the prompt can be changed, which selects its icon.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import ObteTo.BasicDataTypes.NameVal;

import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

class AdminLanguageMutableTreeNode extends DefaultMutableTreeNode
{
  private boolean changable;
  private Collection<NameVal> context;
  private String name;

  public AdminLanguageMutableTreeNode(String userObject, String name, boolean changable, Collection<NameVal> context)
  {
    super(userObject);
    this.changable = changable;
    this.context = context;
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public Collection<NameVal> getContext()
  {
    return context;
  }

  public ImageIcon getIcon()
  {
    if (isChangable())
    {
      // A new ImageIcon is loaded from the classpath on each call, and the renderer calls this for
      // every row it paints.
      return new ImageIcon(getClass().getResource("/ImageResources/icons/Changable Prompt Icon.PNG"));
    }
    else
    {
      return new ImageIcon(getClass().getResource("/ImageResources/icons/Nonchangable Prompt Icon.PNG"));
    }
  }

  public boolean isChangable()
  {
    return changable;
  }
}
