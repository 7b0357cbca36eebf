/*
 * Models a voicemail activation string. It has an optional owner prefix, "LEXT_" or "REXT_", which
 * may be followed by "DISABLED_", and a suffix that selects announcement, voicemail or neither.
 * The string constructor parses these into four flags, and toString rebuilds a string from them.
 * The no-argument constructor starts with the general owner and everything disabled.
 */
package Utils;

public class VMActivationValue {
	/**
	 * These are the owner codes stored in vmOwner. Only LEXT and REXT produce a prefix in
	 * toString.
	 */
	public static final int LEXT = 0, REXT = 1, GENERAL = 2;
	
	public boolean isAnnEnabled() {
		return annEnabled;
	}

	public boolean isVmEnabled() {
		return vmEnabled;
	}

	public int getVmOwner() {
		return vmOwner;
	}

	public boolean isVmOwnerEnabled() {
		return vmOwnerEnabled;
	}

	public void setAnnEnabled(boolean annEnabled) {
		this.annEnabled = annEnabled;
	}

	public void setVmEnabled(boolean vmEnabled) {
		this.vmEnabled = vmEnabled;
	}

	public void setVmOwner(int vmOwner) {
		this.vmOwner = vmOwner;
	}

	public void setVmOwnerEnabled(boolean vmOwnerEnabled) {
		this.vmOwnerEnabled = vmOwnerEnabled;
	}

	public VMActivationValue() {
		vmOwner = GENERAL;
		vmEnabled = false;
		vmOwnerEnabled = false;
		annEnabled = false;
	}

	public VMActivationValue(String vmActivatation) {
		// super() is Object's constructor, not this(), so the defaults above are not applied here.
		// parseActivationValue assigns all four fields on every path, and a null string throws
		// NullPointerException.
		super();
		parseActivationValue(vmActivatation);
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		
		if (vmOwner == LEXT || vmOwner == REXT) {
			result.append(vmOwner == LEXT ? "LEXT_" : "REXT_");
			result.append(vmOwnerEnabled ? "ENABLED_" : "DISABLED_");
		}
		
		// Precedence: a disabled owner always gives VMTYPE_DISABLED, then announcement, then
		// voicemail. Otherwise the general owner gives VMTYPE_INACTIVE and the other owners give
		// VMTYPE_DISABLED. Example: "LEXT_DISABLED_VMTYPE_VM" parses and prints back as
		// "LEXT_DISABLED_VMTYPE_DISABLED".
		if (!vmOwnerEnabled) {
			result.append("VMTYPE_DISABLED");
		} else if (annEnabled) {
			result.append("VMTYPE_ANN");
		} else if (vmEnabled){
			result.append("VMTYPE_VM");
		} else {
			result.append(vmOwner == GENERAL ? "VMTYPE_INACTIVE" : "VMTYPE_DISABLED");
		}
		
		return result.toString();
	}

	/******************* PRIVATE METHODS ****************/
	private void parseActivationValue(String vmActivation) {
		if(vmActivation.startsWith("LEXT_")) {
			vmOwner = LEXT;
			// Any LEXT string without the exact "LEXT_DISABLED_" prefix counts as owner-enabled,
			// for example "LEXT_VMTYPE_VM".
			if(vmActivation.startsWith("LEXT_DISABLED_")) {
				vmOwnerEnabled = false;
			} else {
				vmOwnerEnabled = true;
			}
		} else if (vmActivation.startsWith("REXT_")) {
			vmOwner = REXT;
			if(vmActivation.startsWith("REXT_DISABLED_")) {
				vmOwnerEnabled = false;
			} else {
				vmOwnerEnabled = true;
			}
		} else {
			vmOwner = GENERAL;
			vmOwnerEnabled = true;
		}
		
		// Only the suffix is checked. An announcement also marks voicemail as enabled, and any
		// other ending clears both flags.
		if(vmActivation.endsWith("VMTYPE_ANN")) {
			vmEnabled = true;
			annEnabled = true;
		} else if(vmActivation.endsWith("VMTYPE_VM")) {
			vmEnabled = true;
			annEnabled = false;
		} else {
			vmEnabled = false;
			annEnabled = false;
		}
	}

	private int vmOwner;
	private boolean vmOwnerEnabled, vmEnabled, annEnabled;
}
