/*
 * Implements Swing's Keymap with a local map of keystroke bindings, a default action and an
 * optional resolve parent. Lookups of a binding or of the default action use the local value when
 * it is non-null and otherwise ask the parent, returning null when there is none. isLocallyDefined
 * and the remove methods touch only the local map, never the parent.
 */
package ObvoLor.TextComponentFilters;

import java.util.HashMap;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

public class PhoenixKeymapper implements Keymap{

	Keymap parent;
	Action action = null;
	HashMap<KeyStroke,Action> actionMap = new HashMap<KeyStroke,Action>();
	
	public PhoenixKeymapper(){
		this(null);
	}
	public PhoenixKeymapper(Keymap sParent){
		parent = sParent;
	}
	public String getName() {
		return this.getClass().getSimpleName();
	}

	public Action getDefaultAction() {
		return action==null?parent==null?null:parent.getDefaultAction():action;
	}

	public void setDefaultAction(Action action) {
		this.action = action;
	}

	public Action getAction(KeyStroke key) {
		// A key bound locally to null counts as unbound here, so the parent's binding shows
		// through.
		return actionMap.get(key)==null?parent==null?null:parent.getAction(key):actionMap.get(key);
	}

	public KeyStroke[] getBoundKeyStrokes() {
		return null;
	}

	public Action[] getBoundActions() {
		return null;
	}

	public KeyStroke[] getKeyStrokesForAction(Action a) {
		return null;
	}

	public boolean isLocallyDefined(KeyStroke key) {
		return actionMap.get(key)!=null;
	}

	public void addActionForKeyStroke(KeyStroke key, Action a) {
		actionMap.put(key, a);
	}

	public void removeKeyStrokeBinding(KeyStroke key) {
		actionMap.remove(key);
	}

	public void removeBindings() {
		actionMap.clear();
	}

	public Keymap getResolveParent() {
		return parent;
	}

	public void setResolveParent(Keymap parent) {
		this.parent = parent;
	}

}
