/*
 * Room row of an ERP member, keyed by member id.
 */
package net.rennelia.brac.bmfpodcs.database.entites;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "erp_member")
public class ErpMemberListEntity {

    @PrimaryKey
    @NonNull
    public String memberId = "";
    public String dateOfBirth;

    public String getDateOfBirth() {
        return dateOfBirth;
    }
}
