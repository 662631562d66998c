/*
 * Checks contact listing and session storage under Robolectric. The contact tests hand
 * FakeProvider cursors for the contacts, phone and email URIs, then grant or deny READ_CONTACTS on
 * the application shadow before building an activity. Each test checks what GetAllContacts returns
 * for that activity. The session test writes login data and flags through one PrefsManager and
 * reads them from a second instance on the same application, showing they persist in stored
 * preferences. It then clears through the second instance and checks the first, showing both share
 * the same storage.
 */
package com.valmerex.swagbag.helper;

import android.Manifest;
import android.app.Activity;
import android.database.MatrixCursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.valmerex.swagbag.FakeProvider;
import com.valmerex.swagbag.SQLite.model.ContactStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GetAllContacts over a contacts provider, and PrefsManager over the app's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndSessionTest {

    @Test
    public void contactsAreListedWithNumberAndEmailOnceGranted() {
        MatrixCursor contacts = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER});
        // The first contact has HAS_PHONE_NUMBER "1" and the second has "0". Phone and email rows
        // exist only for ID 1, so the second contact is expected with a null number and a null
        // email.
        contacts.addRow(new Object[]{"1", "Asha Rao", "1"});
        contacts.addRow(new Object[]{"2", "Ravi Iyer", "0"});
        MatrixCursor phones = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.NUMBER});
        phones.addRow(new Object[]{"1", "+91 98450 12345"});
        MatrixCursor emails = new MatrixCursor(new String[]{Email.CONTACT_ID, Email.DATA});
        emails.addRow(new Object[]{"1", "asha@example.com"});
        FakeProvider.serve(Contacts.CONTENT_URI, contacts).add(Phone.CONTENT_URI, phones).add(Email.CONTENT_URI, emails);
        // The permission is granted before the activity is built, so GetAllContacts sees it as
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity activity = Robolectric.setupActivity(Activity.class);

        List<ContactStore> list = new GetAllContacts(activity).getAllContactsList();
        // Both contacts are expected in cursor order, including the one with no phone number.
        assertEquals(2, list.size());
        assertEquals("Asha Rao", list.get(0).contactName);
        assertEquals("+91 98450 12345", list.get(0).contactNumber);
        assertEquals("asha@example.com", list.get(0).contactEmail);
        assertEquals("Ravi Iyer", list.get(1).contactName);
        assertNull(list.get(1).contactNumber);
        assertNull(list.get(1).contactEmail);
    }

    @Test
    public void withoutPermissionContactsAreAskedForAndNull() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Without the permission the result is null, and the activity records a request for
        // exactly READ_CONTACTS.
        assertNull(new GetAllContacts(activity).getAllContactsList());
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void sessionKeepsLoginAndFlagsUntilCleared() {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        prefs.createLogin("Asha Rao", "asha@example.com", "9845012345");
        assertTrue(prefs.isLoggedIn());
        // isLoggedIn and isLogin are separate flags. createLogin turns on only the first, and
        // setLogin controls the second.
        assertFalse(prefs.isLogin());
        HashMap<String, String> user = prefs.getUserDetails();
        assertEquals("Asha Rao", user.get("name"));
        assertEquals("asha@example.com", user.get("email"));
        assertEquals("9845012345", user.get("mobile"));

        prefs.setLogin(true);
        prefs.setMobileNumber("9845099999");
        prefs.setIsWaitingForSms(true);
        prefs.setVisitedTour(true);
        // The new instance reads only what was stored, so these checks prove each setter writes
        // through to preferences.
        PrefsManager reopened = new PrefsManager(RuntimeEnvironment.getApplication());
        assertTrue(reopened.isLogin());
        assertEquals("9845099999", reopened.getMobileNumber());
        assertTrue(reopened.isWaitingForSms());
        assertTrue(reopened.isVisitedTour());

        reopened.clearSession();
        // The clear ran on the other instance, yet this one reads everything back as false or
        // null.
        assertFalse(prefs.isLoggedIn());
        assertFalse(prefs.isLogin());
        assertNull(prefs.getMobileNumber());
        assertFalse(prefs.isWaitingForSms());
        assertFalse(prefs.isVisitedTour());
        assertNull(prefs.getUserDetails().get("name"));
    }
}
