package SytaLor.ResourceSandboxElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.EventTypes.Event;

import GenericElement.Implem.GenericElement_2;
import GenericElement.Interf.GenericElementServices_IF;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Implements the ResourceSandboxElement ui: the navigation tree of the
 * configuration pages and, next to it, one panel per extension point, shown
 * one at a time. A page is created when its node is selected, and removed
 * when another page is shown.
 */
public class ResourceSandboxElementUIPanel extends BaseUIPanel
{

    private BaseElement_2 baseElem;

    private JTree navigationTree;
    private JPanel pagesPanel;

    // extension point of the page on display
    private String shownPage;

    // per extension point, the thread that last created or removed its page: the next one waits for it
    private Map<String, Thread> pageThreads = new HashMap<String, Thread>();

    /**
     * Default constructor
     * <br>
     * @param baseElem The ResourceSandboxElement this panel shows
     */
    public ResourceSandboxElementUIPanel(BaseElement_2 baseElem)
    {
        // Set before initComponents, which reads the element's extension points and services.
        this.baseElem = baseElem;
        initComponents();
        fillRegistrationTable();
    }

    @Override
    protected void fillRegistrationTable()
    {
        //Nothing to do at the moment as there are no elements of interest;
    }

    private void initComponents()
    {
        setOpaque(false);

        GenericElementServices_IF services = baseElem.getGenericElementServicesIf();

        // The node labels are read with the extension point names as keys;
        // only the pages that have an implementor get a node
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        pagesPanel = new JPanel(new CardLayout());
        pagesPanel.setOpaque(false);

        for (String extensionPoint : baseElem.getSupportedExtensionPoints())
        {
            JPanel page = new JPanel(new GridBagLayout());
            page.setOpaque(false);
            // removePage finds the page by this property, not by its position in pagesPanel.
            page.putClientProperty("extensionPoint", extensionPoint);
            // Every extension point gets a card, named by the extension point so CardLayout.show
            // finds it, even one that gets no node.
            pagesPanel.add(page, extensionPoint);

            String[] implementors = services.retrievePotentialImplementorsPerExtensionPoint(extensionPoint);
            // A null or empty implementor list gives no node, so that page can never be selected.
            if (implementors != null && implementors.length > 0)
            {
                root.add(new ResourceNode(extensionPoint, properties.getValueFromKey(extensionPoint), null));
            }
        }

        navigationTree = new JTree(root);
        // The hidden root makes the extension points the top-level entries.
        navigationTree.setRootVisible(false);
        navigationTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        navigationTree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(final TreeSelectionEvent e)
            {
                // once the click's focus change is handled: a field of the page stores its text when it loses the focus
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // Read when the runnable runs, not from the event; a cleared selection
                        // gives a node that is not a ResourceNode and nothing happens.
                        Object node = navigationTree.getLastSelectedPathComponent();
                        if (node instanceof ResourceNode)
                        {
                            String page = ((ResourceNode) node).getResourceString();
                            // the page on display is asked first, as the rows of a page ask it
                            if (shownPage != null && !shownPage.equals(page)
                                && !((GenericElement_2) baseElem.getGenericElementIf()).isExtensionPointShutdownAllowed(shownPage))
                            {
                                // Restoring the old selection fires this listener again; as that
                                // page is shownPage, nothing is removed or created.
                                navigationTree.setSelectionPath(e.getOldLeadSelectionPath());
                                return;
                            }
                            if (shownPage != null && !shownPage.equals(page))
                            {
                                // Must come before showPage, which overwrites shownPage with the
                                // new page.
                                removePage(shownPage);
                            }
                            showPage(page);
                        }
                    }
                });
            }
        });

        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(navigationTree), pagesPanel);
        splitPane.setOpaque(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;

        add(splitPane, gridBagConstraints);
    }

    /**
     * Shows the page of the extension point and, unless it is on display
     * already, asks the element to create it. The creation waits for the Swing thread
     * (SyleVik_2 uses invokeAndWait), so it runs on a thread of its own.
     */
    private void showPage(final String extensionPoint)
    {
        if (extensionPoint.equals(shownPage))
        {
            // the page on display, selected again after it refused to be left
            return;
        }
        ((CardLayout) pagesPanel.getLayout()).show(pagesPanel, extensionPoint);
        // Set on the Swing thread before the creation thread starts, so a quick second selection
        // already sees the new page.
        shownPage = extensionPoint;

        startPageThread(extensionPoint, new Runnable()
        {
            public void run()
            {
                GenericElementServices_IF services = baseElem.getGenericElementServicesIf();
                try
                {
                    for (String implementor : services.retrievePotentialImplementorsPerExtensionPoint(extensionPoint))
                    {
                        // An exception from one implementor skips those after it; only the trace
                        // is printed.
                        services.createChildExtension(extensionPoint, implementor, null);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The page left is shut down and its instance removed, as the element
     * offers its clients; it is created again when shown again (File > Page
     * Defaults asks every page instance there is).
     */
    private void removePage(final String extensionPoint)
    {
        startPageThread(extensionPoint, new Runnable()
        {
            public void run()
            {
                ((GenericElement_2) baseElem.getGenericElementIf()).removeExtensionImplementors(extensionPoint);
                try
                {
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            for (Component page : pagesPanel.getComponents())
                            {
                                if (extensionPoint.equals(((JPanel) page).getClientProperty("extensionPoint")))
                                {
                                    ((JPanel) page).removeAll();
                                }
                            }
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Runs the creation or removal of a page once the one before it is done. */
    private void startPageThread(String extensionPoint, final Runnable work)
    {
        // startPageThread is only reached from the Swing thread, so this map is used on that
        // thread alone.
        final Thread before = pageThreads.get(extensionPoint);
        Thread thread = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    if (before != null)
                    {
                        // Each thread joins the one before it for the same extension point, so
                        // creations and removals run in the order they were issued; different
                        // extension points run side by side.
                        before.join();
                    }
                }
                catch (InterruptedException e)
                {
                    // An interrupted wait skips this work; the map still holds this thread, so the
                    // next one can join it.
                    return;
                }
                work.run();
            }
        }, "ResourceSandboxElementUIPanel - " + extensionPoint);
        pageThreads.put(extensionPoint, thread);
        thread.start();
    }

    /**
     * Event 70001 (system reload), forwarded by the ResourceSandboxElement:
     * the pages already created read their data again.
     */
    @Override
    public void processEvent(Event newEvent)
    {
        refreshPages(pagesPanel);
    }

    private void refreshPages(Container parent)
    {
        // Walks every descendant, as the self UIs sit inside the pages.
        for (Component child : parent.getComponents())
        {
            if (child instanceof BaseSelfUI)
            {
                // the panels first: lists they offer are read again before the controllers show the values
                ((BaseSelfUI) child).informPeerPanels();
                ((BaseSelfUI) child).informPeers(null);
            }
            if (child instanceof Container)
            {
                // The walk also goes into a BaseSelfUI, so nested self UIs are refreshed too.
                refreshPages((Container) child);
            }
        }
    }
}
