/*
 * Binds a list of ProductData to wishlist_row cards and reports row taps through a listener. Each
 * bind writes the store name and a fixed, struck-through original price and discount. It loads the
 * picture from the local file at imgUrl when that file exists, or else from imageURL through
 * Universal Image Loader, showing a placeholder while loading and on failure. The click listener
 * is a static field, so one listener serves every instance and must be set before any row is
 * tapped. Each row's offer button opens a dialog built on the adapter's context.
 */
package com.valmerex.swagbag.wishlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerex.swagbag.ProductData;
import com.valmerex.swagbag.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

public class WishlistRecyclerViewAdapter extends RecyclerView.Adapter<WishlistRecyclerViewAdapter.DataObjectHolder> {

    private static String LOG_TAG = "WlistAdapter";
    /**
     * The caller's list is kept without copying, so remove and removeAll change that list too;
     * WishlistActivity passes the same list it hands to Globals.
     */
    private ArrayList<ProductData> mDataset;
    /**
     * Static, so setting it from any adapter instance replaces it for all of them.
     */
    private static MyClickListener myClickListener;
    /**
     * Must be an activity context, since showOfferDialog builds a Dialog with it.
     */
    private Context context;

    private static final String IMAGE_DIRECTORY_NAME = "SwagBag";
    ImageLoader imageLoader;
    DisplayImageOptions options;


    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView textViewWish;
        TextView sellingPrice_tv, originalPrice, discount;
        ImageView wishImage;
        ProgressBar progressBar;
        Button offer;

        public DataObjectHolder(View itemView) {
            super(itemView);
            textViewWish = itemView.findViewById(R.id.textViewWish);
            sellingPrice_tv = itemView.findViewById(R.id.tv_price);
            originalPrice = itemView.findViewById(R.id.tv_originalPrice);
            discount = itemView.findViewById(R.id.tv_discout);
            wishImage = itemView.findViewById(R.id.card_image_wish);
            progressBar = itemView.findViewById(R.id.pb_imageLoading);
            offer = itemView.findViewById(R.id.btn_offer);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound, so the listener has to check for it.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public WishlistRecyclerViewAdapter(ArrayList<ProductData> myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
        // ImageLoader is a process-wide singleton, and init does nothing once it has been
        // configured, so later adapters reuse the first configuration.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Loading and failure both show default_image, and fetched images are cached in memory and
        // on disk, so a rebound row can be served from the cache.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    public void removeAll() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    /**
     * ArrayList.remove throws for a position outside 0..size-1; notifyDataSetChanged rebinds every
     * row instead of animating a single removal.
     */
    public void remove(int position) {
        mDataset.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wishlist_row, parent, false);

        return new DataObjectHolder(view);
    }
    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        // The retail price is written with an INR prefix, but the view is hidden right after.
        holder.sellingPrice_tv
                .setText("INR" + mDataset.get(position).getProductRetailPrice());
        holder.sellingPrice_tv.setVisibility(View.GONE);
        // A null or an empty merchant name both fall back to the not-available text.
        if(mDataset.get(position).getMerchantName()==null || mDataset.get(position).getMerchantName().equals(""))
            holder.textViewWish.setText("Store name: Not available.");
        else
            holder.textViewWish.setText("Store name: "+mDataset.get(position).getMerchantName());

        // Each bind sets a new listener, replacing whatever the recycled holder carried from an
        // earlier item.
        holder.offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOfferDialog();
            }
        });

        // offer upper bar data
        String originalP = "3000";
        holder.originalPrice.setText(originalP);
        // OR-ing the flag keeps the existing paint flags and adds the strike-through.
        holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String discountP = "5";
        holder.discount.setText(discountP+"% OFF");


        // Both image fields must be non-null on every item. A missing value throws during binding.
        final String imageUrl = mDataset.get(position).getImageURL()
                .toString();

        // The local path is checked first, and a file found there wins over the remote URL.
        final String imagePath = mDataset.get(position).getImgUrl();

        File file = new File(imagePath);
        Log.i("imageImaer", imagePath);

        // No local file, so imageUrl is fetched, with the progress bar shown from start until
        // completion or failure.
        if (!file.exists()) {
            imageLoader.displayImage(imageUrl, holder.wishImage, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri,
                                                     View view) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onLoadingFailed(String imageUri,
                                                    View view, FailReason failReason) {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {

                            holder.wishImage
                                    .setImageBitmap(loadedImage);

                            holder.progressBar
                                    .setVisibility(View.GONE);

                        }
                    });
        } else {
            Log.i("sffsd", "here");
            holder.progressBar.setVisibility(View.GONE);
            // Local file found: the spinner is hidden at once and the path is loaded as a file
            // URI.
            imageLoader.displayImage("file:///" + imagePath,
                    holder.wishImage);
        }
    }

    public Uri getOutputMediaFileUri(String imageName) {
        File file = getOutputMediaFile(imageName);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Returns the named file under the public Pictures/SwagBag directory. It returns null if
     * either the directory or the file does not exist, and getOutputMediaFileUri then gives null.
     */
    private static File getOutputMediaFile(String imageName) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // No file if the storage directory does not exist
        if (!mediaStorageDir.exists()) {

            return null;
        }
        else {
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + imageName);
            if(mediaFile.exists())
                return mediaFile;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so changes made through remove or removeAll show up here.
        return mDataset.size();
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Call this before any row can be tapped; DataObjectHolder.onClick calls whatever listener
        // is stored here.
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    private void showOfferDialog(){
        // The dialog has no title bar and takes its layout from offer_dialog; its saveEvent button
        // only shows a toast.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.offer_dialog);

        TextView eventDateView = dialog.findViewById(R.id.event_date);

        final Button buyNow = dialog.findViewById(R.id.saveEvent);
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Buy now with this offer", Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

}
