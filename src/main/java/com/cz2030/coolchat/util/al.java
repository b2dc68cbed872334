/*
 * A static initializer compiles each of the 120 codes into a literal-match Pattern and maps it to
 * its drawable, once, when the class loads. toSpannable copies the text into a new Spannable and
 * hands it to addExpressionSpans, which runs every pattern over it and sets an ImageSpan on each
 * occurrence not blocked by a wider image span. hasExpression runs the same patterns over a plain
 * String and stops at the first hit. After loading, the map is only read, so the one mutable thing
 * each call touches is the Spannable passed in.
 */
package com.cz2030.coolchat.util;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.cz2030.coolchat.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoticon codes such as "[:D]" into ImageSpans that show the drawable mapped to each code.
 */
public class al {
	/**
	 * The emoticon codes. The dynamic screens read them by reflection, by field name ("ee_1"),
	 * so the names must stay.
	 */
	public static final String ee_1 = "[):]";
	/**
	 * Matching is case-sensitive, so "[:P]" is not ee_5 "[:p]", and "[(s)]" matches neither ee_8
	 * "[:s]" nor ee_26 "[(S)]".
	 */
	public static final String ee_2 = "[:D]";
	public static final String ee_3 = "[;)]";
	public static final String ee_4 = "[:-o]";
	public static final String ee_5 = "[:p]";
	public static final String ee_6 = "[(H)]";
	public static final String ee_7 = "[:@]";
	public static final String ee_8 = "[:s]";
	public static final String ee_9 = "[:$]";
	public static final String ee_10 = "[:(]";
	public static final String ee_11 = "[:'(]";
	public static final String ee_12 = "[:|]";
	public static final String ee_13 = "[(a)]";
	public static final String ee_14 = "[8o|]";
	public static final String ee_15 = "[8-|]";
	public static final String ee_16 = "[+o(]";
	public static final String ee_17 = "[<o)]";
	public static final String ee_18 = "[|-)]";
	public static final String ee_19 = "[*-)]";
	public static final String ee_20 = "[:-#]";
	public static final String ee_21 = "[:-*]";
	public static final String ee_22 = "[^o)]";
	public static final String ee_23 = "[8-)]";
	public static final String ee_24 = "[(|)]";
	public static final String ee_25 = "[(u)]";
	public static final String ee_26 = "[(S)]";
	public static final String ee_27 = "[(*)]";
	public static final String ee_28 = "[(#)]";
	public static final String ee_29 = "[(R)]";
	public static final String ee_30 = "[({)]";
	public static final String ee_31 = "[(})]";
	public static final String ee_32 = "[(k)]";
	public static final String ee_33 = "[(F)]";
	public static final String ee_34 = "[(W)]";
	public static final String ee_35 = "[(D)]";
	public static final String ee_36 = "[(QQ)]";
	public static final String ee_37 = "[(AA)]";
	public static final String ee_38 = "[(ZZ)]";
	public static final String ee_39 = "[(EE)]";
	public static final String ee_40 = "[(WW)]";
	public static final String ee_41 = "[(SS)]";
	public static final String ee_42 = "[(XX)]";
	public static final String ee_43 = "[(DD)]";
	public static final String ee_44 = "[(CC)]";
	public static final String ee_45 = "[(RR)]";
	public static final String ee_46 = "[(FF)]";
	/**
	 * From here on, each code is its field number inside "[(" and ")]", so ee_n is "[(n)]" up to
	 * ee_120. Any new code should have brackets only at its two ends, as the note at the map setup
	 * explains.
	 */
	public static final String ee_47 = "[(47)]";
	public static final String ee_48 = "[(48)]";
	public static final String ee_49 = "[(49)]";
	public static final String ee_50 = "[(50)]";
	public static final String ee_51 = "[(51)]";
	public static final String ee_52 = "[(52)]";
	public static final String ee_53 = "[(53)]";
	public static final String ee_54 = "[(54)]";
	public static final String ee_55 = "[(55)]";
	public static final String ee_56 = "[(56)]";
	public static final String ee_57 = "[(57)]";
	public static final String ee_58 = "[(58)]";
	public static final String ee_59 = "[(59)]";
	public static final String ee_60 = "[(60)]";
	public static final String ee_61 = "[(61)]";
	public static final String ee_62 = "[(62)]";
	public static final String ee_63 = "[(63)]";
	public static final String ee_64 = "[(64)]";
	public static final String ee_65 = "[(65)]";
	public static final String ee_66 = "[(66)]";
	public static final String ee_67 = "[(67)]";
	public static final String ee_68 = "[(68)]";
	public static final String ee_69 = "[(69)]";
	public static final String ee_70 = "[(70)]";
	public static final String ee_71 = "[(71)]";
	public static final String ee_72 = "[(72)]";
	public static final String ee_73 = "[(73)]";
	public static final String ee_74 = "[(74)]";
	public static final String ee_75 = "[(75)]";
	public static final String ee_76 = "[(76)]";
	public static final String ee_77 = "[(77)]";
	public static final String ee_78 = "[(78)]";
	public static final String ee_79 = "[(79)]";
	public static final String ee_80 = "[(80)]";
	public static final String ee_81 = "[(81)]";
	public static final String ee_82 = "[(82)]";
	public static final String ee_83 = "[(83)]";
	public static final String ee_84 = "[(84)]";
	public static final String ee_85 = "[(85)]";
	public static final String ee_86 = "[(86)]";
	public static final String ee_87 = "[(87)]";
	public static final String ee_88 = "[(88)]";
	public static final String ee_89 = "[(89)]";
	public static final String ee_90 = "[(90)]";
	public static final String ee_91 = "[(91)]";
	public static final String ee_92 = "[(92)]";
	public static final String ee_93 = "[(93)]";
	public static final String ee_94 = "[(94)]";
	public static final String ee_95 = "[(95)]";
	public static final String ee_96 = "[(96)]";
	public static final String ee_97 = "[(97)]";
	public static final String ee_98 = "[(98)]";
	public static final String ee_99 = "[(99)]";
	public static final String ee_100 = "[(100)]";
	public static final String ee_101 = "[(101)]";
	public static final String ee_102 = "[(102)]";
	public static final String ee_103 = "[(103)]";
	public static final String ee_104 = "[(104)]";
	public static final String ee_105 = "[(105)]";
	public static final String ee_106 = "[(106)]";
	public static final String ee_107 = "[(107)]";
	public static final String ee_108 = "[(108)]";
	public static final String ee_109 = "[(109)]";
	public static final String ee_110 = "[(110)]";
	public static final String ee_111 = "[(111)]";
	public static final String ee_112 = "[(112)]";
	public static final String ee_113 = "[(113)]";
	public static final String ee_114 = "[(114)]";
	public static final String ee_115 = "[(115)]";
	public static final String ee_116 = "[(116)]";
	public static final String ee_117 = "[(117)]";
	public static final String ee_118 = "[(118)]";
	public static final String ee_119 = "[(119)]";
	public static final String ee_120 = "[(120)]";

