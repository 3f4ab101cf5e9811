/*
 * Matches the query text against contact names and phone numbers and returns at most one
 * ContactNumber per contact, capped at twenty, as an Either. execute reads the whole phone table.
 * It asks the provider to drop duplicate entries and sorts by starred, super-primary, name, then
 * primary, so among one contact's rows the earliest matching number in that order wins. For each
 * row of a contact not yet taken, PhoneNumberMatcher tests the name, then the number as stored,
 * then the number again past a leading + country code found in the CountryCodes set. A matching
 * row records its ContactKey so later numbers of that contact are skipped; a null cursor yields a
 * Left failure.
 */
package app.dialer.search;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import app.core.failure.Failure;
import app.core.interactor.UseCase;
import app.dialer.DialerRepositoryImpl;
import app.incall.matching.ContactKey;
import app.incall.matching.CountryCodes;
import app.incall.matching.NumberMatch;
import app.incall.matching.PhoneNumberMatcher;
import app.util.either.Either;

import com.zenbetix.pokedialer.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

public final class DedupedContactSearch extends UseCase {
    /**
     * Supplies the App that every matcher call receives as its context.
     */
    public final DialerRepositoryImpl dialerRepository;

    @Override
    public Object execute(Object params, Continuation continuation) {
        ContactSearchRequest request = (ContactSearchRequest) params;
        DialerRepositoryImpl dialerRepository = this.dialerRepository;
        ContentResolver contentResolver = request.resolver;
        String query = request.query;
        // remove_duplicate_entries asks the provider to collapse duplicate number rows. The
        // selection drops rows lacking a number, which is column data1, or a display name.
        Cursor cursor = contentResolver.query(
                PhoneQueryColumns.CONTENT_URI.buildUpon().appendQueryParameter("remove_duplicate_entries", "true").build(),
                PhoneQueryColumns.PROJECTION, "data1 IS NOT NULL AND display_name IS NOT NULL", null,
                "\n            starred DESC,\n            is_super_primary DESC,\n            display_name,\n            is_primary DESC\n        ");
        Either result;
        if (cursor != null) {
            App context = dialerRepository.app;
            // One matcher is built per search from the query and reused for every row.
            PhoneNumberMatcher matcher = new PhoneNumberMatcher(query);
            // seen holds the keys of contacts already added. A key is recorded only after a match,
            // so a contact whose first number fails can still match on a later one.
            HashSet<ContactKey> seen = new HashSet<>();
            ArrayList<ContactNumber> contacts = new ArrayList<>();
            if (cursor.moveToFirst()) {
                // The loop stops at the end of the cursor or once 20 contacts are collected. The
                // size check runs after moveToNext, so the cursor has already moved on when the
                // cap stops the loop.
                do {
                    String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                    String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    String lookupKey = cursor.getString(cursor.getColumnIndex(Phone.LOOKUP_KEY));
                    long contactId = cursor.getLong(cursor.getColumnIndex(Phone.CONTACT_ID));
                    // The key combines the lookup key and the contact id; deduplication depends on
                    // how ContactKey compares these two values.
                    ContactKey key = new ContactKey(lookupKey, contactId);
                    // Each contact is listed only once
                    if (!seen.contains(key)) {
                        // matchedNames is state held on the shared matcher, so it is cleared here
                        // before the name test on this row.
                        matcher.matchedNames.clear();
                        boolean nameMatches = matcher.matchesName(context, name, matcher.query, matcher.matchedNames);
                        int numberMatches;
                        NumberMatch match;
                        // A row with a null or empty number can match only by name.
                        if (TextUtils.isEmpty(number)) {
                            numberMatches = 0;
                            match = null;
                        } else {
                            // matchedDigits starts as one '0' per character of the number, so
                            // "+4412" gives "00000". It is passed to appendMatch only when a match
                            // is found.
                            StringBuilder matchedDigits = new StringBuilder();
                            int length = number.length();
                            for (int i = 0; i < length; i++) {
                                matchedDigits.append("0");
                            }
                            int prefixLength = 0;
                            // First attempt: the query against the number from offset 0.
                            match = matcher.matchNumber(context, number, query, 0);
                            if (match == null) {
                                // Retry the match without the number's country calling code
                                countryCode: {
                                    if (!TextUtils.isEmpty(number)) {
                                        String normalizedNumber = PhoneNumberMatcher.normalize(context, number);
                                        if (number.charAt(0) == '+') {
                                            // prefixLength runs from 1 to 4 while it is shorter
                                            // than the number, so substring(1, prefixLength) tries
                                            // country codes of up to three digits after the +.
                                            for (prefixLength = 1; prefixLength <= 4 && number.length() > prefixLength; prefixLength++) {
                                                String code = number.substring(1, prefixLength);
                                                // The code set is built on first use and kept in the
                                                // static CountryCodes.codes, so later rows and later
                                                // searches reuse it.
                                                if (CountryCodes.codes == null) {
                                                    HashSet<String> codes = new HashSet<>();
                                                    codes.add("1");
                                                    codes.add("7");
                                                    codes.add("20");
                                                    codes.add("27");
                                                    codes.add("30");
                                                    Collections.addAll(codes, "31", "32", "33", "34");
                                                    Collections.addAll(codes, "36", "39", "40", "41");
                                                    Collections.addAll(codes, "43", "44", "45", "46");
                                                    Collections.addAll(codes, "47", "48", "49", "51");
                                                    Collections.addAll(codes, "52", "53", "54", "55");
                                                    Collections.addAll(codes, "56", "57", "58", "60");
                                                    Collections.addAll(codes, "61", "62", "63", "64");
                                                    Collections.addAll(codes, "65", "66", "81", "82");
                                                    Collections.addAll(codes, "84", "86", "90", "91");
                                                    Collections.addAll(codes, "92", "93", "94", "95");
                                                    Collections.addAll(codes, "98", "211", "212", "213");
                                                    Collections.addAll(codes, "216", "218", "220", "221");
                                                    Collections.addAll(codes, "222", "223", "224", "225");
                                                    Collections.addAll(codes, "226", "227", "228", "229");
                                                    Collections.addAll(codes, "230", "231", "232", "233");
                                                    Collections.addAll(codes, "234", "235", "236", "237");
                                                    Collections.addAll(codes, "238", "239", "240", "241");
                                                    Collections.addAll(codes, "242", "243", "244", "245");
                                                    Collections.addAll(codes, "246", "247", "248", "249");
                                                    Collections.addAll(codes, "250", "251", "252", "253");
                                                    Collections.addAll(codes, "254", "255", "256", "257");
                                                    Collections.addAll(codes, "258", "260", "261", "262");
                                                    Collections.addAll(codes, "263", "264", "265", "266");
                                                    Collections.addAll(codes, "267", "268", "269", "290");
                                                    Collections.addAll(codes, "291", "297", "298", "299");
                                                    Collections.addAll(codes, "350", "351", "352", "353");
                                                    Collections.addAll(codes, "354", "355", "356", "357");
                                                    Collections.addAll(codes, "358", "359", "370", "371");
                                                    Collections.addAll(codes, "372", "373", "374", "375");
                                                    Collections.addAll(codes, "376", "377", "378", "379");
                                                    Collections.addAll(codes, "380", "381", "382", "385");
                                                    Collections.addAll(codes, "386", "387", "389", "420");
                                                    Collections.addAll(codes, "421", "423", "500", "501");
                                                    Collections.addAll(codes, "502", "503", "504", "505");
                                                    Collections.addAll(codes, "506", "507", "508", "509");
                                                    Collections.addAll(codes, "590", "591", "592", "593");
                                                    Collections.addAll(codes, "594", "595", "596", "597");
                                                    Collections.addAll(codes, "598", "599", "670", "672");
                                                    Collections.addAll(codes, "673", "674", "675", "676");
                                                    Collections.addAll(codes, "677", "678", "679", "680");
                                                    Collections.addAll(codes, "681", "682", "683", "685");
                                                    Collections.addAll(codes, "686", "687", "688", "689");
                                                    Collections.addAll(codes, "690", "691", "692", "800");
                                                    Collections.addAll(codes, "808", "850", "852", "853");
                                                    Collections.addAll(codes, "855", "856", "870", "878");
                                                    Collections.addAll(codes, "880", "881", "882", "883");
                                                    Collections.addAll(codes, "886", "888", "960", "961");
                                                    Collections.addAll(codes, "962", "963", "964", "965");
                                                    Collections.addAll(codes, "966", "967", "968", "970");
                                                    Collections.addAll(codes, "971", "972", "973", "974");
                                                    Collections.addAll(codes, "975", "976", "977", "979");
                                                    Collections.addAll(codes, "992", "993", "994", "995");
                                                    codes.add("996");
                                                    codes.add("998");
                                                    CountryCodes.codes = codes;
                                                }
                                                // Example: for "+441234", prefixLength 2 tests "4",
                                                // which is absent, and 3 tests "44", which is
                                                // present, so the block exits with prefixLength 3.
                                                if (CountryCodes.codes.contains(code)) {
                                                    break countryCode;
                                                }
                                            }
                                            // No known code of one to three digits followed the +,
                                            // so the retry is skipped.
                                            prefixLength = 0;
                                        } else if (normalizedNumber.length() == 11) {
                                            prefixLength = 0;
                                            normalizedNumber.charAt(0);
                                        } else {
                                            prefixLength = 0;
                                        }
                                    }
                                }
                                // Only a + number with a known code reaches here with a nonzero
                                // prefix; numbers without a leading + always skip the retry.
                                if (prefixLength != 0) {
                                    // The retry passes prefixLength to the matcher; for "+44..."
                                    // that is 3, the length of "+44".
                                    match = matcher.matchNumber(context, number, query, prefixLength);
                                }
                            }
                            if (match != null) {
                                matcher.appendMatch(matchedDigits, match);
                            }
                            numberMatches = 0;
                        }
                        if (match != null) {
                            // numberMatches becomes 1 only when the first attempt or the retry
                            // returned a match.
                            numberMatches = 1;
                        }
                        // A contact is added when its name or this number matches, and only then
                        // is its key marked as seen.
                        if (nameMatches || numberMatches != 0) {
                            seen.add(key);
                            // id is read from the contact id column, so it equals contactId, read
                            // there as an int.
                            int id = cursor.getInt(cursor.getColumnIndex(Phone.CONTACT_ID));
                            String photoUri = cursor.getString(cursor.getColumnIndex(Phone.PHOTO_THUMBNAIL_URI));
                            // Null and blank photo URIs both end up as null.
                            if (photoUri == null || StringsKt.isBlank(photoUri)) {
                                photoUri = null;
                            }
                            String label = cursor.getString(cursor.getColumnIndex(Phone.LABEL));
                            // contactId is narrowed from long to int for ContactNumber.
                            contacts.add(new ContactNumber(id, name, label, (int) contactId, number, photoUri));
                        }
                    }
                } while (cursor.moveToNext() && contacts.size() < 20);
            }
            // The cursor is closed whether the loop ended at the cap or at the last row.
            cursor.close();
            result = new Either.Right<>(contacts);
        } else {
            // A null cursor from the resolver is reported as a Left with the failure object, not
            // as an empty list.
            result = new Either.Left<>(Failure.ProfileStateReady.INSTANCE);
        }
        return result;
    }

    public DedupedContactSearch(DialerRepositoryImpl dialerRepository) {
        super();
        this.dialerRepository = dialerRepository;
    }
}
