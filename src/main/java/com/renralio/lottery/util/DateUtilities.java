/*
 * Helpers for parsing and formatting dates and for reading text out of XML DOM elements. Parsing
 * uses patterns supplied by the caller. A failed parse gives null from calendarFromString and the
 * unchanged input from convertToNewDate, rather than an exception.
 */
package com.renralio.lottery.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DateUtilities {
	
	/**
	 * Parses rawDateTime with the given pattern in the default locale; any failure, including null
	 * input or an invalid pattern, is caught and returns null.
	 */
	public static Calendar calendarFromString(String rawDateTime, String template) {

		Calendar returnDate = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(template, Locale.getDefault());
			Date date = sdf.parse(rawDateTime);
			returnDate = Calendar.getInstance();
			returnDate.setTime(date);
		} catch (Exception e) {
			returnDate = null;
		}
		
		return returnDate;
	}

	public static String getValue(Element item, String tagName) {
		// Uses only the first descendant with this tag name; when there is none, item(0) gives
		// null and the result is an empty string.
		return DateUtilities.getElementValue(item.getElementsByTagName(tagName).item(0));
	}

	/**
	 * Returns the value of the first direct text child, skipping any non-text children before it;
	 * a null node, or a node with no text child, gives an empty string, and text inside nested
	 * elements is never read.
	 */
	public static final String getElementValue(Node elem) {
		Node kid;
		if (elem != null) {
			if (elem.hasChildNodes()) {
				for (kid = elem.getFirstChild(); kid != null; kid = kid
						.getNextSibling()) {
					if (kid.getNodeType() == Node.TEXT_NODE) {
						return kid.getNodeValue();
					}
				}
			}
		}
		return "";
	}

	public static String longDateFromCalendar(Calendar calendar) {
		if (calendar != null) {
			// Weekday and month names come from the default locale, and the day of month and year
			// print as plain numbers, with a comma before the year.
			String longDate = String.format("%s %s %s, %s", 
					calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()), 
					calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()),
					calendar.get(Calendar.DATE), calendar.get(Calendar.YEAR));
			return longDate;
		} else {
			return null;
		}
	}

    public static String convertToNewDate(String oldDate, String oldFormat, String newFormat) {
        // Uses the default locale implicitly. Input that does not match oldFormat is returned
        // unchanged after printing the stack trace, while an invalid pattern string is not caught.
        SimpleDateFormat spf= new SimpleDateFormat(oldFormat);
        Date newDate= null;
        try {
            newDate = spf.parse(oldDate);
            spf= new SimpleDateFormat(newFormat);
            oldDate = spf.format(newDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return oldDate;
    }

}
