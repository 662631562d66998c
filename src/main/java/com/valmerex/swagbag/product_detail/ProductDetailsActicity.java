/*
 * Shows the detail screen for one product: the entry at the POSITION extra in the Globals product
 * list, its store name, the reason rows matched by words in its description, and its image. The
 * image is shown from a local file when the stored path exists; otherwise it is downloaded through
 * the Universal Image Loader singleton while a progress bar is visible. The action bar shows a
 * badge with the count of rows ProductDAO returns. updateNotificationsBadge stores that count, and
 * onCreateOptionsMenu draws it.
 */
package com.valmerex.swagbag.product_detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerex.swagbag.Globals;
import com.valmerex.swagbag.ProductData;
import com.valmerex.swagbag.R;
import com.valmerex.swagbag.SQLite.dao.ProductDAO;
import com.valmerex.swagbag.SQLite.dao.UserPrefsDAO;
import com.valmerex.swagbag.Utilities;
import com.valmerex.swagbag.helper.badge_drawable.Utils;
import com.valmerex.swagbag.wishlist.WishlistActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

public class ProductDetailsActicity extends AppCompatActivity {

    ImageView productImage, fullScreenImage;
    ProgressBar progressBar;
    LinearLayout ll_price, ll_color, ll_size, ll_other;
    TextView tv_storeName;
    ProductData productData;
    List<ProductData> productDataList;
    Utilities utilities;
    String source;
    UserPrefsDAO userPrefsDAO;
    boolean flag;
    String reasonsForNotBuying = "";
    private static final String IMAGE_DIRECTORY_NAME = "SwagBag";
    ProductDAO productDAO;
    int count;
    /**
     * Read by onCreateOptionsMenu, which runs after onCreate and again on every
     * invalidateOptionsMenu, so the count must be held in a field.
     */
    private int mNotificationsCount = 0;
    /**
     * True once the image came from a local file; the full-screen click listener reads it.
     */
    private boolean isClickedPic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details_acticity);

        productDAO = new ProductDAO(this);
        userPrefsDAO = new UserPrefsDAO(this);
        // The badge number is the size of the full product list from ProductDAO, read once when
        // the screen is created.
        count = productDAO.getAllProduct().size();

        // Called before the menu exists; the invalidate makes the menu rebuild later with this
        // count.
        updateNotificationsBadge(count);

        flag = false;

        source = getIntent().getStringExtra("SOURCE");

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        productImage = findViewById(R.id.productImage);
        progressBar = findViewById(R.id.pb_progressBar);

        progressBar.setVisibility(View.GONE);
        ll_price = findViewById(R.id.ll_price);
        ll_color = findViewById(R.id.ll_color);
        ll_size = findViewById(R.id.ll_size);
        ll_other = findViewById(R.id.ll_other);
        tv_storeName = findViewById(R.id.tv_store_name);

        // Defaults to 0, the first product, when the extra is absent.
        int position = getIntent().getIntExtra("POSITION", 0);
        productDataList = Globals.getProductDataList();
        utilities = new Utilities(this);
        fullScreenImage = findViewById(R.id.iv_fullScreen);

        fullScreenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only for a downloaded image while no network is available; a
                // local image or a working connection shows nothing.
                if(isClickedPic){
                }else if(utilities.isNetworkAvailable()){

                }else {

                    Toast.makeText(ProductDetailsActicity.this, "No internet connection", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // With an empty list the else branch puts a blank ProductData in place, so later code
        // never sees a null productData.
        if (productDataList.size() > 0 && position >= 0) {
            productData = productDataList.get(position);

            // The description lists the reasons for not buying
            reasonsForNotBuying = productData.getProductDescription();

            // contains is case-sensitive and also matches substrings. For example, a description
            // "price, size" shows the price and size rows and leaves color and other hidden. Rows
            // are only made visible here, never hidden again.
            if (reasonsForNotBuying.contains("price")) {
                ll_price.setVisibility(View.VISIBLE);
            }

            if (reasonsForNotBuying.contains("color")) {
                ll_color.setVisibility(View.VISIBLE);
            }

            if (reasonsForNotBuying.contains("size")) {
                ll_size.setVisibility(View.VISIBLE);
            }

            if (reasonsForNotBuying.contains("other")) {
                ll_other.setVisibility(View.VISIBLE);
            }

            if (productData.getMerchantName() != null) {
                tv_storeName.setText("Store: " + productData.getMerchantName());

            }

            // getImgUrl is the local path and must not be null, since new File(null) throws;
            // getImageURL is the remote address used by the fallback loader.
            String imagePath = productData.getImgUrl();
            File imgFile = new  File(imagePath);
            if(!imgFile.exists())
            {
               setImageUsingImageLoader();
            }else {
                isClickedPic = true;
                imageLoader.displayImage("file:///" + imagePath, productImage);
            }


        } else {
            productData = new ProductData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_refresh);

        // The cast requires the action_refresh icon in the menu resource to be a layer-list
        // drawable, or a ClassCastException is thrown.
        LayerDrawable icon = (LayerDrawable) menuItem.getIcon();

        // Update LayerDrawable's BadgeDrawable
        Utils.setBadgeCount(this, icon, mNotificationsCount);

        return true;
    }

    private void updateNotificationsBadge(int count) {
        mNotificationsCount = count;

        // force the ActionBar to relayout its MenuItems.
        // onCreateOptionsMenu(Menu) will be called again.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_refresh) {

            Intent wishlist = new Intent(this, WishlistActivity.class);
            startActivity(wishlist);
        }

        // This runs for every item, so the screen closes after any action-bar selection, including
        // right after the wishlist is started.
        onBackPressed();
        //handle presses on the action bar items

        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks only in the public Pictures/SwagBag folder and never creates anything; returns null
     * when that folder or the named file does not exist.
     */
    private static File getOutputMediaFile(String fileName) {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

        if (!mediaStorageDir.exists()) {

            return null;
        }

        File mediaFile;

        mediaFile = new File(mediaStorageDir.getPath() + File.separator + fileName);

        if(mediaFile.exists()){

            return mediaFile;
        }

        return null;
    }

    private void setImageUsingImageLoader(){

        // With a null URL nothing is loaded and the progress bar stays hidden, so the image view
        // keeps its layout default.
        if (productData.getImageURL() != null) {

            String imageNameOnServer = String.valueOf(productData.getImageURL());
            Log.i("finlaimage", imageNameOnServer);

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            // loadImage works without a target view; the bitmap is placed by hand in
            // onLoadingComplete, and a failure only hides the progress bar.
            imageLoader.loadImage(imageNameOnServer, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    productImage.setImageBitmap(loadedImage);
                    progressBar.setVisibility(View.GONE);
                }
            });

        }
    }

}
