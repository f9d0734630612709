/*
 * Provides text helpers: accent stripping for Vietnamese lowercase letters, word capitalization, a
 * looping color animation, and money formatting that reads the decimal-digit count and currency
 * from DataStoreApp. Accent stripping needs an instance, because the letter tables and the lookup
 * string the constructor builds from them are instance fields. convertString walks the input, and
 * GetAlterChar maps each accented letter by its position in that lookup string. The money methods
 * chain: rounding goes through MLUtils.roundMoney, formatting goes through formatMoney or
 * formatMoneyLong, and the span builders wrap those results in colored spans.
 */
package vn.galvevik.utils;

import static com.ps.mpos.lib.util.Utils.LOGD;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import vn.galvevik.activity.R;
import vn.galvevik.custom.view.StringUtil;
import vn.galvevik.data.DataStoreApp;

public class MyTextUtils {
	public String logTag = "MyTextUtils";
	
	/**
	 * Letter order matters. GetAlterChar maps by index ranges into charact, which joins these
	 * arrays in this order into 68 chars: a 0-16, e 17-27, i 28-32, o 33-49, u 50-60, y 61-65, đ
	 * 66 and space 67. Adding or removing a letter shifts every later range.
	 */
	public char[] charA = new char[] { 'à', 'á', 'ạ', 'ả', 'ã', 'â', 'ầ', 'ấ', 'ậ', 'ẩ', 'ẫ', 'ă', 'ằ', 'ắ', 'ặ', 'ẳ', 'ẵ' };
	public char[] charE = new char[] { 'ê', 'ề', 'ế', 'ệ', 'ể', 'ễ', 'è', 'é', 'ẹ', 'ẻ', 'ẽ' };
	public char[] charI = new char[] { 'ì', 'í', 'ị', 'ỉ', 'ĩ' };
	public char[] charO = new char[] { 'ò', 'ó', 'ọ', 'ỏ', 'õ', 'ô', 'ồ', 'ố', 'ộ', 'ổ', 'ỗ', 'ơ', 'ờ', 'ớ', 'ợ', 'ở', 'ỡ' };
	public char[] charU = new char[] { 'ù', 'ú', 'ụ', 'ủ', 'ũ', 'ư', 'ừ', 'ứ', 'ự', 'ử', 'ữ' };
	public char[] charY = new char[] { 'ỳ', 'ý', 'ỵ', 'ỷ', 'ỹ' };
	public char[] charD = new char[] { 'đ', ' ' };
	public char[][] CH = new char[][] { charA, charE, charI, charO, charU, charY, charD };
	public String charact = "";

	public MyTextUtils() {
		charact = String.valueOf(charA, 0, charA.length) + String.valueOf(charE, 0, charE.length) + String.valueOf(charI, 0, charI.length) + String.valueOf(charO, 0, charO.length) + String.valueOf(charU, 0, charU.length)
				+ String.valueOf(charY, 0, charY.length) + String.valueOf(charD, 0, charD.length);
	}

	/**
	 * Does a linear search of charact. A char that is not found leaves i at 68, outside the range
	 * check, so it comes back unchanged. Example: 'ẵ' sits at 16 and gives 'a', and 'đ' at 66
	 * gives 'd'. Uppercase accented letters are not in the tables, so they also come back
	 * unchanged.
	 */
	private char GetAlterChar(char c) {
		if (c == ' ')
			return ' ';
		int i = 0;
		for (; i < charact.length(); i++)
			if (charact.charAt(i) == c)
				break;
		if (i >= 0 && i <= 67) {
			if (i == 66)
				return 'd';
			if (i >= 0 && i <= 16)
				return 'a';
			if (i >= 17 && i <= 27)
				return 'e';
			if (i >= 28 && i <= 32)
				return 'i';
			if (i >= 33 && i <= 49)
				return 'o';
			if (i >= 50 && i <= 60)
				return 'u';
			if (i >= 61 && i <= 65)
				return 'y';
		}
		return c;
	}

