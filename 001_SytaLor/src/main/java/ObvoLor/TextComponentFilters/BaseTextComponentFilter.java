/*
 * Restricts what a Swing text component accepts by giving it a document whose insertString runs
 * each incoming character through this filter and its sub-filters, with each subclass supplying
 * isValidKey. Accepted characters are inserted together, and any actions registered for a
 * character's keystroke then run once per occurrence, whether that character was accepted or not.
 * Sub-filters are judged against the text of the component this filter decorates, so they are
 * built without a component of their own.
 */
package ObvoLor.TextComponentFilters;

import ObvoLor.BaseComponentFilter;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public abstract class BaseTextComponentFilter extends BaseComponentFilter implements Action {

	private boolean override = false;
	protected PhoenixKeymapper keymap;
	protected Vector<BaseTextComponentFilter> andMap;
	protected Vector<BaseTextComponentFilter> orMap;
	protected boolean enabled;
	private HashMap<KeyStroke, Action> actionMap = new HashMap<KeyStroke, Action>();


	/**supply this filter with an undecorated Component*/
	public BaseTextComponentFilter(JTextComponent component) {
		super(component);
		andMap = new Vector<BaseTextComponentFilter>();
		orMap = new Vector<BaseTextComponentFilter>();
		enabled = true;
		// Setting the old text again after the swap sends it through the new document, so existing
		// text is filtered too; a filter with no component only serves as a sub-filter.
		if(component != null) {
			Doc document = new Doc(this);
			String text = component.getText();
			component.setDocument(document);
			component.setText(text);
		}
	}

	/**
	 * Looked up by the keystroke for each typed character; registering the same keystroke again
	 * replaces the earlier action.
	 */
	public void registerSpecialAction(KeyStroke ks, Action action) {
		actionMap.put(ks, action);
	}
	
	/**add a filter to AND to this filter 
	 * @noinspection UnusedDeclaration */
	public void addANDMap(BaseTextComponentFilter filter) {
		andMap.add(filter);
	}


	/**add a filter to OR to this filter
	 * @noinspection UnusedDeclaration */
	public void addORMap(BaseTextComponentFilter filter) {
		orMap.add(filter);
	}

	/**allow programmatic text alterations even if the filter would
	 * disallow that string
	 * @noinspection UnusedDeclaration */
	public void setOverRide(boolean flag) {
		// While true, insertString inserts text unchanged and queues no special actions.
		override = flag;
	}

	abstract boolean isValidKey(String mask, String in, int offset);

	public Object getValue(String key) {
		return null;
	}


	public void putValue(String key, Object value) {
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	private String getText() {
		if(component != null) return ((JTextComponent)component).getText();
		return "";
	}

	/**
	 * False as soon as any filter in the AND chain, searched depth first, rejects; otherwise this
	 * filter decides, seeing the component's text followed by the characters already accepted in
	 * this insertion.
	 */
	private boolean recursiveCheckAnd(BaseTextComponentFilter filter, String s, String a, int b) {
		for(BaseTextComponentFilter temp: filter.andMap) {
			if(!recursiveCheckAnd(temp, s, a, b)) return false;
		}
		return(filter.isValidKey(a, getText() + s, b));

	}

	/**
	 * True as soon as any OR filter, searched depth first, accepts; otherwise this filter's own
	 * isValidKey decides.
	 */
	private boolean recursiveCheckOr(BaseTextComponentFilter filter, String s, String a, int b) {
		boolean flag = false;
		for(BaseTextComponentFilter temp: filter.orMap) {
			if((recursiveCheckOr(temp, s, a, b))) return true;
		}

		return(filter.isValidKey(a, getText() + s, b));

	}

	public void actionPerformed(ActionEvent e) {
		System.out.println("1");
	}

	private class Doc extends PlainDocument {

		private BaseTextComponentFilter filter;

		public Doc(BaseTextComponentFilter sFilter) {
			super();
			filter = sFilter;
		}

		public void insertString(int offs, String str,
		                         AttributeSet a) throws BadLocationException {
			if(override) {
				super.insertString(offs, str, a);
				return;
			}
			String allowed = "";
			String add;
			int b = 0;
			ArrayList<ActionEventObj> eventStack = new ArrayList<ActionEventObj>();
			for(int i = 0; i < str.length(); ++i) {
				add = "" + str.charAt(i);

				// The offset advances only with accepted characters. In a digit filter holding
				// "12", inserting "a3" at offset 2 drops 'a', then checks '3' at offset 2 against
				// "12", so only "3" is inserted.
				if(recursiveCheckAnd(filter, allowed, add, offs + b) && recursiveCheckOr(filter, allowed, add, offs + b)) {
					allowed += add;
					++b;
				}
				Action listener = actionMap.get(KeyStroke.getKeyStroke(str.charAt(i)));
				if(listener != null) {
					ActionEvent e = new ActionEvent(filter.component, 0, "" + str.charAt(i));
					eventStack.add(new ActionEventObj(listener, e));
				}
			}
			if(allowed.length() > 0)
				super.insertString(offs, allowed, a);

			// special actions run only after the filtered text has been inserted
			for(ActionEventObj obj: eventStack) {
				obj.getAction().actionPerformed(obj.getEvent());
			}
		}
	}

	private class ActionEventObj {
		Action action;
		ActionEvent event;

		public ActionEventObj(Action action, ActionEvent event) {
			this.action = action;
			this.event = event;
		}

		public Action getAction() {
			return action;
		}

		public ActionEvent getEvent() {
			return event;
		}
	}
}
