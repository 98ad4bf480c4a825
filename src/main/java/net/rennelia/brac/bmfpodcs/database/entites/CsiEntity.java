/*
 * Room row of table csi, keyed by loan id. Each dropdown choice is kept twice, as its label text
 * and as its int id. The constructor takes every column except the micro-insurance flag, which is
 * set afterwards. checkValidation reads the flag, the ids and the free-text fields and collects a
 * message for each missing value.
 */
package net.rennelia.brac.bmfpodcs.database.entites;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/** The CSI insurance details of one loan proposal. Dates are yyyy-MM-dd. */
@Entity(tableName = "csi")
public class CsiEntity {

    /**
     * As the key, it makes LoanDao's REPLACE insert overwrite an earlier record for the same loan.
     */
    @PrimaryKey
    @NonNull
    public String csi_loanId;
    /**
     * Labels kept for display; validation checks the matching ids in the next line, not these
     * texts.
     */
    public String csi_insuranceType, csi_insuranceOption, csi_spouseName, csi_spouseNid, csi_spouseDob, csi_gender,
            csi_relation, csi_name, csi_dob, csi_mainIdNumber, csi_cardType;
    /**
     * 0 means nothing chosen, and validation reads 0 as missing.
     */
    public int csi_cardTypeId, csi_insuranceId, csi_insuranceOptionId, csi_genderId, csi_relationId;
    /**
     * No rule in checkValidation covers these three fields.
     */
    public String csi_insuranceIssueDate, csi_insuranceExpireDate, csi_placeOfIssue;
    /**
     * Not a constructor parameter, so a new object starts false until setCsi_microInsurance runs;
     * Room fills it after construction when reading.
     */
    public boolean csi_microInsurance;

    /**
     * Room matches these parameter names to the column names, so a renamed parameter must keep
     * matching its field.
     */
    public CsiEntity(@NonNull String csi_loanId, String csi_insuranceType, String csi_insuranceOption, String csi_spouseName,
                     String csi_spouseNid, String csi_spouseDob, String csi_gender, String csi_relation, String csi_name,
                     String csi_dob, String csi_mainIdNumber, String csi_cardType, int csi_cardTypeId, int csi_insuranceId,
                     int csi_insuranceOptionId, int csi_genderId, int csi_relationId, String csi_insuranceIssueDate,
                     String csi_insuranceExpireDate, String csi_placeOfIssue) {
        this.csi_loanId = csi_loanId;
        this.csi_insuranceType = csi_insuranceType;
        this.csi_insuranceOption = csi_insuranceOption;
        this.csi_spouseName = csi_spouseName;
        this.csi_spouseNid = csi_spouseNid;
        this.csi_spouseDob = csi_spouseDob;
        this.csi_gender = csi_gender;
        this.csi_relation = csi_relation;
        this.csi_name = csi_name;
        this.csi_dob = csi_dob;
        this.csi_mainIdNumber = csi_mainIdNumber;
        this.csi_cardType = csi_cardType;
        this.csi_cardTypeId = csi_cardTypeId;
        this.csi_insuranceId = csi_insuranceId;
        this.csi_insuranceOptionId = csi_insuranceOptionId;
        this.csi_genderId = csi_genderId;
        this.csi_relationId = csi_relationId;
        this.csi_insuranceIssueDate = csi_insuranceIssueDate;
        this.csi_insuranceExpireDate = csi_insuranceExpireDate;
        this.csi_placeOfIssue = csi_placeOfIssue;
    }

    /**
     * The required-field messages, empty when the record may be saved. Nothing is required without
     * micro insurance; double insurance (id 2) needs an option; the existing-information option (1)
     * needs the spouse, the new-information option (2) the insurer.
     */
    public List<String> checkValidation() {
        // Collects every message rather than stopping at the first, so the screen can show all of
        // them.
        List<String> errors = new ArrayList<>();
        if (!csi_microInsurance) {
            return errors;
        }
        // Example: micro insurance on, insuranceId 2, optionId 2, every text empty and every other
        // id 0. This line and the next add nothing. The option-2 branch then adds six messages.
        require(errors, csi_insuranceId != 0, "Insurance type is required");
        // The option is needed only for insurance id 2. With id 1 and option 0, nothing is added
        // here.
        require(errors, csi_insuranceId != 2 || csi_insuranceOptionId != 0, "Insurer option is required");
        // Any option other than 1 or 2, including 0, needs neither the spouse nor the insurer
        // fields.
        if (csi_insuranceOptionId == 1) {
            // TextUtils.isEmpty counts null and "" as missing, but text of only spaces passes.
            require(errors, !TextUtils.isEmpty(csi_spouseName), "Spouse name is required");
            require(errors, !TextUtils.isEmpty(csi_spouseNid), "Spouse NID is required");
            require(errors, !TextUtils.isEmpty(csi_spouseDob), "Spouse date of birth is required");
        } else if (csi_insuranceOptionId == 2) {
            require(errors, !TextUtils.isEmpty(csi_name), "Insurer name is required");
            require(errors, !TextUtils.isEmpty(csi_dob), "Insurer date of birth is required");
            require(errors, csi_genderId != 0, "Insurer gender is required");
            require(errors, csi_relationId != 0, "Insurer relation is required");
            require(errors, csi_cardTypeId != 0, "Insurer main ID type is required");
            require(errors, !TextUtils.isEmpty(csi_mainIdNumber), "Insurer main ID number is required");
        }
        return errors;
    }

    /**
     * Appends the message only when the condition is false.
     */
    private static void require(List<String> errors, boolean given, String message) {
        if (!given) {
            errors.add(message);
        }
    }

    public void setCsi_microInsurance(boolean csi_microInsurance) {
        this.csi_microInsurance = csi_microInsurance;
    }

    public boolean isCsi_microInsurance() {
        return csi_microInsurance;
    }

    public String getCsi_insuranceType() {
        return csi_insuranceType;
    }

    public String getCsi_insuranceOption() {
        return csi_insuranceOption;
    }

    public String getCsi_spouseName() {
        return csi_spouseName;
    }

    public String getCsi_spouseNid() {
        return csi_spouseNid;
    }

    public String getCsi_spouseDob() {
        return csi_spouseDob;
    }

    public String getCsi_name() {
        return csi_name;
    }

    public String getCsi_dob() {
        return csi_dob;
    }

    public String getCsi_mainIdNumber() {
        return csi_mainIdNumber;
    }

    public int getCsi_cardTypeId() {
        return csi_cardTypeId;
    }

    public int getCsi_insuranceId() {
        return csi_insuranceId;
    }

    public int getCsi_genderId() {
        return csi_genderId;
    }

    public int getCsi_relationId() {
        return csi_relationId;
    }

    public String getCsi_insuranceIssueDate() {
        return csi_insuranceIssueDate;
    }

    public String getCsi_insuranceExpireDate() {
        return csi_insuranceExpireDate;
    }
}
