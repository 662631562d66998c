/*
 * Reads the device address book into ContactStore objects. The constructor checks the contacts
 * read permission and either asks for it or opens one cursor over all contacts. getAllContactsList
 * walks that cursor and runs a phone query and an email query for each contact id. Because the
 * cursor is opened once and closed at the end of the list method, an instance serves a single
 * pass. When permission was missing at construction the cursor stays null and the list method
 * returns null.
 */
package com.valmerex.swagbag.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.valmerex.swagbag.SQLite.model.ContactStore;

import java.util.ArrayList;
import java.util.List;

public class GetAllContacts {

    Context mContext;
    ContentResolver resolver;
    /**
     * Set only when the permission was already granted at construction; getAllContactsList closes
     * it after reading.
     */
    Cursor nameCursor;

    /**
     * Request code handed to requestPermissions; the Activity's permission result callback
     * receives it back.
     */
    private static final int PERMISSION_READ_CONTACTS = 1;

    public GetAllContacts(Context context) {
        mContext = context;
        resolver = context.getContentResolver();

        // Without the permission only ask for it; the contacts cursor stays unset
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            // The cast needs context to be an Activity whenever permission is missing, or a
            // ClassCastException is thrown. The request is asynchronous, so a later grant does not
            // open the cursor for this instance; a new GetAllContacts must be built after the
            // grant.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    PERMISSION_READ_CONTACTS);
        } else {
            // Null projection, selection and sort order return every column of every contact, in
            // the provider's default order.
            nameCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        }


    }

    public List<ContactStore> getAllContactsList() {

        List<ContactStore> contactStoresList = new ArrayList<>();

        // A null or empty cursor goes to the else branch, which returns null rather than an empty
        // list, so callers must check for null.
        if (nameCursor != null && nameCursor.getCount() > 0) {
            while (nameCursor.moveToNext()) {

                String mobileNo = "";
                String email = "";
                ContactStore contactStore = new ContactStore();
                // The contact _ID is the key for the phone and email queries below.
                String id = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.Contacts._ID));

                // Get Contact name
                String contactName = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contactStore.setContactName(contactName);

                // Phone rows are queried even for contacts without a number; in that case the
                // cursor is only closed.
                Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{id}, null);

                // Mobile Number
                if (Integer.parseInt(nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    // Each number overwrites the one before, so a contact with numbers A then B
                    // keeps B, and mobileNo holds B for the log line.
                    while (phoneCursor.moveToNext()) {
                        mobileNo = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        contactStore.setContactNumber(mobileNo);

                    }

                }
                phoneCursor.close();

                // Read every email id associated with the contact
                Cursor emailCursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        new String[]{id}, null
                );

                // Get Email

                while (emailCursor.moveToNext()) {
                    // DATA holds the address itself; as with phones, only the last address read
                    // stays on the ContactStore.
                    email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    contactStore.setContactEmail(email);
                }
                emailCursor.close();
                Log.i("CONTACT_DETAILS", contactName + " " + mobileNo + " " + email);

                // Entries keep the order of the contacts cursor.
                contactStoresList.add(contactStore);
            }
            nameCursor.close();

        } else {
            if (nameCursor != null)
                nameCursor.close();
            contactStoresList = null;
        }

        return contactStoresList;
    }
}
