package net.rennelia.brac.bmfpodcs.database.entites;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A form row's configuration from the server: its label (see LabelParing) and status 0 to hide it. */
@Entity(tableName = "form_config")
public class FormConfigEntity {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public String lebel;
    public int columnType;
    public int status;

    public String getLebel() {
        return lebel;
    }

    public int getColumnType() {
        return columnType;
    }

    public int getStatus() {
        return status;
    }
}
