package net.rennelia.brac.bmfpodcs.utils;

import android.text.InputFilter;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Date;

/**
 * Dates are stored as yyyy-MM-dd and shown as dd-MM-yyyy. An empty, missing or unreadable date
 * gives an empty text either way.
 */
public class Helpers {

    private static final DateTimeFormatter DB_FORM = DateTimeFormatter.ISO_LOCAL_DATE;
    private static final DateTimeFormatter SHOW_FORM = DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);

    public static String FormateDate(String dbDate) {
        LocalDate date = parse(dbDate, DB_FORM);
        return date == null ? "" : date.format(SHOW_FORM);
    }

    public static String FormateDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(SHOW_FORM);
    }

    public static String ConvertShowDateToDBFormate(String showDate) {
        LocalDate date = parse(showDate, SHOW_FORM);
        return date == null ? "" : date.format(DB_FORM);
    }

    private static LocalDate parse(String date, DateTimeFormatter form) {
        try {
            return date == null ? null : LocalDate.parse(date.trim(), form);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Full years from a yyyy-MM-dd date to today; 0 for a date that doesn't parse or lies ahead. */
    public static int getAgeCalculate(String dbDate) {
        LocalDate birth = parse(dbDate, DB_FORM);
        return birth == null ? 0 : Math.max(Period.between(birth, LocalDate.now()).getYears(), 0);
    }

    /** Keeps only the letters and digits of what is typed into an ID number. */
    public static InputFilter inputValid() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isLetterOrDigit(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept;
        };
    }
}
