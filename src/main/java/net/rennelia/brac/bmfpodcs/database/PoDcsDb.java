/*
 * Room database over five tables, reached through three DAOs. getInstance builds it lazily on the
 * first call and stores it on the App object, so every later caller gets that same object. It is
 * static and synchronized, which keeps two threads from each building one. When Room first creates
 * the database file, the callback fills the dropdown table from a raw CSV resource. After that,
 * SyncDao reads the dropdown lists from that table.
 */
package net.rennelia.brac.bmfpodcs.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.rennelia.brac.bmfpodcs.App;
import net.rennelia.brac.bmfpodcs.R;
import net.rennelia.brac.bmfpodcs.database.dao.AdmissionDao;
import net.rennelia.brac.bmfpodcs.database.dao.LoanDao;
import net.rennelia.brac.bmfpodcs.database.dao.SyncDao;
import net.rennelia.brac.bmfpodcs.database.entites.AdmissionClientInfoEntity;
import net.rennelia.brac.bmfpodcs.database.entites.CsiEntity;
import net.rennelia.brac.bmfpodcs.database.entites.DropdownEntity;
import net.rennelia.brac.bmfpodcs.database.entites.ErpMemberListEntity;
import net.rennelia.brac.bmfpodcs.database.entites.FormConfigEntity;

@Database(entities = {CsiEntity.class, FormConfigEntity.class, DropdownEntity.class, ErpMemberListEntity.class,
        AdmissionClientInfoEntity.class}, version = 1, exportSchema = false)
public abstract class PoDcsDb extends RoomDatabase {

    public abstract LoanDao loanDao();

    public abstract SyncDao syncDao();

    public abstract AdmissionDao admissionDao();

    /**
     * The one database of the process, kept by the application, queried on the main thread too. A
     * new database gets the dropdown rows of res/raw/dropdown.csv (type,id,label).
     */
    public static synchronized PoDcsDb getInstance(Context context) {
        // The application object must be App; any other Application subclass fails this cast.
        App app = (App) context.getApplicationContext();
        if (app.database == null) {
            app.database = Room.databaseBuilder(app, PoDcsDb.class, "podcs.db")
                    .allowMainThreadQueries()
                    .addCallback(new Callback() {
                        // Room runs onCreate only when it creates the database file, not on each
                        // open, so edits to the CSV reach only fresh installs or cleared data.
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            try (BufferedReader rows = new BufferedReader(new InputStreamReader(
                                    app.getResources().openRawResource(R.raw.dropdown), StandardCharsets.UTF_8))) {
                                // Each line is split on commas into the three bind values, in the
                                // order type, id, label. For example, "GenderId,1,X" binds type
                                // GenderId, id 1 and label X. A label may not contain a comma.
                                for (String row; (row = rows.readLine()) != null; ) {
                                    db.execSQL("INSERT INTO dropdown (type, id, label) VALUES (?, ?, ?)", row.split(","));
                                }
                            } catch (IOException e) {
                                // onCreate can't throw a checked exception, so a read failure is
                                // rethrown unchecked and aborts the database open.
                                throw new UncheckedIOException(e);
                            }
                        }
                    })
                    .build();
        }
        return app.database;
    }
}
