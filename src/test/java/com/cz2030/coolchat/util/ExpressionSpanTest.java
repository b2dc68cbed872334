/*
 * Calls al's static methods on text with bracketed codes and checks the ImageSpans in the result.
 * Each span must cover exactly its code, running the span pass a second time must not add another
 * span, and both hasExpression and addExpressionSpans must report false for text without a code.
 */
package com.cz2030.coolchat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpressionSpanTest {

	@Test
	public void emojiCodesBecomeImageSpansOverExactlyTheirCode() {
		Context context = RuntimeEnvironment.getApplication();
		Spannable text = al.toSpannable(context, "hi [:D] and [(120)]!");
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		// getSpans gives no ordering, so first is the index of the span that starts earlier.
		int first = text.getSpanStart(spans[0]) < text.getSpanStart(spans[1]) ? 0 : 1;
		// In "hi [:D] and [(120)]!" the code [:D] starts at index 3 and, being four characters
		// long, ends at 7.
		assertEquals(3, text.getSpanStart(spans[first]));
		assertEquals(7, text.getSpanEnd(spans[first]));
		assertEquals("[(120)]", text.subSequence(text.getSpanStart(spans[1 - first]), text.getSpanEnd(spans[1 - first])).toString());
	}

	@Test
	public void parsingTwiceKeepsOneSpanPerCodeAndPlainTextHasNone() {
		Context context = RuntimeEnvironment.getApplication();
		Spannable text = al.toSpannable(context, "[:-*]");
		// The second pass runs over text that already has a span, and the count of one shows no
		// second span was stacked over the same code.
		al.addExpressionSpans(context, text);
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
		assertTrue(al.hasExpression("a [:-*] b"));
		assertFalse(al.hasExpression("a :-* b"));
		// addExpressionSpans returns a boolean, and false is expected when the text holds no code.
		assertFalse(al.addExpressionSpans(context, Spannable.Factory.getInstance().newSpannable("plain")));
	}
}
