/*
 * Holds one box's memory figures as strings: total, used, and the share of four features. The
 * constructor stores each argument as given, with no parsing or checks, and each getter returns
 * its field unchanged. The fields are package-visible and not final, so code in the same package
 * can also read or overwrite them directly.
 */
package SytaLor.Actions;

class BoxMemoryInfo {
    
    String boxId, totalMemory, usedMemory;
    String AutoAttendantMemory, VoicemailMemory, CallbackMemory, MusicOnHoldMemory;
    
    public BoxMemoryInfo(String boxId, String totalMemory, String usedMemory,
            String AutoAttendantMemory, String VoicemailMemory, String CallbackMemory, String MusicOnHoldMemory) {
        this.boxId = boxId;
        this.totalMemory = totalMemory;
        this.usedMemory = usedMemory;
        this.AutoAttendantMemory = AutoAttendantMemory;
        this.VoicemailMemory = VoicemailMemory;
        this.CallbackMemory = CallbackMemory;
        this.MusicOnHoldMemory = MusicOnHoldMemory;
        
    }

    public String getAutoAttendantMemory() {
        return AutoAttendantMemory;
    }

    public String getBoxId() {
        return boxId;
    }

    public String getCallbackMemory() {
        return CallbackMemory;
    }

    public String getMusicOnHoldMemory() {
        return MusicOnHoldMemory;
    }

    public String getTotalMemory() {
        return totalMemory;
    }

    public String getUsedMemory() {
        return usedMemory;
    }

    public String getVoicemailMemory() {
        return VoicemailMemory;
    }

    
}
