/*
 * Drives LoanProposalActivity under Robolectric, built from an Intent carrying member, loan,
 * enrollment and proposal extras. Each test then clicks, selects and reads views through the first
 * fragment's binding. Loads and premium requests finish on other threads, so each action is
 * followed by idle() to run queued main-thread work, and waitFor polls until an asynchronous
 * result appears. Tests seed rows with SQL and read saved records through PoDcsDb.getInstance.
 * Before each test the ViewModel factory's static is cleared, and after each test the database is
 * closed.
 */
package net.rennelia.brac.bmfpodcs.loanproposal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.rennelia.brac.bmfpodcs.R;
import net.rennelia.brac.bmfpodcs.database.PoDcsDb;
import net.rennelia.brac.bmfpodcs.database.entites.CsiEntity;
import net.rennelia.brac.bmfpodcs.databinding.FragmentLoanCsiJobBinding;
import net.rennelia.brac.bmfpodcs.utils.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the CSI tab, opened through the app's start with a proposal. */
@RunWith(RobolectricTestRunner.class)
public class LoanCSIInfoFragTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both are set by open(); a test that opens a second proposal replaces them.
     */
    private LoanProposalActivity activity;
    private FragmentLoanCsiJobBinding view;

    /**
     * processId and prerequisiteId choose the form: (1, 2) asks the yes/no micro-insurance
     * question first, and (2, 1) shows the insurance type row directly. The 50000 amount over 12
     * months gives a premium of 600 from stubs/PremiumServer.java.
     */
    private Intent proposal(int processId, int prerequisiteId) {
        return new Intent(app, LoanProposalActivity.class).putExtra("memberID", "M1").putExtra("loanID", "L1")
                .putExtra("enrollId", "E1").putExtra("proposedLoanAmount", 50000).putExtra("durationInMonths", 12)
                .putExtra("processId", processId).putExtra("prerequisiteId", prerequisiteId);
    }

    // Robolectric makes an Application a test; AndroidViewModelFactory keeps the first in a static.
    @Before
    public void forgetEarlierApplication() throws ReflectiveOperationException {
        // The field is private and static, so it is cleared by reflection; otherwise the next test
        // would receive a factory bound to an earlier Application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    @After
    public void closeDatabase() {
        PoDcsDb.getInstance(app).close();
    }

    private void open(Intent proposal) {
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // before its binding is read.
        activity = Robolectric.buildActivity(LoanProposalActivity.class, proposal).setup().get();
        // Reads the binding field of the first fragment, which must be the CSI fragment.
        view = ((LoanCSIInfoFrag) activity.getSupportFragmentManager().getFragments().get(0)).binding;
        // Lets posted work such as LiveData deliveries and spinner callbacks run before the test
        // looks at views.
        idle();
    }

    private void open() {
        open(proposal(2, 1));
    }

    private static void idle() {
        // Robolectric's paused main looper keeps posted tasks queued until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 400 times at 25 ms, about ten seconds, idling between sleeps so results
        // posted from other threads reach the views.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Checks once more so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }

    private static void select(Spinner spinner, int position) {
        // Spinner listeners run from a posted message, so the effects of a selection show only
        // after idle().
        spinner.setSelection(position);
        idle();
    }

    private static void shown(boolean visible, View... rows) {
        for (View row : rows) {
            // A hidden row must be GONE, not INVISIBLE.
            assertEquals(visible ? View.VISIBLE : View.GONE, row.getVisibility());
        }
    }

    private SupportSQLiteDatabase sql() {
        return PoDcsDb.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    private CsiEntity saved(String loanId) throws InterruptedException {
        // The DAO's LiveData loads only while observed, hence the empty observer; waitFor then
        // lets the query finish.
        LiveData<CsiEntity> record = PoDcsDb.getInstance(app).loanDao().getLoanCsi(loanId);
        record.observeForever(r -> { });
        waitFor(() -> record.getValue() != null);
        return record.getValue();
    }

    @Test
    public void opensTheTabOfTheProposal() {
        open(proposal(1, 2));
        shown(true, view.loanInterestedLL);
        shown(false, view.insuranceTypeLL, view.premiumAmountLL);
        open(proposal(2, 1));
        shown(false, view.loanInterestedLL);
        shown(true, view.insuranceTypeLL);
    }

    @Test
    public void yesNoAnswerShowsRowsAndIsSaved() throws Exception {
        open(proposal(1, 2));
        view.yesId.performClick();
        idle();
        shown(true, view.insuranceTypeLL);
        ((RadioButton) activity.findViewById(R.id.noId)).performClick();
        // Choosing No hides every row below the question.
        shown(false, view.insuranceTypeLL, view.insuranceOptionLL, view.premiumAmountLL, view.newInfoLL);
        // Next with No needs no type: it saves a record with micro-insurance false and finishes
        // the activity.
        view.nextBtn.performClick();
        assertFalse(saved("L1").isCsi_microInsurance());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void insuranceTypeShowsItsRows() {
        open();
        // Position 2 is double insurance, which needs an option and a premium; position 1,
        // individual, needs only the premium.
        select(view.insuranceTypeSP, 2);
        shown(true, view.insuranceOptionLL, view.premiumAmountLL);
        select(view.insuranceTypeSP, 0);
        shown(false, view.insuranceOptionLL, view.premiumAmountLL);
        select(view.insuranceTypeSP, 1);
        shown(true, view.premiumAmountLL);
        shown(false, view.insuranceOptionLL);
        // Choosing a type starts a premium request, shown with a ProgressDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void premiumComesFromTheServerStandIn() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; closing the socket frees it for the
        // server process.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Runs the single-file server with the JDK that runs the tests, resolving the path from
        // the working directory.
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/PremiumServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        try {
            // Waits for the server's one startup line so no request is sent before it listens.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            // The app reads the premium URL from preferences, so this points it at the local
            // server.
            MyPreferences.get(app).edit().putString(MyPreferences.PREMIUM_SERVER, "http://localhost:" + port + "/premium").apply();
            open();
            select(view.insuranceTypeSP, 1);
            // The member has no date of birth yet, so the server refuses.
            waitFor(() -> "Failed to Calculate Premium Amount".equals(ShadowToast.getTextOfLatestToast()));
            // With a birth date in erp_member, the server answers 50000 × 12 × 1 / 1000 = 600.
            sql().execSQL("INSERT INTO erp_member (memberId, dateOfBirth) VALUES (?, ?)", new Object[]{"M1", "1985-03-10"});
            // Selecting the current position again fires no listener, so passing through position
            // 0 forces a new request.
            select(view.insuranceTypeSP, 0);
            select(view.insuranceTypeSP, 1);
            waitFor(() -> view.preumAmtTV.getText().toString().equals("600"));
            // With no active network, the next selection shows the connection toast.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            select(view.insuranceTypeSP, 0);
            select(view.insuranceTypeSP, 1);
            assertEquals("Internet Connection isn't Stable!", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops the server process even when an assertion fails.
            server.destroy();
        }
    }

    @Test
    public void insurerOptionCopiesSpouseOrOpensNewInsurer() {
        open();
        select(view.insuranceTypeSP, 2);
        // Option 1 copies the spouse from admission data. With no admission row, it shows a toast,
        // moves the spinner to option 2 and shows the new-information rows.
        select(view.insuranceOptionSP, 1);
        assertEquals("Existing information not found! create new!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, view.insuranceOptionSP.getSelectedItemPosition());
        shown(true, view.newInfoLL);
        // Once the admission row exists, option 1 fills the spouse fields and converts the stored
        // birth date to display form.
        sql().execSQL("INSERT INTO admission_client_info (enrollId, memberId, spouseName, spouseNid, spouseDob) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"E1", "M1", "Karim", "1234567890", "1980-07-01"});
        select(view.insuranceOptionSP, 1);
        assertEquals("Karim", view.spouseNameET.getText().toString());
        assertEquals("01-07-1980", view.spousedobET.getText().toString());
        shown(true, view.spouseInfoLL);
        shown(false, view.newInfoLL);
        // Switching to new information clears the copied fields.
        select(view.insuranceOptionSP, 2);
        assertEquals("", view.spouseNameET.getText().toString());
        shown(false, view.spouseInfoLL);
        shown(true, view.newInfoLL);
    }

    private static List<Object> items(Spinner spinner) {
        // Collects every adapter item, including the leading "Select" entry.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i));
        }
        return items;
    }

    @Test
    public void genderFiltersTheRelations() {
        open();
        // Position 1 leaves the relations for male insurers, 2 those for female ones, and 0
        // restores the full list.
        select(view.genderSP, 1);
        assertEquals(List.of("Select", "Husband", "Father", "Son"), items(view.relationSP));
        select(view.genderSP, 2);
        assertEquals(List.of("Select", "Wife", "Mother", "Daughter"), items(view.relationSP));
        select(view.genderSP, 0);
        assertEquals(List.of("Select", "Husband", "Wife", "Father", "Mother", "Son", "Daughter"), items(view.relationSP));
    }

    @Test
    public void mainIdTypeSetsTheNumberField() {
        open();
        // Position 1 asks for a birth certificate number with numeric input.
        select(view.mainIDSP, 1);
        assertEquals("17 digits birth certificate number", view.mainidET.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, view.mainidET.getInputType());
        // The field drops the dashes and keeps the first 17 of the 19 digits typed.
        view.mainidET.setText("1234-5678-9012-3456-789");
        assertEquals("12345678901234567", view.mainidET.getText().toString());
        shown(false, view.AllotherTypeLL);
        // Position 3 switches to text input and shows the issue rows, with Bangladesh prefilled as
        // place of issue.
        select(view.mainIDSP, 3);
        assertEquals(InputType.TYPE_CLASS_TEXT, view.mainidET.getInputType());
        shown(true, view.AllotherTypeLL);
        assertEquals("Bangladesh", view.idplaceisueET.getText().toString());
        // Position 5 hides the issue rows and clears the place.
        select(view.mainIDSP, 5);
        shown(false, view.AllotherTypeLL);
        assertEquals("", view.idplaceisueET.getText().toString());
        // With no ID type chosen, the number field is disabled.
        select(view.mainIDSP, 0);
        assertFalse(view.mainidET.isEnabled());
    }

    private static void pick(EditText field, int year, int month, int day) {
        // Clicking a date field opens a DatePickerDialog; months there are zero-based, so 0 is
        // January and 5 is June.
        field.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Pressing the positive button runs the field's date listener as a user tap would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void datePickersFillTheirFields() {
        open();
        pick(view.dobET, 1990, 0, 5);
        // The birth date shows in display form followed by the computed age, and choosing it
        // starts a premium request.
        assertTrue(view.dobET.getText().toString().startsWith("05-01-1990 (Age:-"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // A 1950 birth date is over 60, so an alert rejects it.
        pick(view.dobET, 1950, 0, 5);
        assertEquals("Insurer age must be between 18 and 60 years",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pick(view.idIssueDate, 2020, 5, 30);
        assertEquals("30-06-2020", view.idIssueDate.getText().toString());
        pick(view.idexpiryDate, 2030, 5, 29);
        assertEquals("29-06-2030", view.idexpiryDate.getText().toString());
    }

    @Test
    public void nextChecksThenSavesAndLeaves() throws Exception {
        open();
        // With nothing chosen, the titled alert lists each error on its own line and the activity
        // stays open.
        view.nextBtn.performClick();
        ShadowAlertDialog required = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Require Field", required.getTitle().toString());
        assertEquals("Insurance type is required\n", required.getMessage().toString());
        assertFalse(activity.isFinishing());
        select(view.insuranceTypeSP, 1);
        view.nextBtn.performClick();
        // The individual type alone passes; the record is saved under the loanID extra and the
        // activity finishes.
        assertEquals(1, saved("L1").getCsi_insuranceId());
        assertTrue(activity.isFinishing());
        // When a newLoanId extra is present, the record is saved under that id instead.
        open(proposal(2, 1).putExtra("newLoanId", "N1"));
        select(view.insuranceTypeSP, 1);
        view.nextBtn.performClick();
        assertEquals("Individual", saved("N1").getCsi_insuranceType());
    }

    @Test
    public void backLeavesTheTab() {
        open();
        view.backBtn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedRecordComesBackIntoTheForm() throws Exception {
        // Seeds a double-insurance record with the new-information option and a passport, which
        // opening the tab must load back into the form.
        CsiEntity record = new CsiEntity("L1", "Double", "New information", null, null, null, "Female", "Wife", "Amena",
                "1990-01-05", "A12345678", "Passport", 3, 2, 2, 2, 2, "2020-06-30", "2030-06-29", "Bangladesh");
        record.setCsi_microInsurance(true);
        PoDcsDb.getInstance(app).loanDao().InsertCSIinfo(record);
        open();
        // Waits for the load to fill the name, then idles once more so the spinner selections set
        // from the record settle.
        waitFor(() -> view.nameET.getText().toString().equals("Amena"));
        idle();
        // The stored birth date returns in display form.
        assertEquals("05-01-1990", view.dobET.getText().toString());
        assertEquals("Double", view.insuranceTypeSP.getSelectedItem());
        assertEquals("New information", view.insuranceOptionSP.getSelectedItem());
        assertEquals("Female", view.genderSP.getSelectedItem());
        assertEquals("Wife", view.relationSP.getSelectedItem());
        assertEquals("Passport", view.mainIDSP.getSelectedItem());
        shown(true, view.newInfoLL, view.AllotherTypeLL);
    }

    @Test
    public void formConfigHidesRowsAndSetsLabels() throws Exception {
        MyPreferences.get(app).edit().putString(MyPreferences.LANGUAGE, "bn").apply();
        // Seeds one form_config row with status 0 for the insurer-name label and one with status 1
        // for the insurance-type label.
        sql().execSQL("INSERT INTO form_config (lebel, columnType, status) VALUES (?, 1, 0), (?, 1, 1)",
                new Object[]{"{\"en\":\"Insurer name\",\"bn\":\"বীমাকারীর নাম\"}", "{\"en\":\"Insurance type\",\"bn\":\"বীমার ধরন\"}"});
        open();
        // The status 1 label shows its "bn" text, and the status 0 label's row is hidden.
        waitFor(() -> view.insuranceTypeTV.getText().toString().equals("বীমার ধরন"));
        shown(false, view.nameLL);
    }
}