	/**
	 * Lowercases first so the lowercase-only tables apply. Then, for each char outside a-z,
	 * replaces every occurrence of it in the string. Example: "Đà Nẵng" becomes "đà nẵng" and then
	 * "da nang". The length never changes. A null s throws NullPointerException.
	 */
	public String convertString(String s) {
		//Convert all characters in string to lower
		s = s.toLowerCase();
		
		// Duyet tu dau cau den cuoi cau
		int length = s.length();
	
		for (int i = 0; i < length; i++) {
			char c = s.charAt(i);
			if (c >= 'a' && c <= 'z')
				continue;

			char alter_char = GetAlterChar(c);

			// Thay the ky tu co dau bang ky tu khong dau
			if (c != ' ')
				s = s.replace(c, alter_char);
		}
		return s;
	}

	/**
	 * Title-cases the first non-delimiter char at the start and after each delimiter, leaving all
	 * other chars as they are, so "ha nOI" gives "Ha NOI". Null delimiters means whitespace. An
	 * empty delimiter array returns str untouched, as does a str that StringUtil.isEmpty accepts.
	 */
	public static String capitalize(final String str, final char... delimiters) {
		final int delimLen = (delimiters == null ? -1 : delimiters.length);
		if (StringUtil.isEmpty(str) || delimLen == 0)
			return str;

		final char[] buffer = str.toCharArray();
		boolean capitalizeNext = true;
		for (int i = 0; i < buffer.length; i++) {
			final char ch = buffer[i];

			if (isDelimiter(ch, delimiters))
				capitalizeNext = true;

			else if (capitalizeNext) {
				buffer[i] = Character.toTitleCase(ch);
				capitalizeNext = false;

			}
		}

		return new String(buffer);

	}

	/**
	 * A null array falls back to Character.isWhitespace, which is how capitalize treats null
	 * delimiters.
	 */
	public static boolean isDelimiter(final char ch, final char[] delimiters) {

		if (delimiters == null)
			return Character.isWhitespace(ch);

		for (final char delimiter : delimiters)
			if (ch == delimiter)
				return true;

		return false;

	}

	/**
	 * type must name an int property of the view that has a matching setter, such as "textColor"
	 * on a TextView. ArgbEvaluator blends the two colors channel by channel. The animation runs
	 * forward and back, one second each way, forever, and the animator is not returned to the
	 * caller.
	 */
	public void animateColor(View text, String type, int startColor, int endColor) {
		LOGD(logTag, "animateColor: " + "-------");
		ValueAnimator colorAnim = ObjectAnimator.ofInt(text, type, startColor, endColor);
		colorAnim.setEvaluator(new ArgbEvaluator());
		colorAnim.setDuration(1000);
		// Repeats infinitely
		colorAnim.setRepeatCount(ValueAnimator.INFINITE);
		// Marches up and down
		colorAnim.setRepeatMode(ValueAnimator.REVERSE);
		colorAnim.start();
	}

	/**
	 * Gives the formatted amount, a space, then the stored currency. A bad amount gives "---"
	 * followed by the currency.
	 */
	public static String getFormatMoney(Context context, String vnd) {
		String tmp = String.format("%s %s", formatMoney(context, vnd), new DataStoreApp(context).getCurrency());
		return tmp;
	}

	public static String getFormatMoneyNotCurrency(Context context, String vnd) {
		String tmp = String.format("%s", formatMoney(context, vnd));
		return tmp;
	}

	/**
	 * Rounds with MLUtils.roundMoney before formatting: 12345 at rate 1000 becomes 13000, which is
	 * then scaled by the stored digit count.
	 */
	public static String getFormatMoneyRound(Context context, long money, double rate) {
		long moneyRound = MLUtils.roundMoney(money, rate);
		String tmp = String.format("%s %s", formatMoneyLong(context, moneyRound), new DataStoreApp(context).getCurrency());
		return tmp;
	}

	public static String getFormatMoneyRoundNoCurrency(Context context, long money, double rate) {
		long moneyRound = MLUtils.roundMoney(money, rate);
		String tmp = String.format("%s", formatMoneyLong(context, moneyRound));
		return tmp;
	}

	/**
	 * Returns the rounded long only, with no formatting.
	 */
	public static long getFormatMoneyRoundNotCurency(Context context, long money, double rate) {
		long moneyRound = MLUtils.roundMoney(money, rate);
		return moneyRound;
	}

