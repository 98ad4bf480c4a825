/*
 * Room row of one admission enrolment, keyed by enroll id.
 */
package net.rennelia.brac.bmfpodcs.database.entites;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "admission_client_info")
public class AdmissionClientInfoEntity {

    /**
     * Initialised so the non-null key is never null on a new object.
     */
    @PrimaryKey
    @NonNull
    public String enrollId = "";
    /**
     * Not unique, so several enrolments can share a member.
     */
    public String memberId;
    public String dateOfBirth;
    public String spouseName;
    public String spouseNid;
    public String spouseDob;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public String getSpouseNid() {
        return spouseNid;
    }

    public String getSpouseDob() {
        return spouseDob;
    }
}
