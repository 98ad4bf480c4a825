/*
 * Lookups into the dropdown table that the database seeds.
 */
package net.rennelia.brac.bmfpodcs.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface SyncDao {

    /**
     * Ordered by id, so spinner positions follow id order.
     */
    @Query("SELECT label FROM dropdown WHERE type = :type ORDER BY id")
    String[] getDropdownData(String type);

    /** 0 when that type has no such label. */
    @Query("SELECT id FROM dropdown WHERE label = :label AND type = :type")
    int getDropdownID(String label, String type);

    /**
     * Null when that type has no such id.
     */
    @Query("SELECT label FROM dropdown WHERE id = :id AND type = :type")
    String getDropdownLabel(int id, String type);
}
