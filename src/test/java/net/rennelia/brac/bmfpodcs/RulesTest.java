/*
 * Checks, under Robolectric, the static helpers and data rules the CSI tab depends on. These are
 * date conversion and age counting, language-aware label parsing, CsiEntity validation, and the
 * sync and admission DAO queries. Robolectric supplies an Android context, preferences and the
 * Room database without a device. Each test stands alone, using app as its Context.
 */
package net.rennelia.brac.bmfpodcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.time.LocalDate;
import java.util.List;

import net.rennelia.brac.bmfpodcs.database.PoDcsDb;
import net.rennelia.brac.bmfpodcs.database.dao.AdmissionDao;
import net.rennelia.brac.bmfpodcs.database.dao.SyncDao;
import net.rennelia.brac.bmfpodcs.database.entites.CsiEntity;
import net.rennelia.brac.bmfpodcs.utils.Helpers;
import net.rennelia.brac.bmfpodcs.utils.LabelParing;
import net.rennelia.brac.bmfpodcs.utils.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the CSI tab's jobs rest on: date forms and ages, labels, validation and the DAO queries. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Context for preferences, label parsing and PoDcsDb.getInstance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void datesConvertBothWaysAndAgesCountFullYears() {
        // Display form is day-month-year and storage form is ISO year-month-day, and the two
        // conversions invert each other for a real date.
        assertEquals("05-01-1990", Helpers.FormateDate("1990-01-05"));
        assertEquals("1990-01-05", Helpers.ConvertShowDateToDBFormate("05-01-1990"));
        // Empty and null input give an empty string instead of throwing.
        assertEquals("", Helpers.FormateDate(""));
        assertEquals("", Helpers.ConvertShowDateToDBFormate(null));
        // 31 February does not exist, so the conversion gives an empty string rather than rolling
        // over into March.
        assertEquals("", Helpers.ConvertShowDateToDBFormate("31-02-1990"));
        LocalDate today = LocalDate.now();
        // Ages are computed from today so the assertions never drift. Exactly 30 years back gives
        // 30, one day later gives 29 because that birthday is still ahead, and a future date gives
        // 0.
        assertEquals(30, Helpers.getAgeCalculate(today.minusYears(30).toString()));
        assertEquals(29, Helpers.getAgeCalculate(today.minusYears(30).plusDays(1).toString()));
        assertEquals(0, Helpers.getAgeCalculate(today.plusDays(1).toString()));
        // getAgeCalculate reads only the storage form, so a display-form date gives 0.
        assertEquals(0, Helpers.getAgeCalculate("05-01-1990"));
    }

    @Test
    public void labelsParseInBothLanguages() {
        // A label is a JSON object holding an "en" and a "bn" text.
        String label = "{\"en\":\"Insurer name\",\"bn\":\"বীমাকারীর নাম\"}";
        assertEquals("Insurer name", LabelParing.getLevelDataParsing(label));
        // With no language stored in preferences, setLabelLanguage returns the English text.
        assertEquals("Insurer name", LabelParing.setLabelLanguage(app, label));
        // apply() updates the in-memory preferences at once, so the next call already sees "bn".
        MyPreferences.get(app).edit().putString(MyPreferences.LANGUAGE, "bn").apply();
        assertEquals("বীমাকারীর নাম", LabelParing.setLabelLanguage(app, label));
    }

    /**
     * Builds a record to validate. With filled true, every insurer field is set, with dates in
     * storage form. With filled false, those fields are empty or null, so only the type id, option
     * id and micro-insurance flag vary.
     */
    private static List<String> errors(int insuranceId, int optionId, boolean filled, boolean microInsurance) {
        CsiEntity record = filled
                ? new CsiEntity("L1", "Double", "", "Karim", "1234567890", "1980-07-01", "Female", "Wife", "Amena",
                        "1990-01-05", "A12345678", "Passport", 3, insuranceId, optionId, 2, 2, "", "", "")
                : new CsiEntity("L1", null, null, "", "", "", null, null, "", null, "", null, 0, insuranceId, optionId, 0, 0, "", "", "");
        // Validation depends on this flag, which the constructor does not take.
        record.setCsi_microInsurance(microInsurance);
        return record.checkValidation();
    }

    @Test
    public void validationFollowsTypeAndOption() {
        // Without micro-insurance nothing is checked, even with type 0.
        assertTrue(errors(0, 0, false, false).isEmpty());
        assertEquals(List.of("Insurance type is required"), errors(0, 0, false, true));
        // Type 1 needs no option or insurer details.
        assertTrue(errors(1, 0, false, true).isEmpty());
        // For type 2, a missing option is the only error reported while the option is 0.
        assertEquals(List.of("Insurer option is required"), errors(2, 0, false, true));
        // Empty insurer fields give three errors with option 1 and six with option 2, so option 2
        // checks more fields.
        assertEquals(3, errors(2, 1, false, true).size());
        assertEquals(6, errors(2, 2, false, true).size());
        assertTrue(errors(2, 1, true, true).isEmpty());
        assertTrue(errors(2, 2, true, true).isEmpty());
    }

    @Test
    public void daoQueriesReadTheShippedDropdownsAndAdmissions() {
        // The dropdown rows below are read without being inserted here, so they are present in the
        // database as getInstance opens it.
        PoDcsDb db = PoDcsDb.getInstance(app);
        SyncDao sync = db.syncDao();
        assertArrayEquals(new String[]{"Male", "Female"}, sync.getDropdownData("GenderId"));
        assertEquals(3, sync.getDropdownID("Passport", "cardTypeId"));
        // Lookup is scoped to a group: a label from another group gives 0.
        assertEquals(0, sync.getDropdownID("Passport", "GenderId"));
        assertEquals("Wife", sync.getDropdownLabel(2, "NoRelationshipId"));
        // Raw SQL with bind arguments fills only three columns of the admission row.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO admission_client_info (enrollId, memberId, dateOfBirth)"
                + " VALUES (?, ?, ?)", new Object[]{"E1", "M1", "1985-03-10"});
        AdmissionDao admission = db.admissionDao();
        assertEquals("1985-03-10", admission.getAdmissionClientInformation("E1", "M1").getDateOfBirth());
        // Both enrollId and memberId must match, so another memberId finds nothing and gives null.
        assertNull(admission.getAdmissionClientInformation("E1", "M2"));
        // This query finds the same row by memberId alone.
        assertNotNull(admission.getAdmissionClientInfoData("M1"));
    }
}
