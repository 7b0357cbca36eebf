package Utils.GUIUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.TitledBorder;

/**
 * Wraps a component's existing border and draws a help icon at its top-right corner. Clicking the
 * icon opens that component's help page.
 */
public class HelpBorder extends TitledBorder implements MouseListener, MouseMotionListener
{
     private JComponent component;
     private ImageIcon helpImage;
     private Rectangle iconBounds;
     private static final String HELP_CONTEXT = "Help";
     private static  Logger logger = Logger.getLogger(HelpBorder.class.getName());
 
    public HelpBorder(JComponent component)
    {
        this(component, null);
    }

    public HelpBorder(JComponent component, String title)
    {
        super(component.getBorder(), title);
        this.component = component;
        
        // Add the help icon as a ImageIcon (so it tracks focus)
        helpImage = new ImageIcon( getClass().getResource( "/ImageResources/icons/help_icon_green.png" ) );
        // Only the size is known here. The icon's position is filled in on each paint.
        iconBounds = new Rectangle(helpImage.getIconWidth(), helpImage.getIconHeight());

        // The border listens on the component itself, so clicks and moves arrive in component
        // coordinates.
        component.addMouseListener( this );
        component.addMouseMotionListener( this );
    }

    private static WWHelpUtility getWWHelpUtility(JComponent component){
    	/* Get the relative path of Help root directory.
    	 * If the property is specified get it from there. Else use default value of 'Help'
    	 */
		String helpRootDir = System.getProperty("HelpRootDir");
		/* helDir1 is a Java File object denoting the Help root directory */
		File helpDir1 = null;
		String projBaseDir = System.getProperty("user.dir");
		/* Default Case, Help root directory is: {projBaseDir}/Help */
		helpDir1 = new File(projBaseDir);
		// HelpRootDir is taken relative to user.dir. For example, "..\docs\Help" with user.dir
		// /a/b gives /a/docs/Help, and the language folder is then added, as in /a/docs/Help/en.
		if (helpRootDir != null) {
			// Update helpDir1 based on relative path provided.
			// The path is split on '\' only.
			String[] path = helpRootDir.split("\\\\");
			for (String pathElement: path) {
				// Empty segments from doubled or leading backslashes are skipped.
				if (pathElement.length() == 0) continue;
				if (pathElement.equals("..")) {
					helpDir1 = helpDir1.getParentFile();
				} else {
					helpDir1 = new File(helpDir1, pathElement);
				}
			}
		} else {
			helpDir1 = new File(helpDir1, HELP_CONTEXT);
		}
		// Append Language
		String language = JComponent.getDefaultLocale().getLanguage();
		File localeDir = new File(helpDir1, language);
		// Finally, initialize help to the locale specific dir
		String trimmedParamBaseUrl = localeDir.toURI().toString().trim();

		if (trimmedParamBaseUrl.isEmpty()) {
			logger.severe("Base URL is empty");
			return (null);
		}
		// The trailing slash is removed so the "/" + page joins below yield one slash.
		if (trimmedParamBaseUrl.endsWith("/")) {
			trimmedParamBaseUrl = trimmedParamBaseUrl.substring(0, trimmedParamBaseUrl.length()-1);
		}
        /* Java starts out the URL for the local filesystem with only 2 slashes after file:, e.g.
         * file:/folder/ so if that's what we've received, we prepend an addl slash, i.e. file:///folder/
         */
        if (!trimmedParamBaseUrl.startsWith("file:///")) {
        	trimmedParamBaseUrl = trimmedParamBaseUrl.replaceFirst("file:/", "file:///");
        }
		logger.finest("trimmedParamBaseUrl=" + trimmedParamBaseUrl);	
		return(WWHelpUtility.getWWHelpUtility(trimmedParamBaseUrl));
	}

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
         super.paintBorder(c, g, x, y, width, height);
         // Recorded at paint time, so hit tests use the position from the most recent paint.
         this.iconBounds.x = x + width - helpImage.getIconWidth();
         this.iconBounds.y = y;
         g.drawImage(helpImage.getImage(),  iconBounds.x, iconBounds.y, c);
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
         if (iconBounds.contains( e.getPoint() ))
         {
              showHelpPage(this.component);
         }
    }
    
    public static void showHelpPage(JComponent component) {
    	boolean success = false;
		WWHelpUtility wwHelp = getWWHelpUtility(component);
		String topic = "";
		// The topic comes from the component's "HELP_FILE" client property. If it is absent, the
		// topic is empty and the general index is used.
		String tempTopic = (String) component.getClientProperty("HELP_FILE");
		if (tempTopic != null) {
			topic = tempTopic.trim();
		}
		if (wwHelp != null) {
			String trimmedContext = HELP_CONTEXT.trim();
			logger.finest(" trimmedContext=" + trimmedContext
					+ " trimmedtopic=" + topic);
			if (!wwHelp.displayHelpPage(trimmedContext, topic)) {
				logger.warning("Error from wwHelp.displayHelpPage");
			} else {
				success = true;
			}
		} else {
			logger.warning("getWWHelpUtility returned NULL");
		}

		if (!success) {
			// WWHelpUtility failed, so just launch the default browser
			// loading either the general help file, or the context sensitive
			// help

			// Copy paramBaseURL to local variable
			String paramBaseURL;
			paramBaseURL = WWHelpUtility.getParamBaseURL();
	
			String url;
			OSUtils osUtils = OSUtils.getInstance();
			
			// The browser fallback builds a URL from the base URL stored by WWHelpUtility.
			if (topic.isEmpty()) {
				// General Help
				url = paramBaseURL + "/" + "index.html";
			} else if (osUtils.isWinXPorHigher() && !osUtils.isWinIEDefaultBrowser()) {
				String wwHelpUrl = paramBaseURL + "/" + "wwhelp/wwhimpl/js/html/wwhelp.htm"; 
				try {
					String query = "context=" + URLEncoder.encode(HELP_CONTEXT, "UTF-8") + "&topic=" + URLEncoder.encode(topic, "UTF-8");
					url = wwHelpUrl + "?" + query;
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					// Open the index page
					url = paramBaseURL + "/" + "index.html";
				}
			} else {
				url = paramBaseURL + "/" + topic + ".html";
			}
			logger.info("Before browsing: " + url);
			// On Windows XP or later the URL goes to BareBonesBrowserLaunch. Elsewhere it goes to
			// Desktop.browse, which needs a valid URI.
			if (osUtils.isWinXPorHigher()) {
				// Quote the url so that spaces etc. are kept together
				url = ("\"" + url + "\"");
				BareBonesBrowserLaunch.openURL(url);
			} else {
				try {
					Desktop.getDesktop().browse(new URI(url));
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		}
    }

	@Override
	public void mousePressed(MouseEvent e) {}
	@Override
	public void mouseReleased(MouseEvent e) {}
    @Override
    public void mouseEntered(MouseEvent e)
    {
         if (iconBounds.contains( e.getPoint() )){
              component.setCursor( new Cursor(Cursor.HAND_CURSOR) );
         }
    }
    @Override
    public void mouseExited(MouseEvent e)
    {
         this.component.setCursor( Cursor.getDefaultCursor() );
    }
    /**
     * Walks the whole component tree. Every JComponent with a TitledBorder gets a HelpBorder,
     * unless its name is "NO_HELP".
     */
    public static void infectChildPanels(Container parent) {
    	if (parent instanceof JComponent) {
    		JComponent comp = (JComponent)parent;
    		if ( (comp.getBorder() instanceof TitledBorder) 
    			&& 
        		(comp.getName() == null || !comp.getName().equals("NO_HELP")) 
    		   )  {
    				comp.setBorder(new HelpBorder(comp));
    		}
    	}
		Component children[] = parent.getComponents();
		for (int i=0; i<children.length; i++) {
			if (children[i] instanceof Container) {
				infectChildPanels((Container)children[i]);
			}
		}
    }
	@Override
	public void mouseDragged(MouseEvent e) {}
	@Override
	public void mouseMoved(MouseEvent e) {
        if (iconBounds.contains( e.getPoint() )){
            component.setCursor( new Cursor(Cursor.HAND_CURSOR) );
       } else {
             component.setCursor( Cursor.getDefaultCursor());
       }
		
	}
}