	/**
	 * Divides by 10 to the power of the stored digit count and prints with grouping and that many
	 * decimals in the default locale. Example: 123456 with 2 digits gives 1234.56, shown as
	 * "1,234.56" in an English locale. Any exception yields "---".
	 */
	public static String formatMoneyLong(Context context, long money) {
		String result = "---";
		try {
			Double rateD = Math.pow(10, new DataStoreApp(context).getNumberDigits());
			Double d1 = Double.valueOf(money);
			d1 = d1 / rateD;
			String pattern = "%,." + new DataStoreApp(context).getNumberDigits() + "f";
			String r = String.format(pattern, d1);
			return r;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Works like formatMoneyLong but parses a string first. A null or non-numeric value throws
	 * inside the try and gives "---".
	 */
	public static String formatMoney(Context context, String money) {
		String result = "---";
		try {
			Double rateD = Math.pow(10, new DataStoreApp(context).getNumberDigits());
			Double d1 = Double.valueOf(money);
			d1 = d1 / rateD;
			String pattern = "%,." + new DataStoreApp(context).getNumberDigits() + "f";
			String r = String.format(pattern, d1);
			return r;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Only null and "" count; whitespace does not.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.equals("");
	}

	/**
	 * Builds " LABEL money (len km)" with the label uppercased and only the money shown in red.
	 * The span starts at revenue.length() + 2 to skip the leading space, the label and the
	 * separating space, so a 7-char label puts the money at index 9. len uses two decimals, so
	 * 3.456 shows as 3.46.
	 */
	public static Spannable textSpanMoneyRevenue(Context context, long money, double len) {
		String textMoney = getFormatMoney(context, String.valueOf(money));
		String textLen = String.format("%.2f %s", len, "km");

		String revenue = context.getString(R.string.revenue);
		String revenueUpper = revenue.toUpperCase();

		int moneyStartIndex = revenue.length() + 2;
		int moneyStopIndex = moneyStartIndex + textMoney.length();
		Spannable spannable = new SpannableString(" " + revenueUpper + " " + textMoney + " (" + textLen + ")");
		spannable.setSpan(new ForegroundColorSpan(Color.RED), moneyStartIndex, moneyStopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * Here the white span covers the leading space and the label, indexes 0 up to the label length
	 * + 1, and the money keeps the view's own color.
	 */
	public static Spannable textSpanCustomerPay(Context context, long cash) {
		String textMoney = getFormatMoney(context, String.valueOf(cash));

		String customerPay = context.getString(R.string.customer_pay2);
		String customerPayUpper = customerPay.toUpperCase();

		int moneyStartIndex = customerPay.length() + 1;
		Spannable spannable = new SpannableString(" " + customerPayUpper + " " + textMoney);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, moneyStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * Works like textSpanMoneyRevenue but keeps the label's case and has no distance suffix.
	 */
	public static Spannable textSpanMoneySchedule(Context context, long money) {
		String textMoney = getFormatMoney(context, String.valueOf(money));

		String revenue = context.getString(R.string.revenue);

		int moneyStartIndex = revenue.length() + 2;
		int moneyStopIndex = moneyStartIndex + textMoney.length();
		Spannable spannable = new SpannableString(" " + revenue + " " + textMoney);
		spannable.setSpan(new ForegroundColorSpan(Color.RED), moneyStartIndex, moneyStopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	/**
	 * links and clickableSpans are paired by index, so clickableSpans needs at least as many
	 * entries as links. Only the first occurrence of each link gets a span. A link that is not
	 * found gives a start of -1, and setSpan throws. LinkMovementMethod is set so the spans
	 * receive taps.
	 */
	public static void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
		SpannableString spannableString = new SpannableString(textView.getText());
		for (int i = 0; i < links.length; i++) {
			ClickableSpan clickableSpan = clickableSpans[i];
			String link = links[i];
			int startIndexOfLink = textView.getText().toString().indexOf(link);
			spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannableString, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Passes null delimiters, so words are split on whitespace.
	 */
	public static String upperCaseFirstLetterOfString(String value) {
		String str = MyTextUtils.capitalize(value, (char[]) null);
		return str;
	}

    @SuppressWarnings("unused")
	private void testAnimation() {
		
	}
}
