/*
 * Immutable value: all four fields are final and have no setters. LoanProposalActivity builds it
 * once from the Intent extras and keeps it in Global.instalment.
 */
package net.rennelia.brac.bmfpodcs.database.model;

/** The loan proposal's instalment terms that the premium request carries. */
public class Instalment {

    private final String projectCode;
    private final String loanProductCode;
    /**
     * 0 when the launching Intent lacked the extra, since the activity reads it with default 0.
     */
    private final int proposalDurationInMonths;
    /**
     * Same default of 0 when the extra is missing.
     */
    private final int proposedLoanAmount;

    public Instalment(String projectCode, String loanProductCode, int proposalDurationInMonths, int proposedLoanAmount) {
        this.projectCode = projectCode;
        this.loanProductCode = loanProductCode;
        this.proposalDurationInMonths = proposalDurationInMonths;
        this.proposedLoanAmount = proposedLoanAmount;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getLoanProductCode() {
        return loanProductCode;
    }

    public int getProposalDurationInMonths() {
        return proposalDurationInMonths;
    }

    public int getProposedLoanAmount() {
        return proposedLoanAmount;
    }
}
