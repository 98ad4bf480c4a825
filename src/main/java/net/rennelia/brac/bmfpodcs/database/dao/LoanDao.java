/*
 * Loan-screen queries; the two LiveData queries re-run whenever their table changes.
 */
package net.rennelia.brac.bmfpodcs.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import net.rennelia.brac.bmfpodcs.database.entites.CsiEntity;
import net.rennelia.brac.bmfpodcs.database.entites.FormConfigEntity;

@Dao
public interface LoanDao {

    /** One record per loan: a second save for the same loan replaces the first. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void InsertCSIinfo(CsiEntity csiEntity);

    /**
     * Emits null while the loan has no CSI record.
     */
    @Query("SELECT * FROM csi WHERE csi_loanId = :loanId")
    LiveData<CsiEntity> getLoanCsi(String loanId);

    @Query("SELECT * FROM form_config ORDER BY id")
    LiveData<List<FormConfigEntity>> getLoanFormList();
}
