package net.rennelia.brac.bmfpodcs;

import android.app.Application;

import net.rennelia.brac.bmfpodcs.database.PoDcsDb;

/** Keeps itself for string lookups without a caller's Context, and holds the process's database. */
public class App extends Application {

    public static App instance;
    public PoDcsDb database;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
