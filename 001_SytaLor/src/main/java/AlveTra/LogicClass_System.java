/*
 * Dispatches system entries by attribute name prefix to two inner helpers. SystemEmailAddress
 * names go to the email helper, which replaces an empty email address label with a localized
 * message. SystemIpConfig names go to the IP config helper, which returns entries unchanged. Other
 * entries pass through as they are, and every update is handed to both helpers, IP config first.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;

import Utils.PropertiesUtils;

public class LogicClass_System extends BaseLogicClass {

    /**
     * The helpers are inner classes, created once per LogicClass_System instance.
     */
    private LogicClass_emailAddress emailAddressLogicObj = new LogicClass_emailAddress();
    private LogicClass_IpConfig ipConfigLogicObj = new LogicClass_IpConfig();

    @Override
    public GuiDataEntry filterGetOperationResults(GuiDataEntry dataEntry) {
        String attrName = dataEntry.getAttributeName();

        if (attrName.startsWith("SystemEmailAddress")) {
            return emailAddressLogicObj.filterGetOperationResults(dataEntry);
        }
        if (attrName.startsWith("SystemIpConfig")) {
            return ipConfigLogicObj.filterGetOperationResults(dataEntry);
        }

        return dataEntry;
    }

    @Override
    public void dataUpdatesPostProcessing(GuiDataEntry updatedEntry) {
        ipConfigLogicObj.dataUpdatesPostProcessing(updatedEntry);
        emailAddressLogicObj.dataUpdatesPostProcessing(updatedEntry);
    }

    private class LogicClass_emailAddress {

        // A blank label is replaced by the localized blank-name message.
        private GuiDataEntry filterGetOperationEmailAddressLabel(GuiDataEntry dataEntry) {
            String labelValue = dataEntry.getAttributeValue();
            // A non-empty label passes through. Only the empty string is replaced, and on a copy,
            // so the retrieved entry stays intact.
            if (labelValue.length() > 0)
                return dataEntry;

            GuiDataEntry retEntry = new GuiDataEntry(dataEntry);
            // A new PropertiesUtils is built on every call, and the message is read from it under
            // the key EmailName_Blank_Message.
            PropertiesUtils testUtil = new PropertiesUtils("TextResources/Internationalization/Phoenix");

            retEntry.setAttributeValue(testUtil.getValueFromKey("EmailName_Blank_Message"));
            return retEntry;
        }

        private GuiDataEntry filterGetOperationResults(GuiDataEntry dataEntry) {
            String attrName = dataEntry.getAttributeName();

            // Only the exact label attribute is changed; other SystemEmailAddress attributes are
            // returned unchanged.
            if (attrName.equals("SystemEmailAddressLabel")) {
                return filterGetOperationEmailAddressLabel(dataEntry);
            }

            return dataEntry;
        }


        private void dataUpdatesPostProcessing(GuiDataEntry updatedEntry) {
        }
    }

    private class LogicClass_IpConfig {

        private GuiDataEntry filterGetOperationResults(GuiDataEntry dataEntry) {
            return dataEntry;
        }


        private void dataUpdatesPostProcessing(GuiDataEntry updatedEntry) {
        }
    }
}
