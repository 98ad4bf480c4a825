package net.rennelia.brac.bmfpodcs.database.entites;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/** One label of a dropdown list; type names the list (GenderId, NoRelationshipId, cardTypeId). */
@Entity(tableName = "dropdown", primaryKeys = {"type", "id"})
public class DropdownEntity {

    @NonNull
    public String type = "";
    public int id;
    public String label;
}