	/**
	 * The platform's shared factory; newSpannable returns a new SpannableString holding the text.
	 */
	private static final Spannable.Factory spannableFactory = Spannable.Factory
			.getInstance();

	/**
	 * Keys are compiled Patterns, and Pattern keeps identity equality, so adding the same code
	 * twice keeps two entries. HashMap iteration gives no fixed order, so codes are tried in an
	 * unspecified order.
	 */
	private static final Map<Pattern, Integer> expressionMap = new HashMap<Pattern, Integer>();

	static {
		// Each code is matched literally, brackets included, and maps to exactly one drawable.
		putPattern(expressionMap, ee_1, R.drawable.ee_1);
		// Neither the order of these calls nor the order of map iteration changes the output. No
		// code has a bracket except its first and last character, so a match runs from a "[" to
		// the next "]", and matches of two different codes can never overlap. Each occurrence is
		// therefore claimed by one code only.
		putPattern(expressionMap, ee_2, R.drawable.ee_2);
		putPattern(expressionMap, ee_3, R.drawable.ee_3);
		putPattern(expressionMap, ee_4, R.drawable.ee_4);
		putPattern(expressionMap, ee_5, R.drawable.ee_5);
		putPattern(expressionMap, ee_6, R.drawable.ee_6);
		putPattern(expressionMap, ee_7, R.drawable.ee_7);
		putPattern(expressionMap, ee_8, R.drawable.ee_8);
		putPattern(expressionMap, ee_9, R.drawable.ee_9);
		putPattern(expressionMap, ee_10, R.drawable.ee_10);
		putPattern(expressionMap, ee_11, R.drawable.ee_11);
		putPattern(expressionMap, ee_12, R.drawable.ee_12);
		putPattern(expressionMap, ee_13, R.drawable.ee_13);
		
		putPattern(expressionMap, ee_14, R.drawable.ee_14);
		putPattern(expressionMap, ee_15, R.drawable.ee_15);
		putPattern(expressionMap, ee_16, R.drawable.ee_16);
		putPattern(expressionMap, ee_17, R.drawable.ee_17);
		putPattern(expressionMap, ee_18, R.drawable.ee_18);
		putPattern(expressionMap, ee_19, R.drawable.ee_19);
		putPattern(expressionMap, ee_20, R.drawable.ee_20);
		putPattern(expressionMap, ee_21, R.drawable.ee_21);
		putPattern(expressionMap, ee_22, R.drawable.ee_22);
		
		putPattern(expressionMap, ee_23, R.drawable.ee_23);
		putPattern(expressionMap, ee_24, R.drawable.ee_24);
		putPattern(expressionMap, ee_25, R.drawable.ee_25);
		putPattern(expressionMap, ee_26, R.drawable.ee_26);
		putPattern(expressionMap, ee_27, R.drawable.ee_27);
		putPattern(expressionMap, ee_28, R.drawable.ee_28);
		putPattern(expressionMap, ee_29, R.drawable.ee_29);
		putPattern(expressionMap, ee_30, R.drawable.ee_30);
		putPattern(expressionMap, ee_31, R.drawable.ee_31);
		putPattern(expressionMap, ee_32, R.drawable.ee_32);
		
		putPattern(expressionMap, ee_33, R.drawable.ee_33);
		putPattern(expressionMap, ee_34, R.drawable.ee_34);
		putPattern(expressionMap, ee_35, R.drawable.ee_35);
		putPattern(expressionMap, ee_36, R.drawable.ee_36);
		putPattern(expressionMap, ee_37, R.drawable.ee_37);
		putPattern(expressionMap, ee_38, R.drawable.ee_38);
		putPattern(expressionMap, ee_39, R.drawable.ee_39);
		putPattern(expressionMap, ee_40, R.drawable.ee_40);
		putPattern(expressionMap, ee_41, R.drawable.ee_41);
		
		putPattern(expressionMap, ee_42, R.drawable.ee_42);
		putPattern(expressionMap, ee_43, R.drawable.ee_43);
		putPattern(expressionMap, ee_44, R.drawable.ee_44);
		putPattern(expressionMap, ee_45, R.drawable.ee_45);
		putPattern(expressionMap, ee_46, R.drawable.ee_46);
		putPattern(expressionMap, ee_47, R.drawable.ee_47);
		putPattern(expressionMap, ee_48, R.drawable.ee_48);
		putPattern(expressionMap, ee_49, R.drawable.ee_49);
		
		putPattern(expressionMap, ee_50, R.drawable.ee_50);
		putPattern(expressionMap, ee_51, R.drawable.ee_51);
		putPattern(expressionMap, ee_52, R.drawable.ee_52);
		putPattern(expressionMap, ee_53, R.drawable.ee_53);
		putPattern(expressionMap, ee_54, R.drawable.ee_54);
		putPattern(expressionMap, ee_55, R.drawable.ee_55);
		putPattern(expressionMap, ee_56, R.drawable.ee_56);
		putPattern(expressionMap, ee_57, R.drawable.ee_57);
		
		putPattern(expressionMap, ee_58, R.drawable.ee_58);
		putPattern(expressionMap, ee_59, R.drawable.ee_59);
		putPattern(expressionMap, ee_60, R.drawable.ee_60);
		putPattern(expressionMap, ee_61, R.drawable.ee_61);
		putPattern(expressionMap, ee_62, R.drawable.ee_62);
		putPattern(expressionMap, ee_63, R.drawable.ee_63);
		putPattern(expressionMap, ee_64, R.drawable.ee_64);
		putPattern(expressionMap, ee_65, R.drawable.ee_65);
		
		putPattern(expressionMap, ee_66, R.drawable.ee_66);
		putPattern(expressionMap, ee_67, R.drawable.ee_67);
		putPattern(expressionMap, ee_68, R.drawable.ee_68);
		putPattern(expressionMap, ee_69, R.drawable.ee_69);
		putPattern(expressionMap, ee_70, R.drawable.ee_70);
		putPattern(expressionMap, ee_71, R.drawable.ee_71);
		putPattern(expressionMap, ee_72, R.drawable.ee_72);
		putPattern(expressionMap, ee_73, R.drawable.ee_73);
		
		putPattern(expressionMap, ee_74, R.drawable.ee_74);
		putPattern(expressionMap, ee_75, R.drawable.ee_75);
		putPattern(expressionMap, ee_76, R.drawable.ee_76);
		putPattern(expressionMap, ee_77, R.drawable.ee_77);
		putPattern(expressionMap, ee_78, R.drawable.ee_78);
		putPattern(expressionMap, ee_79, R.drawable.ee_79);
		putPattern(expressionMap, ee_80, R.drawable.ee_80);
		putPattern(expressionMap, ee_81, R.drawable.ee_81);
		
		putPattern(expressionMap, ee_82, R.drawable.ee_82);
		putPattern(expressionMap, ee_83, R.drawable.ee_83);
		putPattern(expressionMap, ee_84, R.drawable.ee_84);
		putPattern(expressionMap, ee_85, R.drawable.ee_85);
		putPattern(expressionMap, ee_86, R.drawable.ee_86);
		putPattern(expressionMap, ee_87, R.drawable.ee_87);
		putPattern(expressionMap, ee_88, R.drawable.ee_88);
		putPattern(expressionMap, ee_89, R.drawable.ee_89);
		
		putPattern(expressionMap, ee_90, R.drawable.ee_90);
		putPattern(expressionMap, ee_91, R.drawable.ee_91);
		putPattern(expressionMap, ee_92, R.drawable.ee_92);
		putPattern(expressionMap, ee_93, R.drawable.ee_93);
		putPattern(expressionMap, ee_94, R.drawable.ee_94);
		putPattern(expressionMap, ee_95, R.drawable.ee_95);
		putPattern(expressionMap, ee_96, R.drawable.ee_96);
		putPattern(expressionMap, ee_97, R.drawable.ee_97);
		
		putPattern(expressionMap, ee_98, R.drawable.ee_98);
		putPattern(expressionMap, ee_99, R.drawable.ee_99);
		putPattern(expressionMap, ee_100, R.drawable.ee_100);
		putPattern(expressionMap, ee_101, R.drawable.ee_101);
		putPattern(expressionMap, ee_102, R.drawable.ee_102);
		putPattern(expressionMap, ee_103, R.drawable.ee_103);
		putPattern(expressionMap, ee_104, R.drawable.ee_104);
		putPattern(expressionMap, ee_105, R.drawable.ee_105);
		
		putPattern(expressionMap, ee_106, R.drawable.ee_106);
		putPattern(expressionMap, ee_107, R.drawable.ee_107);
		putPattern(expressionMap, ee_108, R.drawable.ee_108);
		putPattern(expressionMap, ee_109, R.drawable.ee_109);
		putPattern(expressionMap, ee_110, R.drawable.ee_110);
		putPattern(expressionMap, ee_111, R.drawable.ee_111);
		putPattern(expressionMap, ee_112, R.drawable.ee_112);
		putPattern(expressionMap, ee_113, R.drawable.ee_113);
		
		putPattern(expressionMap, ee_114, R.drawable.ee_114);
		putPattern(expressionMap, ee_115, R.drawable.ee_115);
		putPattern(expressionMap, ee_116, R.drawable.ee_116);
		putPattern(expressionMap, ee_117, R.drawable.ee_117);
		putPattern(expressionMap, ee_118, R.drawable.ee_118);
		putPattern(expressionMap, ee_119, R.drawable.ee_119);
		// A constant with no putPattern call here is never matched, so a new code needs its field,
		// its drawable and a line here.
		putPattern(expressionMap, ee_120, R.drawable.ee_120);
	}

