/*
 * Drives the app's screens under Robolectric: products are written through ProductDAO, each screen
 * is started with its intent, and the test taps views and reads what they show. Pictures finish
 * loading asynchronously, so the tests poll with waitUntil, idling the main looper between checks,
 * until the expected bitmap or state appears. A 30 by 20 PNG written before each test is the local
 * picture, and a card whose download fails ends up showing a 64-pixel-wide image. Bitmap widths
 * therefore tell which picture a view holds. After each test the image loader is destroyed, so the
 * next test starts it again.
 */
package com.valmerex.swagbag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valmerex.swagbag.SQLite.dao.OffersDAO;
import com.valmerex.swagbag.SQLite.dao.ProductDAO;
import com.valmerex.swagbag.SQLite.model.Product;
import com.valmerex.swagbag.dashboard.ClickedPicDetailsActivity;
import com.valmerex.swagbag.helper.badge_drawable.BadgeDrawable;
import com.valmerex.swagbag.offers.OffersActivity;
import com.valmerex.swagbag.product_detail.ProductDetailsActicity;
import com.valmerex.swagbag.wishlist.WishlistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens as the app joins them: products stored through ProductDAO, each screen started by
 * its intent, the user's taps performed on its views.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Recreated before each test; its path is stored as P1's local image path and is also returned
     * as the gallery result.
     */
    private File picture;

    @Before
    public void storeNothingYet() throws Exception {
        // Written to the app's cache directory, so the screens can read it as an ordinary file
        // path.
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.png");
        // A width of 30 is how the tests recognise that this file, and not a download, is being
        // shown.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void releaseImageLoader() {
        // The loader is a process-wide singleton that keeps the first test's context
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /**
     * P1 gets a merchant and the real local picture. P2 gets no merchant and a local path that
     * does not exist, so the two cards take different branches. The DAO is closed after writing.
     */
    private void storeTwoProducts() {
        ProductDAO productDAO = new ProductDAO(RuntimeEnvironment.getApplication());
        productDAO.createProduct(Arrays.asList(
                product("P1", "too much price, wrong size", "Lifestyle", picture.getPath()),
                product("P2", "other", null, "/nowhere/p2.png")));
        productDAO.close();
    }

    private WishlistActivity wishlistOfTwo() {
        storeTwoProducts();
        WishlistActivity activity = start(WishlistActivity.class, new Intent());
        // Idling the main looper runs any work the wishlist posted during setup before the test
        // reads its rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Both products cost 2850 and share one diary id; each gets its own web address built from its
     * id.
     */
    private static Product product(String id, String desc, String merchant, String localPath) {
        Product p = new Product();
        p.setProductId(id);
        p.setDiaryId("D1");
        p.setProductDesc(desc);
        p.setMerchantName(merchant);
        p.setProductImgUrl(localPath);
        // nothing listens on the discard port, so the download fails at once
        p.setProductImageUrl("http://localhost:9/" + id + ".png");
        p.setProductCost("2850");
        p.setCreationTime(new Timestamp(System.currentTimeMillis()));
        p.setUpdationTime(new Timestamp(System.currentTimeMillis()));
        return p;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and menu
     * exist when the test reads them.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Polls up to 100 times, 50 ms apart, which is about five seconds in all, and idles the main
     * looper each time so posted results land. It returns quietly on timeout, leaving the next
     * assertion to fail.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int bitmapWidth(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /**
     * Takes the first action-menu item view in the window and reads the count from the
     * BadgeDrawable in its ic_badge layer. The looper is idled first so any pending badge update
     * has already run.
     */
    private static String badge(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem cart = find(activity.getWindow().getDecorView(), ActionMenuItemView.class).getItemData();
        return ((BadgeDrawable) ((LayerDrawable) cart.getIcon()).findDrawableByLayerId(R.id.ic_badge)).getCount();
    }

    /**
     * Searches depth-first from view, checking the view itself first, and returns the first match
     * or null.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void wishlistShowsStoredProductsAsCardsWithBadgeAndTour() throws Exception {
        WishlistActivity activity = wishlistOfTwo();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view_wishlist);
        assertEquals(2, list.getAdapter().getItemCount());
        final View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // P2 has no merchant, so its card shows the fallback text.
        assertEquals("Store name: Lifestyle", text(first, R.id.textViewWish));
        assertEquals("Store name: Not available.", text(second, R.id.textViewWish));
        TextView original = first.findViewById(R.id.tv_originalPrice);
        // From a cost of 2850 the first card shows 3000 struck through, and the second card shows
        // 5% OFF, since 2850 is 95% of 3000.
        assertEquals("3000", original.getText().toString());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("5% OFF", text(second, R.id.tv_discout));
        final ImageView local = first.findViewById(R.id.card_image_wish);
        // The local file decodes to width 30 once loading ends; the second card, with a missing
        // path and a failing download, ends at width 64.
        waitUntil(() -> bitmapWidth(local) == 30);
        assertEquals(30, bitmapWidth(local));
        assertEquals(64, bitmapWidth((ImageView) second.findViewById(R.id.card_image_wish)));
        // a card reused for a product whose download fails shows the placeholder, not the last picture
        list.getAdapter().bindViewHolder(list.getChildViewHolder(first), 1);
        // Rebinding the first card to position 1 makes it load P2's picture; the progress bar
        // going to GONE marks the end of that load.
        final View progress = first.findViewById(R.id.pb_imageLoading);
        waitUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(64, bitmapWidth(local));
        // The badge counts both stored products. The tour shows, and tour_wish is written to
        // MYPREFS with itself as the value.
        assertEquals("2", badge(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.db_tour).getVisibility());
        SharedPreferences prefs = activity.getSharedPreferences("MYPREFS", 0);
        assertEquals("tour_wish", prefs.getString("tour_wish", null));

        // The refresh menu item is expected to finish the wishlist screen.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyWishlistHidesTourAndLeavesItPending() {
        // With nothing stored, the list is empty, the tour stays hidden, tour_wish is not written
        // and the badge reads 0.
        WishlistActivity activity = start(WishlistActivity.class, new Intent());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.my_recycler_view_wishlist)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.db_tour).getVisibility());
        assertNull(activity.getSharedPreferences("MYPREFS", 0).getString("tour_wish", null));
        assertEquals("0", badge(activity));
    }

    @Test
    public void offerButtonOpensDialogWhoseBuyNowShowsToast() {
        WishlistActivity activity = wishlistOfTwo();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view_wishlist);
        list.getChildAt(0).findViewById(R.id.btn_offer).performClick();
        // getLatestDialog returns the dialog most recently shown, here the one opened by the offer
        // button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.saveEvent).performClick();
        assertEquals("Buy now with this offer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingCardOpensItsDetails() {
        WishlistActivity activity = wishlistOfTwo();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view_wishlist);
        // Tapping the second card starts the details screen with POSITION 1 and SOURCE WISHLIST,
        // its index in the list the wishlist published.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActicity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("POSITION", -1));
        assertEquals("WISHLIST", started.getStringExtra("SOURCE"));
    }

    /**
     * The wishlist is started first so that it publishes its product list to Globals, which the
     * details screen reads by position; that wishlist instance is then discarded.
     */
    private ProductDetailsActicity details(int position) {
        start(WishlistActivity.class, new Intent());
        return start(ProductDetailsActicity.class, new Intent()
                .putExtra("POSITION", position).putExtra("SOURCE", "WISHLIST"));
    }

    @Test
    public void detailsShowReasonsStoreAndLocalPicture() throws Exception {
        storeTwoProducts();
        ProductDetailsActicity activity = details(0);
        // P1's description names price and size, so those two reason rows show while color and
        // other stay hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_price).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_size).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_color).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_other).getVisibility());
        assertEquals("Store: Lifestyle", ((TextView) activity.findViewById(R.id.tv_store_name)).getText().toString());
        final ImageView image = activity.findViewById(R.id.productImage);
        waitUntil(() -> bitmapWidth(image) == 30);
        assertEquals(30, bitmapWidth(image));
        // With two stored products, the badge on this screen also reads 2.
        assertEquals("2", badge(activity));

        // Refresh here starts the wishlist and finishes the details screen.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(WishlistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailsOfWebPictureToastWhenOfflineOnly() {
        storeTwoProducts();
        ProductDetailsActicity activity = details(1);
        // P2's description names none of the listed reasons, so only the other row shows; with no
        // merchant the store line stays empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_other).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_price).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_store_name)).getText().toString());
        // A first tap while the network is connected shows no toast; after the active network is
        // cleared, the same tap shows the no-connection toast.
        activity.findViewById(R.id.iv_fullScreen).performClick();
        assertNull(ShadowToast.getLatestToast());
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.iv_fullScreen).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsOpenWithoutPublishedList() {
        // With an empty published list and no extras, the details screen must still open, with the
        // reasons hidden and the badge at 0.
        Globals.setProductDataList(new ArrayList<ProductData>());
        ProductDetailsActicity activity = start(ProductDetailsActicity.class, new Intent());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_price).getVisibility());
        assertEquals("0", badge(activity));
    }

    @Test
    public void galleryResultOpensClickedPictureScreenThatShowsIt() {
        // the gallery answers with a content URI whose MediaStore DATA column is the file's path
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        rows.addRow(new Object[]{picture.getPath()});
        // FakeProvider serves that row under the media authority, so a query on the picked URI
        // resolves to the picture's file path.
        Uri picked = FakeProvider.serve("media", rows);
        WishlistActivity activity = start(WishlistActivity.class, new Intent());
        Intent gallery = new Intent(Intent.ACTION_PICK);
        // A RESULT_OK for request code 101 is expected to start ClickedPicDetailsActivity with the
        // resolved path as galleryImage.
        activity.startActivityForResult(gallery, 101);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClickedPicDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(picture.getPath(), started.getStringExtra("galleryImage"));

        // Starting that screen with the same intent the wishlist sent shows the 30-pixel-wide
        // picture.
        ClickedPicDetailsActivity shown = start(ClickedPicDetailsActivity.class, started);
        assertEquals(30, bitmapWidth((ImageView) shown.findViewById(R.id.iv_clickedPic)));
    }

    @Test
    public void scanAndCameraResultsShowToasts() {
        WishlistActivity activity = start(WishlistActivity.class, new Intent());
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        // The scan result arrives under the integrator's request code with the SCAN_RESULT and
        // SCAN_RESULT_FORMAT extras; the toast joins the contents and the format with a newline.
        activity.startActivityForResult(scan, IntentIntegrator.REQUEST_CODE);
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent()
                .putExtra("SCAN_RESULT", "8901234567890").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        assertEquals("8901234567890\nEAN_13", ShadowToast.getTextOfLatestToast());

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // For request code 10, a cancelled result and any other result that is not OK each give
        // their own toast.
        activity.startActivityForResult(camera, 10);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());
        activity.startActivityForResult(camera, 10);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_FIRST_USER, null);
        assertEquals("Sorry! Failed to capture image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offersScreenListsStoredDescriptionsInOrder() {
        // An empty offers table gives an empty list.
        OffersActivity empty = start(OffersActivity.class, new Intent());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_offers)).getAdapter().getItemCount());

        OffersDAO offersDAO = new OffersDAO(RuntimeEnvironment.getApplication());
        offersDAO.createOffers(null, "P1", "10", "Ten percent off", "SAVE10", "2027-01-01");
        offersDAO.createOffers(null, "P2", "5", "Free delivery", null, null);
        offersDAO.close();
        // Offers are shown by description in insertion order; each row's root view is the TextView
        // itself.
        OffersActivity activity = start(OffersActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rv_offers);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ten percent off", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Free delivery", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
