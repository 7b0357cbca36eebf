package SytaLor.Actions;

import Utils.PropertiesUtils;
import Utils.VMActivationValue;

/**
 * @file VMStatusInfo.java
 * <pre>
 * Description:
 *      This is a helper class that stores the VMStatus
 *      information.
 * </pre>
 */
class VMStatusInfo {
    /**
     * Fields hold the raw strings as passed in. Any conversion happens in the getters on each
     * call.
     */
    String label;
    String name;
    String type;
    String greetingTime;
    String newMsg;
    String totalMsg;
    String msgTime;
    PropertiesUtils properties;

    /**
     * Default constructor.  Creates an instance of VMStatusInfo.
     * @param label
     *      The label of this box.
     * @param name
     *      The name of the box.
     * @param type
     *      The type of the box.
     * @param greetingTime
     *      The greeting time.
     * @param newMsg
     *      The new messages.
     * @param totalMsg
     *      The total messages.
     * @param msgTime
     *      The message time.
     */
    public VMStatusInfo(String label, String name, String type,
                        String greetingTime, String newMsg, String totalMsg,
                        String msgTime) {
        this.label = label;
        this.greetingTime = greetingTime;
        this.name = name;
        this.msgTime = msgTime;
        this.totalMsg = totalMsg;
        this.type = type;
        this.newMsg = newMsg;
        // Each instance loads its own properties from the same Phoenix resource used for the
        // dialog labels.
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
    }

    /**
     * Retrieves the greeting time.
     *
     * @return
     *      The greeting time.
     */
    public String getGreetingTime() {
        // The stored raw value is converted on every call through MemoryUsage.getTimeConversion.
        return MemoryUsage.getTimeConversion(greetingTime);
    }

    /**
     * Retrieves the name for this Message Box.
     *
     * @return
     *      The name for this Message Box.
     */
    public String getName() {
        return name;
    }

    /**
     * Retrieves the message time.
     *
     * @return
     *      The message time.
     */
    public String getMsgTime() {
        return MemoryUsage.getTimeConversion(msgTime);
    }

    /**
     * Retrieves the new messages for this Message Box.
     *
     * @return
     *      The new messages for this Message Box.
     */
    public String getNewMsg() {
        // The count is returned exactly as given, with no conversion.
        return newMsg;
    }

    /**
     * Retrieves the total messages for this Message Box.
     *
     * @return
     *      The total messages for this Message Box.
     */
    public String getTotalMsg() {
        return totalMsg;
    }

    /**
     * Retrieves the Message Box's Type.
     *
     * @return
     *      The Message Box's Type.
     */
    public String getType() {
        // The type string is parsed on every call. Voicemail is checked first, so the Announcement
        // label appears only when voicemail is also enabled. Otherwise the box reports
        // Deactivated.
        VMActivationValue v = new VMActivationValue(type);
        if(v.isVmEnabled()){
            if(v.isAnnEnabled()) {
                return properties.getValueFromKey("MemoryUsage_Announcement");
            }
            return properties.getValueFromKey("MemoryUsage_Voicemail");
        }
        return properties.getValueFromKey("MemoryUsage_Deactivated");
    }

    /**
     * Retrieves the Label of this Message Box.
     *
     * @return
     *      The Label of this Message Box.
     */
    public String getLabel() {
        return label;
    }
}
