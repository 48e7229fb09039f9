/*
 * Checks, for each location id from 0 to 2, how numbers are encoded when a call is placed. For
 * each location the test writes the id to preferences, then builds a PhoneNumberParsingHandler and
 * uses its manager to encode each number.
 */
package com.zenrito.pegacontact.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenrito.pegacontact.handler.PhoneNumberParsingHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules J5 rests on: which numbers are extensions or China MVPNs, and each location's encoding. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberEncodingTest {

    @Test
    public void encodingPerCallFromLocation() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // per location id: an extension, China MVPNs of nine and six digits, other numbers
        String[] numbers = {"12345", "873123456", "640001", "874123456", "0933123456"};
        // Rows are indexed by location id. At ids 0 and 1 the extension gets a leading 5, and
        // 873123456 becomes 6 plus its last five digits, 623456, while 874123456 and the rest stay
        // unchanged. At id 2 every number comes back as given.
        String[][] expected = {
                {"512345", "623456", "640001", "874123456", "0933123456"},
                {"512345", "623456", "640001", "874123456", "0933123456"},
                numbers};
        for (int location = 0; location < expected.length; location++) {
            new AppSettingSharedPreferencesManager(activity).setLocationIDSharedPreferences(location);
            // The handler is built anew after each preference write, so each pass uses the manager
            // chosen for that location.
            PhoneNumberParsingHandler handler = new PhoneNumberParsingHandler(activity);
            BasePhoneNumberParsingManager manager = handler.getManager();
            for (int i = 0; i < numbers.length; i++) {
                // isExtension picks which of the two encoding methods is applied.
                String encoded = handler.isExtension(numbers[i]) ? manager.encodingFromExtension(numbers[i])
                        : manager.encodingFromMvpn(numbers[i]);
                assertEquals(expected[location][i], encoded);
            }
        }
    }
}
