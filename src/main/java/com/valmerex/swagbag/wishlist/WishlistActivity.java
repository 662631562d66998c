/*
 * Shows the user's saved products as a scrolling list and sends taps and returned results on to
 * other screens. onCreate loads every product from ProductDAO into productList, sets the
 * action-bar badge to the list's size, and has getData turn the products into ProductData rows.
 * Those rows feed WishlistRecyclerViewAdapter and are also handed to Globals in the same order, so
 * a tapped row's index points at the same item in both lists. onActivityResult handles a camera
 * capture, a gallery pick and a barcode scan, and the options menu draws its badge from
 * mNotificationsCount.
 */
package com.valmerex.swagbag.wishlist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valmerex.swagbag.Globals;
import com.valmerex.swagbag.ProductData;
import com.valmerex.swagbag.R;
import com.valmerex.swagbag.SQLite.dao.ProductDAO;
import com.valmerex.swagbag.SQLite.dao.UserPrefsDAO;
import com.valmerex.swagbag.SQLite.model.Product;
import com.valmerex.swagbag.dashboard.ClickedPicDetailsActivity;
import com.valmerex.swagbag.helper.badge_drawable.Utils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valmerex.swagbag.product_detail.ProductDetailsActicity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WishlistActivity extends AppCompatActivity {

    UserPrefsDAO userPrefsDAO;
    ProductDAO productDAO;
    /**
     * Badge number drawn on the refresh menu icon; updateNotificationsBadge sets it and
     * onCreateOptionsMenu reads it on every menu rebuild.
     */
    private int mNotificationsCount = 0;

    /**
     * Application context, used for UserPrefsDAO and SharedPreferences; the adapter gets the
     * activity itself because it builds dialogs with its context.
     */
    Context context;
    //-------------------------------------------------------------
    private static final String IMAGE_DIRECTORY_NAME = "SwagBag";
    /**
     * Request codes compared against requestCode in onActivityResult to tell a camera capture from
     * a gallery pick.
     */
    static final int REQUEST_IMAGE_CAPTURE = 10;
    private static final int SELECT_PHOTO = 101;
    /**
     * Preference key, also stored as its own value, whose presence marks the first-time tour as
     * already handled.
     */
    private static final String TOUR_WISH = "tour_wish";
    /**
     * Target of a camera capture; it must be non-null when a REQUEST_IMAGE_CAPTURE result with
     * RESULT_OK arrives, since its path is read there.
     */
    protected Uri fileUri;
    protected int adapterPosition = -1;

    //-------------------------------------------------------------
    String userId;
    private int counter = 0;
    /**
     * Loaded once in onCreate; getData and the badge count both read it, so it must be set before
     * either runs.
     */
    List<Product> productList;
    int count;
    WishlistRecyclerViewAdapter mAdapter;

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    RelativeLayout tourBg;

    String NAME;

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        context = getApplicationContext();
        userPrefsDAO = new UserPrefsDAO(context);
        productDAO  = new ProductDAO(WishlistActivity.this);
        // Must come before getData below, which iterates productList.
        productList = productDAO.getAllProduct();
        /**
         *update notification icon
         */
        count = productList.size();
        // Stores the count and invalidates the menu, so the badge appears when the action bar
        // builds its menu; an empty wishlist gives a badge of 0.
        updateNotificationsBadge(count);

        sharedpreferences = context.getSharedPreferences("MYPREFS",Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        RecyclerView mRecyclerView = findViewById(R.id.my_recycler_view_wishlist);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // getData also hands these rows to Globals in the same order the adapter shows them.
        mAdapter = new WishlistRecyclerViewAdapter(getData(),WishlistActivity.this);
        mRecyclerView.setAdapter(mAdapter);

        tourBg = findViewById(R.id.db_tour);
        String tourGuide = sharedpreferences.getString(TOUR_WISH,null);
            // The flag is written only when the wishlist has items, so opening an empty wishlist
            // hides the tour background and leaves the tour for a later visit with at least one
            // item.
            if(tourGuide==null){
                if(productList.size()>0) {
                    firstTimeTour();
                    editor.putString(TOUR_WISH,TOUR_WISH);
                    editor.commit();
                }
                else
                    tourBg.setVisibility(View.GONE);
            }
            mAdapter.setOnItemClickListener(new WishlistRecyclerViewAdapter
                    .MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    Log.i("PCLICKED", "Product clicked - " + position);
                    // getAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row that is no
                    // longer bound, so such taps are ignored.
                    if(position>=0){
                        Intent detailIntent = new Intent(WishlistActivity.this, ProductDetailsActicity.class);
                        // POSITION is the row index; SOURCE is set to WISHLIST to mark which list
                        // that index belongs to.
                        detailIntent.putExtra("POSITION", position);
                        detailIntent.putExtra("SOURCE", "WISHLIST");
                        WishlistActivity.this.startActivity(detailIntent);
                    }
                }
            });
        }
    private void firstTimeTour() {

    }

    private void shareWishlist(){
        NAME = "Jordan Example";

        JSONObject obj = new JSONObject();
        if (userId != null) {
            try {
                obj.put("PROFILEID",userId );
                obj.put("FROM","FRIEND" );
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Maps each Product to a ProductData in productList order, turning the numeric id into a
     * String by concatenation, then hands the finished list to Globals before returning it.
     */
    public ArrayList<ProductData> getData() {
        ArrayList<ProductData>wishList = new ArrayList<ProductData>();
        for (Product p : productList){
            ProductData temp = new ProductData();
            temp.setProductName(p.getProductName());
            temp.setProductDescription(p.getProductDesc());
            temp.setProductURL(p.getProductUrl());
            temp.setProductBrand(p.getProductBrand());
            temp.setMerchantName(p.getMerchantName());
            temp.setProductColour(p.getProductColour());
            temp.setProductID(""+p.getProductId());
            temp.setProductName(p.getProductName());
            temp.setProductRetailPrice(p.getProductCost());
            temp.setProductSellingPrice(p.getLatitude());
            temp.setProductDiscount(p.getLongitude());
            // A malformed image URL is only logged: imgUrl is already set, imageURL stays unset,
            // and the row is still added.
            try {
                if (p.getProductImgUrl() != null)
                    temp.setImgUrl(p.getProductImgUrl());
                if (p.getProductImageUrl() != null)
                    temp.setImageURL(new URL(p.getProductImageUrl()));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            wishList.add(temp);
            Log.i("WNAME",p.getProductId()+"==="+p.getProductName());

        }
        Globals.setProductDataList(wishList);
        return wishList;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: RESULT_OK decodes the photo at fileUri, while RESULT_CANCELED and any
        // other code show a toast.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // down sizing image
                options.inSampleSize = 8;
                BitmapFactory.decodeFile(fileUri.getPath(),
                        options);

                if (adapterPosition >= 0) {
                }


                Log.i("CAPTURED_IMAGE_PATH", fileUri.getPath());
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        /*
        image picked from gallery
         */
        if (data != null) {
            // Gallery result: looks up the picked image's file path through the MediaStore DATA
            // column and opens ClickedPicDetailsActivity with it under galleryImage.
            if (requestCode == SELECT_PHOTO) {
                Uri selectedImageUri = data.getData();
                String[] projection = {MediaStore.MediaColumns.DATA};
                CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null,null,
                        null);
                // Calling loadInBackground directly runs the query on the current thread instead
                // of through a loader.
                Cursor cursor =cursorLoader.loadInBackground();
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();
                String selectedImagePath = cursor.getString(column_index);
                cursor.close();
                Intent intent = new Intent(getApplicationContext(),
                        ClickedPicDetailsActivity.class);
                intent.putExtra("galleryImage", selectedImagePath);
                startActivity(intent);
            }

        if(resultCode == RESULT_CANCELED){
            Log.i("App","Scan unsuccessful");
        }
        // parseActivityResult returns null unless requestCode is the scanner's own request code,
        // so camera and gallery results skip the toast; this scan block runs only when data is
        // non-null.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            String scanContent = scanningResult.getContents();
            String scanFormat = scanningResult.getFormatName();
            Toast.makeText(this, scanContent + "\n" + scanFormat, Toast.LENGTH_LONG).show();}
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar, menu);
        MenuItem item = menu.findItem(R.id.action_refresh);
        // The action_refresh icon must be a LayerDrawable, or this cast throws.
        LayerDrawable icon = (LayerDrawable) item.getIcon();
        Utils.setBadgeCount(this, icon, mNotificationsCount);


        return true;
    }
    private void updateNotificationsBadge(int count) {
        mNotificationsCount = count;

        // force the ActionBar to relayout its MenuItems.
        // onCreateOptionsMenu(Menu) will be called again.
        invalidateOptionsMenu();
    }


    // any menu item leads back
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
        }
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
