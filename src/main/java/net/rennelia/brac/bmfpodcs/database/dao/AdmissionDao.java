/*
 * Read-only lookups of a member and its admission details. Each returns null when no row matches.
 */
package net.rennelia.brac.bmfpodcs.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import net.rennelia.brac.bmfpodcs.database.entites.AdmissionClientInfoEntity;
import net.rennelia.brac.bmfpodcs.database.entites.ErpMemberListEntity;

@Dao
public interface AdmissionDao {

    @Query("SELECT * FROM erp_member WHERE memberId = :memberId")
    ErpMemberListEntity getErpMember(String memberId);

    @Query("SELECT * FROM admission_client_info WHERE enrollId = :enrollId AND memberId = :memberId")
    AdmissionClientInfoEntity getAdmissionClientInformation(String enrollId, String memberId);

    /**
     * memberId isn't the key, so a member may have several rows; without an ORDER BY, which one is
     * returned is unspecified.
     */
    @Query("SELECT * FROM admission_client_info WHERE memberId = :memberId LIMIT 1")
    AdmissionClientInfoEntity getAdmissionClientInfoData(String memberId);
}
