/*
 * Checks each DAO against the SQLite database that DatabaseHelper opens in the Robolectric
 * application context. Each test makes its own DAO, writes rows, then reads them back through the
 * same DAO to see what was kept, replaced or removed. The product and merchant helpers fill every
 * field, so a single changed value is enough to tell rows apart. The last test calls the upgrade
 * path directly and counts the tables that are left.
 */
package com.valmerex.swagbag.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valmerex.swagbag.SQLite.dao.DatabaseHelper;
import com.valmerex.swagbag.SQLite.dao.ImagesDAO;
import com.valmerex.swagbag.SQLite.dao.MerchantDAO;
import com.valmerex.swagbag.SQLite.dao.OffersDAO;
import com.valmerex.swagbag.SQLite.dao.ProductDAO;
import com.valmerex.swagbag.SQLite.dao.ProductDetailDAO;
import com.valmerex.swagbag.SQLite.dao.UserPrefsDAO;
import com.valmerex.swagbag.SQLite.model.Images;
import com.valmerex.swagbag.SQLite.model.Merchant;
import com.valmerex.swagbag.SQLite.model.Offers;
import com.valmerex.swagbag.SQLite.model.Product;
import com.valmerex.swagbag.SQLite.model.ProductDetail;
import com.valmerex.swagbag.SQLite.model.UserPrefs;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The DAOs over the schema of DatabaseHelper, against a real SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Derives the diary id and image address from id, so each assertion can tell which saved row
     * it is reading. Both times come from the same string, which Timestamp.valueOf parses and
     * rejects with IllegalArgumentException if it is badly formed.
     */
    private static Product product(String id, String name, String status, String time) {
        Product p = new Product();
        p.setProductId(id);
        p.setDiaryId("D-" + id);
        p.setProductName(name);
        p.setProductDesc("price");
        p.setMerchantName("Lifestyle");
        p.setProductImageUrl("http://localhost:9/" + id + ".png");
        p.setProductCost("2850");
        p.setStatus(status);
        p.setCreationTime(Timestamp.valueOf(time));
        p.setUpdationTime(Timestamp.valueOf(time));
        return p;
    }

    @Test
    public void productsAreCreatedNewReplacedListedAndDeleted() {
        ProductDAO dao = new ProductDAO(context);
        // P1's time lies before the cutoff used below and P2's after it, so the time-filtered
        // query must return only P2.
        dao.createProduct(Arrays.asList(product("P1", "Shoes", "BOUGHT", "2026-01-01 10:00:00"),
                product("P2", "Shirt", null, "2026-03-01 10:00:00")));
        // a clash on productId keeps the first row
        dao.createProduct(Arrays.asList(product("P1", "Boots", null, "2026-01-01 10:00:00")));

        List<Product> all = dao.getAllProduct();
        assertEquals(2, all.size());
        Product first = all.get(0);
        assertEquals("P1", first.productId);
        assertEquals("D-P1", first.diaryId);
        assertEquals("Shoes", first.productName);
        assertEquals("Lifestyle", first.merchantName);
        assertEquals("http://localhost:9/P1.png", first.productImageUrl);
        assertEquals("2850", first.productCost);
        // Although P1 was saved with status BOUGHT, the test expects NEW when it is read back.
        assertEquals("NEW", first.status);
        assertEquals(Timestamp.valueOf("2026-01-01 10:00:00"), first.creationTime);

        // Only rows whose times fall after the given time are expected back.
        List<Product> changed = dao.getAllProduct(Timestamp.valueOf("2026-02-01 00:00:00"));
        assertEquals(1, changed.size());
        assertEquals("P2", changed.get(0).productId);

        // Unlike createProduct, replaceProduct is expected to overwrite the clashing row: the new
        // name is taken, while the status still reads NEW.
        dao.replaceProduct(Arrays.asList(product("P1", "Boots", "BOUGHT", "2026-04-01 10:00:00")));
        Product replaced = dao.getProductById("P1");
        assertEquals("Boots", replaced.productName);
        assertEquals("NEW", replaced.status);

        // Deleting null must neither throw nor remove anything; the count that follows shows that
        // only the replaced P1 was removed.
        dao.deleteProduct(null);
        dao.deleteProduct(replaced);
        assertEquals(1, dao.getAllProduct().size());
        assertEquals("Shirt", dao.getProductById("P2").productName);
        assertNull(dao.getProductById("P1"));

        // a product saved with no times gets the column's default, the current time
        Product untimed = product("P3", "Cap", null, "2026-01-01 10:00:00");
        untimed.setCreationTime(null);
        untimed.setUpdationTime(null);
        dao.createProduct(Arrays.asList(untimed));
        assertTrue(dao.getProductById("P3").creationTime != null);
    }

    @Test
    public void productDetailsAreStoredWithTableIdsAndTimes() {
        ProductDetailDAO dao = new ProductDetailDAO(context);
        ProductDetail size = new ProductDetail();
        size.productId = 7;
        size.attribute = "size";
        size.value = "M";
        ProductDetail color = new ProductDetail();
        color.productId = 7;
        color.attribute = "color";
        color.value = "blue";
        // Neither detail sets id or times, so the table is expected to assign both.
        dao.createProductDetail(new ArrayList<ProductDetail>(Arrays.asList(size, color)));

        List<ProductDetail> all = dao.getAllProductDetail();
        assertEquals(2, all.size());
        assertTrue(all.get(0).creationTime != null && all.get(0).updationTime != null);
        // Looked up by "7", the test expects the size row of product 7, the first of its two rows
        // to be inserted, and it expects nothing for "8".
        ProductDetail first = dao.getProductDetailById("7");
        assertEquals(7, first.productId);
        assertEquals("size", first.attribute);
        assertEquals("M", first.value);
        assertNull(dao.getProductDetailById("8"));

        // Deleting that row must leave only the color row of the same product.
        dao.deleteProductDetail(first);
        List<ProductDetail> left = dao.getAllProductDetail();
        assertEquals(1, left.size());
        assertEquals("color", left.get(0).attribute);
    }

    @Test
    public void offersParseFromJsonUntilANonObject() throws Exception {
        // The array holds two objects, then the number 5, then a third object. An expected size of
        // 2 shows that parsing stops at the first element that is not an object instead of
        // skipping it.
        List<Offers> parsed = Offers.getListFromJsonArray(new JSONArray(
                "[{\"productId\":\"P1\",\"offerValue\":\"10\",\"offerDescription\":\"Ten off\","
                        + "\"coupon\":\"SAVE10\",\"validity\":\"2027-01-01\"},"
                        + "{\"productId\":\"P2\"}, 5, {\"productId\":\"P3\"}]"));
        assertEquals(2, parsed.size());
        Offers first = parsed.get(0);
        assertEquals("P1", first.productId);
        assertEquals("10", first.offerValue);
        assertEquals("Ten off", first.offerDescription);
        assertEquals("SAVE10", first.coupon);
        assertEquals("2027-01-01", first.validity);
        // Keys missing from the JSON, such as offerId here and coupon in the second object, come
        // back null, not empty.
        assertNull(first.offerId);
        assertEquals("P2", parsed.get(1).productId);
        assertNull(parsed.get(1).coupon);
    }

    @Test
    public void offersAreAppendedFoundAndDeleted() {
        OffersDAO dao = new OffersDAO(context);
        // Both the six-argument and the list overload append: the two offers for P1 with the same
        // description are both kept, which makes three rows.
        dao.createOffers(null, "P1", "10", "Ten off", "SAVE10", "2027-01-01");
        Offers again = new Offers();
        again.productId = "P1";
        again.offerDescription = "Ten off";
        Offers other = new Offers();
        other.productId = "P2";
        other.offerDescription = "Free delivery";
        dao.createOffers(Arrays.asList(again, other));

        List<Offers> all = dao.getAllOffers();
        assertEquals(3, all.size());
        // P2 appears once, so the lookup by product id is unambiguous; an unknown id gives null.
        Offers found = dao.getOffersByProductId("P2");
        assertEquals("Free delivery", found.offerDescription);
        assertNull(dao.getOffersByProductId("P9"));

        // all.get(0) is whichever row the query returns first, so only the count is checked
        // afterwards.
        dao.deleteOffers(all.get(0));
        assertEquals(2, dao.getAllOffers().size());
        dao.deleteAllOffers();
        assertTrue(dao.getAllOffers().isEmpty());
    }

    /**
     * Fixes the address, position and icon, so only id and name vary between calls.
     */
    private static Merchant merchant(String id, String name) {
        Merchant m = new Merchant();
        m.merchantId = id;
        m.merchantName = name;
        m.addressLine = "MG Road";
        m.latitude = "12.97";
        m.longitude = "77.59";
        m.icon = "shop.png";
        return m;
    }

    @Test
    public void merchantsAreUpsertedFoundAndDeleted() {
        MerchantDAO dao = new MerchantDAO(context);
        // M1 is saved twice on its own and M2 twice inside one list. Each must end as one row
        // holding the later name, so both the single call and the list call replace on a
        // merchantId clash.
        dao.createSingleMerchant(merchant("M1", "Lifestyle"));
        dao.createSingleMerchant(merchant("M1", "Lifestyle Stores"));
        dao.createMerchant(Arrays.asList(merchant("M2", "Westside"), merchant("M2", "Westside Mall")));

        assertEquals(2, dao.getAllMerchants().size());
        Merchant m1 = dao.getMerchantById("M1");
        assertEquals("Lifestyle Stores", m1.merchantName);
        assertEquals("MG Road", m1.addressLine);
        assertEquals("12.97", m1.latitude);
        assertEquals("77.59", m1.longitude);
        assertEquals("shop.png", m1.icon);
        assertEquals("Westside Mall", dao.getMerchantById("M2").merchantName);
        assertNull(dao.getMerchantById("M9"));

        dao.deleteMerchant(m1);
        assertEquals(1, dao.getAllMerchants().size());
    }

    @Test
    public void imagesGetTimedIds() {
        ImagesDAO dao = new ImagesDAO(context);
        // Taken before the insert, so if the id comes from the clock at insert time, the number
        // after the IMG prefix is at least this value.
        long before = System.currentTimeMillis();
        dao.createImages("/sdcard/Pictures/SwagBag/a.jpg");
        List<Images> all = dao.getAllImages();
        assertEquals(1, all.size());
        Images image = all.get(0);
        assertTrue(image.id.startsWith("IMG"));
        assertTrue(Long.parseLong(image.id.substring(3)) >= before);
        assertEquals("/sdcard/Pictures/SwagBag/a.jpg", image.imageUrl);
        dao.deleteImage(image);
        assertTrue(dao.getAllImages().isEmpty());
    }

    @Test
    public void userPrefsKeepFirstUntilReplacedOrUpdated() {
        UserPrefsDAO dao = new UserPrefsDAO(context);
        // The second create for the same key must be ignored and the first value kept; replace and
        // update then both overwrite it.
        dao.createUserPref("city", "Pune");
        dao.createUserPref("city", "Delhi");
        assertEquals("Pune", dao.getUserPrefById("city").value);
        dao.replaceUserPref("city", "Mumbai");
        assertEquals("Mumbai", dao.getUserPrefById("city").value);
        dao.updateUserPref("city", "Goa");
        assertEquals("Goa", dao.getUserPrefById("city").value);

        // Updating a key that was never created stores no value: the verification check is false,
        // and getUserPrefById still returns an object, whose value is null.
        dao.updateUserPref("theme", "dark");
        assertFalse(dao.verificationOfUserPrefs("theme"));
        assertNull(dao.getUserPrefById("theme").value);
        assertTrue(dao.verificationOfUserPrefs("city"));

        UserPrefs city = dao.getUserPrefById("city");
        dao.deleteUserPref(city);
        assertFalse(dao.verificationOfUserPrefs("city"));
    }

    @Test
    public void upgradeDropsAndRecreatesEveryTableEmpty() {
        new UserPrefsDAO(context).createUserPref("city", "Pune");
        new OffersDAO(context).createOffers(null, "P1", "10", "Ten off", null, null);
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // onUpgrade is called by hand on the open database with versions 3 and 4, and it is
        // expected to drop and recreate every table, losing the rows saved above.
        helper.onUpgrade(db, 3, 4);
        assertFalse(new UserPrefsDAO(context).verificationOfUserPrefs("city"));
        assertTrue(new OffersDAO(context).getAllOffers().isEmpty());
        // Eight tables must remain. The count leaves out the metadata table Android adds and the
        // table SQLite keeps for AUTOINCREMENT keys, so only the app's own tables are counted.
        assertEquals(8, android.database.DatabaseUtils.longForQuery(db,
                "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name != 'android_metadata'"
                        + " AND name != 'sqlite_sequence'", null));
    }
}