	/**
	 * Wraps src in a new Spannable, so spans already attached to src are copied into it by the
	 * factory. Returns that copy with emoticon spans added.
	 */
	public static Spannable toSpannable(Context context, CharSequence src) {
		// Because a copy is made, src itself gains no emoticon spans, and callers must display the
		// returned Spannable.
		Spannable spannable = spannableFactory.newSpannable(src);

		// Its boolean result is dropped, so the copy is returned whether or not any code was
		// found.
		addExpressionSpans(context, spannable);
		return spannable;
	}

	/**
	 * Compiling at class load lets addExpressionSpans and hasExpression reuse each Pattern instead
	 * of compiling it per call.
	 */
	private static void putPattern(Map<Pattern, Integer> map, String smile,
			int resource) {
		// Quoting is required because the codes contain regex metacharacters. Unquoted, "[:-*]"
		// would be read as a character class and match a single character.
		map.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	/**
	 * Returns true only if at least one span was set. For each match, ImageSpans lying wholly
	 * inside the match are replaced. If any ImageSpan reaches outside the match, the match is
	 * skipped, so an image spanning a wider range is left intact.
	 */
	public static boolean addExpressionSpans(Context context, Spannable spannable) {
		// This is only ever set to true, so false means the text held no code or every match was
		// blocked by a wider image span.
		boolean hasSets = false;
		// Every one of the 120 patterns scans the whole text, so a call makes 120 passes over it.
		for (Map.Entry<Pattern, Integer> entry : expressionMap.entrySet()) {
			// The Spannable is matched directly as a CharSequence. Setting and removing spans
			// leaves its characters unchanged, so positions found by this matcher stay valid while
			// spans are edited inside the loop.
			Matcher matcher = entry.getKey().matcher(spannable);
			// find resumes after the previous match, so each occurrence is visited once; e.g.
			// "[:D][:D]" yields matches at 0..4 and 4..8.
			while (matcher.find()) {
				// Starts true, so a match with no image spans in its range gets one.
				boolean set = true;
				// Only ImageSpans are looked up, so other spans on the match, such as styling,
				// stay in place.
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class)) {
					// A span inside the match bounds would otherwise be stacked under the new one.
					if (spannable.getSpanStart(span) >= matcher.start()
							&& spannable.getSpanEnd(span) <= matcher.end()) {
						// Example: calling again on "a[:D]" finds the earlier ImageSpan at 1..5
						// inside match 1..5 and replaces it. An ImageSpan at 0..5 set elsewhere
						// reaches outside the match, so that match gets no new span.
						spannable.removeSpan(span);
					} else {
						// One span reaching outside is enough to skip the match, and spans already
						// removed for this match stay removed.
						set = false;
						break;
					}
				}
				if (set) {
					hasSets = true;
					// Exclusive on both ends, so text typed right before or after the code is not
					// absorbed into the image.
					spannable
							.setSpan(
									new ImageSpan(context, entry.getValue()),
									matcher.start(), matcher.end(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		// True if a match in any pattern's pass got a span, not only in the last pattern's pass.
		return hasSets;
	}

	/**
	 * True as soon as any code occurs anywhere in txt, e.g. "hi [:D]"; an empty string gives
	 * false.
	 */
	public static boolean hasExpression(String txt) {
		// txt must not be null, since Pattern.matcher reads its length. A String carries no spans,
		// so a code counts here even where addExpressionSpans would skip it on styled text.
		for (Map.Entry<Pattern, Integer> entry : expressionMap
				.entrySet()) {
			Matcher matcher = entry.getKey().matcher(txt);
			if (matcher.find()) {
				return true;
			}
		}
		// Reached only after all 120 patterns miss, so a text with no code costs one full scan per
		// pattern.
		return false;
	}
}
