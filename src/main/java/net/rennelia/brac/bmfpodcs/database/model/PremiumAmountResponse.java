/*
 * Gson serialises every field, including status and premiumAmount. The constructor sets neither,
 * so they go out as 0. The answer is read back into the same class by field name. Renaming a field
 * therefore changes the JSON key.
 */
package net.rennelia.brac.bmfpodcs.database.model;

/** The premium request (the first nine fields) and the server's answer in one JSON body. */
public class PremiumAmountResponse {

    private String projectCode;
    private String loanProductCode;
    private String branchCode;
    private String memberDateOfBirth;
    private String insurerDateOfBirth;
    private int insuranceType;
    private int durationInMonths;
    private int proposedLoanAmount;
    private String insuranceProductId;
    /**
     * 0 on a built request. LoanViewmodel posts the request itself when no answer arrives, so a
     * status of 0 marks that case.
     */
    private int status;
    /**
     * Also 0 unless the server's answer supplies it.
     */
    private int premiumAmount;

    public PremiumAmountResponse(String projectCode, String loanProductCode, String branchCode, String memberDateOfBirth,
                                 String insurerDateOfBirth, int insuranceType, int durationInMonths, int proposedLoanAmount,
                                 String insuranceProductId) {
        this.projectCode = projectCode;
        this.loanProductCode = loanProductCode;
        this.branchCode = branchCode;
        this.memberDateOfBirth = memberDateOfBirth;
        this.insurerDateOfBirth = insurerDateOfBirth;
        this.insuranceType = insuranceType;
        this.durationInMonths = durationInMonths;
        this.proposedLoanAmount = proposedLoanAmount;
        this.insuranceProductId = insuranceProductId;
    }

    public int getStatus() {
        return status;
    }

    public int getPremiumAmount() {
        return premiumAmount;
    }
}
