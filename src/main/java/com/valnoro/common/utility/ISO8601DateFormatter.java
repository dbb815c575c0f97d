package com.valnoro.common.utility;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Conversions between ISO-8601 strings and Date/Calendar. Written form:
 * yyyy-MM-dd'T'HH:mm:ss.SSSXXX, for example 2024-05-01T16:30:00.000+08:00. Parsing accepts any
 * number of fraction digits (or none), and a value without offset is read in the device zone.
 * Null, empty or unparsable input gives null, and so does a null Date or Calendar.
 */
public class ISO8601DateFormatter {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    public static String fromDate(Date date) {
        if (date == null) return null;
        return ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).format(FORMAT);
    }

    public static String fromCalendar(Calendar calendar) {
        if (calendar == null) return null;
        return ZonedDateTime.ofInstant(calendar.toInstant(), calendar.getTimeZone().toZoneId()).format(FORMAT);
    }

    public static Date parseToDate(String iso) {
        ZonedDateTime dateTime = parse(iso);
        return dateTime == null ? null : Date.from(dateTime.toInstant());
    }

    /**
     * The calendar keeps the offset written in the string.
     */
    public static Calendar parseToCalendar(String iso) {
        ZonedDateTime dateTime = parse(iso);
        return dateTime == null ? null : GregorianCalendar.from(dateTime);
    }

    private static ZonedDateTime parse(String iso) {
        if (iso == null || iso.trim().isEmpty()) return null;
        String value = iso.trim();
        try {
            return OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toZonedDateTime();
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME).atZone(ZoneId.systemDefault());
            } catch (DateTimeParseException ex) {
                Log.e("ash_date", ex.getMessage() + " At parse(...) of ISO8601DateFormatter");
                return null;
            }
        }
    }
}
