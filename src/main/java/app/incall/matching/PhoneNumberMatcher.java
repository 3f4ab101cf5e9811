/*
 * Tests contact names and numbers against a query. Names match word by word, either on the
 * lowercased text or on keypad digits; matching words are appended to the given list, and the
 * result is whether that list is then non-empty. Numbers match from a given offset, skipping
 * non-digit characters. appendMatch can write a match's range into a mask of '0' and '1'
 * characters.
 */
package app.incall.matching;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Matches a search query against contact names and numbers, as a dialer's smart search does: a
 * name matches when one of its words starts with the query, as typed or as keypad digits; a number
 * matches when its digits, from an offset, start with the query's digits.
 */
public final class PhoneNumberMatcher {
    private static final String KEYPAD = "22233344455566677778889999";

    public final String query;
    /** The name words that matched the last name tested. */
    public final ArrayList<String> matchedNames = new ArrayList<>();

    public PhoneNumberMatcher(String query) {
        this.query = query == null ? "" : query;
    }

    public boolean matchesName(Context context, String name, String query, ArrayList<String> matchedNames) {
        if (name == null || query == null || query.isEmpty()) return false;
        String typed = query.toLowerCase(Locale.ROOT);
        String digits = normalize(context, query);
        // The query counts as dialled when normalizing lost none of its characters besides spaces,
        // brackets and dashes. Letters count because normalizing turns them into digits, e.g. "jo"
        // gives "56", and then the word "kon" matches too.
        boolean dialed = !digits.isEmpty() && digits.length() == query.replaceAll("[\\s()-]", "").length();
        for (String word : name.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (word.startsWith(typed) || (dialed && toDigits(word).startsWith(digits))) {
                matchedNames.add(word);
            }
        }
        return !matchedNames.isEmpty();
    }

    /** Null when the number's digits from the character at offset do not start with the query's digits. */
    public NumberMatch matchNumber(Context context, String number, String query, int offset) {
        String wanted = normalize(context, query);
        if (wanted.isEmpty() || number == null || offset > number.length()) return null;
        int matched = 0;
        int end = offset;
        // Non-digit characters of the number are skipped, and any digit that differs ends the
        // match. For example, "+1 555-0199" with "555" from offset 3 gives 3 to 6, but from offset
        // 0 it fails at the 1.
        for (int i = offset; i < number.length() && matched < wanted.length(); i++) {
            char c = number.charAt(i);
            if (!Character.isDigit(c)) continue;
            if (c != wanted.charAt(matched)) return null;
            matched++;
            end = i + 1;
        }
        return matched == wanted.length() ? new NumberMatch(offset, end) : null;
    }

    /** Marks the matched characters with '1' in a mask of one '0' per character of the number. */
    public void appendMatch(StringBuilder mask, NumberMatch match) {
        for (int i = match.start; i < match.end && i < mask.length(); i++) mask.setCharAt(i, '1');
    }

    /** The digits of a number or query, letters turned into their keypad digits. */
    public static String normalize(Context context, String number) {
        // normalizeNumber drops separators and turns keypad letters into digits but can keep a
        // leading +, which is removed here.
        String normalized = PhoneNumberUtils.normalizeNumber(number == null ? "" : number);
        return normalized.replace("+", "");
    }

    private static String toDigits(String word) {
        StringBuilder digits = new StringBuilder();
        for (char c : word.toCharArray()) {
            if (c >= 'a' && c <= 'z') digits.append(KEYPAD.charAt(c - 'a'));
            else if (Character.isDigit(c)) digits.append(c);
        }
        return digits.toString();
    }
}
