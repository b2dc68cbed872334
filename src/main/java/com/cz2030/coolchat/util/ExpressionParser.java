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
public class ExpressionParser {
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
		putPattern(expressionMap, "[):]", R.drawable.ee_1);
		putPattern(expressionMap, "[:D]", R.drawable.ee_2);
		putPattern(expressionMap, "[;)]", R.drawable.ee_3);
		putPattern(expressionMap, "[:-o]", R.drawable.ee_4);
		putPattern(expressionMap, "[:p]", R.drawable.ee_5);
		putPattern(expressionMap, "[(H)]", R.drawable.ee_6);
		putPattern(expressionMap, "[:@]", R.drawable.ee_7);
		putPattern(expressionMap, "[:s]", R.drawable.ee_8);
		putPattern(expressionMap, "[:$]", R.drawable.ee_9);
		putPattern(expressionMap, "[:(]", R.drawable.ee_10);
		putPattern(expressionMap, "[:'(]", R.drawable.ee_11);
		putPattern(expressionMap, "[:|]", R.drawable.ee_12);
		putPattern(expressionMap, "[(a)]", R.drawable.ee_13);
		
		putPattern(expressionMap, "[8o|]", R.drawable.ee_14);
		putPattern(expressionMap, "[8-|]", R.drawable.ee_15);
		putPattern(expressionMap, "[+o(]", R.drawable.ee_16);
		putPattern(expressionMap, "[<o)]", R.drawable.ee_17);
		putPattern(expressionMap, "[|-)]", R.drawable.ee_18);
		putPattern(expressionMap, "[*-)]", R.drawable.ee_19);
		putPattern(expressionMap, "[:-#]", R.drawable.ee_20);
		putPattern(expressionMap, "[:-*]", R.drawable.ee_21);
		putPattern(expressionMap, "[^o)]", R.drawable.ee_22);
		
		putPattern(expressionMap, "[8-)]", R.drawable.ee_23);
		putPattern(expressionMap, "[(|)]", R.drawable.ee_24);
		putPattern(expressionMap, "[(u)]", R.drawable.ee_25);
		putPattern(expressionMap, "[(S)]", R.drawable.ee_26);
		putPattern(expressionMap, "[(*)]", R.drawable.ee_27);
		putPattern(expressionMap, "[(#)]", R.drawable.ee_28);
		putPattern(expressionMap, "[(R)]", R.drawable.ee_29);
		putPattern(expressionMap, "[({)]", R.drawable.ee_30);
		putPattern(expressionMap, "[(})]", R.drawable.ee_31);
		putPattern(expressionMap, "[(k)]", R.drawable.ee_32);
		
		putPattern(expressionMap, "[(F)]", R.drawable.ee_33);
		putPattern(expressionMap, "[(W)]", R.drawable.ee_34);
		putPattern(expressionMap, "[(D)]", R.drawable.ee_35);
		putPattern(expressionMap, "[(QQ)]", R.drawable.ee_36);
		putPattern(expressionMap, "[(AA)]", R.drawable.ee_37);
		putPattern(expressionMap, "[(ZZ)]", R.drawable.ee_38);
		putPattern(expressionMap, "[(EE)]", R.drawable.ee_39);
		putPattern(expressionMap, "[(WW)]", R.drawable.ee_40);
		putPattern(expressionMap, "[(SS)]", R.drawable.ee_41);
		
		putPattern(expressionMap, "[(XX)]", R.drawable.ee_42);
		putPattern(expressionMap, "[(DD)]", R.drawable.ee_43);
		putPattern(expressionMap, "[(CC)]", R.drawable.ee_44);
		putPattern(expressionMap, "[(RR)]", R.drawable.ee_45);
		putPattern(expressionMap, "[(FF)]", R.drawable.ee_46);
		putPattern(expressionMap, "[(47)]", R.drawable.ee_47);
		putPattern(expressionMap, "[(48)]", R.drawable.ee_48);
		putPattern(expressionMap, "[(49)]", R.drawable.ee_49);
		
		putPattern(expressionMap, "[(50)]", R.drawable.ee_50);
		putPattern(expressionMap, "[(51)]", R.drawable.ee_51);
		putPattern(expressionMap, "[(52)]", R.drawable.ee_52);
		putPattern(expressionMap, "[(53)]", R.drawable.ee_53);
		putPattern(expressionMap, "[(54)]", R.drawable.ee_54);
		putPattern(expressionMap, "[(55)]", R.drawable.ee_55);
		putPattern(expressionMap, "[(56)]", R.drawable.ee_56);
		putPattern(expressionMap, "[(57)]", R.drawable.ee_57);
		
		putPattern(expressionMap, "[(58)]", R.drawable.ee_58);
		putPattern(expressionMap, "[(59)]", R.drawable.ee_59);
		putPattern(expressionMap, "[(60)]", R.drawable.ee_60);
		putPattern(expressionMap, "[(61)]", R.drawable.ee_61);
		putPattern(expressionMap, "[(62)]", R.drawable.ee_62);
		putPattern(expressionMap, "[(63)]", R.drawable.ee_63);
		putPattern(expressionMap, "[(64)]", R.drawable.ee_64);
		putPattern(expressionMap, "[(65)]", R.drawable.ee_65);
		
