// Stand-in for the card-reader SDK's com.mirivo.pinpad.emv.EMVCommonApplications (not served by
// any registry): the applications that both the card and the terminal support.
package com.mirivo.pinpad.emv;

public class EMVCommonApplications {

    private final EMVApplication[] applications;
    private final boolean confirmationRequired;

    public EMVCommonApplications(EMVApplication[] applications, boolean confirmationRequired) {
        this.applications = applications == null ? new EMVApplication[0] : applications;
        this.confirmationRequired = confirmationRequired;
    }

    public EMVApplication[] getApplications() {
        return applications;
    }

    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }
}
