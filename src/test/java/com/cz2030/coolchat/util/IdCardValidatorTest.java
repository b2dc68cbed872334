package com.cz2030.coolchat.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardValidatorTest {
	private final IdCardValidator validator = new IdCardValidator();

	@Test
	public void eighteenDigitNumbersNeedTheirCheckCodeAndARealBirthDate() {
		assertTrue(validator.isValid("11010519491231002X"));
		assertTrue(validator.isValid(" 11010519491231002x "));
		assertFalse(validator.isValid("110105194912310021"));
		assertFalse(validator.isValid("110105194902300020"));
		assertFalse(validator.isValid("11010519491231002"));
		assertFalse(validator.isValid(null));
	}

	@Test
	public void fifteenDigitNumbersNeedARealBirthDate() {
		assertTrue(validator.isValid("110105491231002"));
		assertFalse(validator.isValid("110105491331002"));
	}
}