		putPattern(expressionMap, "[(66)]", R.drawable.ee_66);
		putPattern(expressionMap, "[(67)]", R.drawable.ee_67);
		putPattern(expressionMap, "[(68)]", R.drawable.ee_68);
		putPattern(expressionMap, "[(69)]", R.drawable.ee_69);
		putPattern(expressionMap, "[(70)]", R.drawable.ee_70);
		putPattern(expressionMap, "[(71)]", R.drawable.ee_71);
		putPattern(expressionMap, "[(72)]", R.drawable.ee_72);
		putPattern(expressionMap, "[(73)]", R.drawable.ee_73);
		
		putPattern(expressionMap, "[(74)]", R.drawable.ee_74);
		putPattern(expressionMap, "[(75)]", R.drawable.ee_75);
		putPattern(expressionMap, "[(76)]", R.drawable.ee_76);
		putPattern(expressionMap, "[(77)]", R.drawable.ee_77);
		putPattern(expressionMap, "[(78)]", R.drawable.ee_78);
		putPattern(expressionMap, "[(79)]", R.drawable.ee_79);
		putPattern(expressionMap, "[(80)]", R.drawable.ee_80);
		putPattern(expressionMap, "[(81)]", R.drawable.ee_81);
		
		putPattern(expressionMap, "[(82)]", R.drawable.ee_82);
		putPattern(expressionMap, "[(83)]", R.drawable.ee_83);
		putPattern(expressionMap, "[(84)]", R.drawable.ee_84);
		putPattern(expressionMap, "[(85)]", R.drawable.ee_85);
		putPattern(expressionMap, "[(86)]", R.drawable.ee_86);
		putPattern(expressionMap, "[(87)]", R.drawable.ee_87);
		putPattern(expressionMap, "[(88)]", R.drawable.ee_88);
		putPattern(expressionMap, "[(89)]", R.drawable.ee_89);
		
		putPattern(expressionMap, "[(90)]", R.drawable.ee_90);
		putPattern(expressionMap, "[(91)]", R.drawable.ee_91);
		putPattern(expressionMap, "[(92)]", R.drawable.ee_92);
		putPattern(expressionMap, "[(93)]", R.drawable.ee_93);
		putPattern(expressionMap, "[(94)]", R.drawable.ee_94);
		putPattern(expressionMap, "[(95)]", R.drawable.ee_95);
		putPattern(expressionMap, "[(96)]", R.drawable.ee_96);
		putPattern(expressionMap, "[(97)]", R.drawable.ee_97);
		
		putPattern(expressionMap, "[(98)]", R.drawable.ee_98);
		putPattern(expressionMap, "[(99)]", R.drawable.ee_99);
		putPattern(expressionMap, "[(100)]", R.drawable.ee_100);
		putPattern(expressionMap, "[(101)]", R.drawable.ee_101);
		putPattern(expressionMap, "[(102)]", R.drawable.ee_102);
		putPattern(expressionMap, "[(103)]", R.drawable.ee_103);
		putPattern(expressionMap, "[(104)]", R.drawable.ee_104);
		putPattern(expressionMap, "[(105)]", R.drawable.ee_105);
		
		putPattern(expressionMap, "[(106)]", R.drawable.ee_106);
		putPattern(expressionMap, "[(107)]", R.drawable.ee_107);
		putPattern(expressionMap, "[(108)]", R.drawable.ee_108);
		putPattern(expressionMap, "[(109)]", R.drawable.ee_109);
		putPattern(expressionMap, "[(110)]", R.drawable.ee_110);
		putPattern(expressionMap, "[(111)]", R.drawable.ee_111);
		putPattern(expressionMap, "[(112)]", R.drawable.ee_112);
		putPattern(expressionMap, "[(113)]", R.drawable.ee_113);
		
		putPattern(expressionMap, "[(114)]", R.drawable.ee_114);
		putPattern(expressionMap, "[(115)]", R.drawable.ee_115);
		putPattern(expressionMap, "[(116)]", R.drawable.ee_116);
		putPattern(expressionMap, "[(117)]", R.drawable.ee_117);
		putPattern(expressionMap, "[(118)]", R.drawable.ee_118);
		putPattern(expressionMap, "[(119)]", R.drawable.ee_119);
		putPattern(expressionMap, "[(120)]", R.drawable.ee_120);
	}

	/**
	 * Wraps src in a new Spannable, so spans already attached to src are copied into it by the
	 * factory. Returns that copy with emoticon spans added.
	 */
	public static Spannable toSpannable(Context context, CharSequence src) {
		Spannable spannable = spannableFactory.newSpannable(src);

		addExpressionSpans(context, spannable);
		return spannable;
	}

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
		boolean hasSets = false;
		for (Map.Entry<Pattern, Integer> entry : expressionMap.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class)) {
					// A span inside the match bounds would otherwise be stacked under the new one.
					if (spannable.getSpanStart(span) >= matcher.start()
							&& spannable.getSpanEnd(span) <= matcher.end()) {
						spannable.removeSpan(span);
					} else {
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
		return hasSets;
	}

	/**
	 * True as soon as any code occurs anywhere in txt, e.g. "hi [:D]"; an empty string gives
	 * false.
	 */
	public static boolean hasExpression(String txt) {
		for (Map.Entry<Pattern, Integer> entry : expressionMap
				.entrySet()) {
			Matcher matcher = entry.getKey().matcher(txt);
			if (matcher.find()) {
				return true;
			}
		}
		return false;
	}
}
