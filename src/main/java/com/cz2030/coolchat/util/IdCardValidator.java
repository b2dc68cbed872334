/*
 * Trims and upper-cases the input, so a final lowercase x passes. The birth date is taken from
 * offset 6, with 19 prefixed for 15-digit numbers, and isDate parses it non-leniently, so dates
 * such as 19990230 fail. Eighteen-character numbers must also match the weighted check character.
 */
package com.cz2030.coolchat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 居民身份证号码校验：15 位（全数字）或 18 位（末位可为 X，含校验码），出生日期须有效
 */
public class IdCardValidator {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	public boolean isValid(String idCard) {
		if (idCard == null) {
			return false;
		}
		String id = idCard.trim().toUpperCase();
		if (id.matches("\\d{15}")) {
			return isDate("19" + id.substring(6, 12));
		}
		if (!id.matches("\\d{17}[\\dX]") || !isDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// E.g. a weighted sum of 35 gives 35 % 11 = 2, so only X passes.
		return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
	}

	private boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			format.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
