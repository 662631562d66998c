/*
 * Decodes the whole file on the main thread with no downsampling, so a very large picture costs
 * memory and delay while the screen opens.
 */
package com.valmerex.swagbag.dashboard;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.valmerex.swagbag.R;

/**
 * Shows the picture whose file path comes in the "galleryImage" extra.
 */
public class ClickedPicDetailsActivity extends AppCompatActivity {

    ImageView clickedPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clicked_pic_details);

        clickedPic = findViewById(R.id.iv_clickedPic);
        String imagePath = getIntent().getStringExtra("galleryImage");
        // decodeFile returns null for a file it cannot decode, and the view then simply shows
        // nothing.
        clickedPic.setImageBitmap(BitmapFactory.decodeFile(imagePath));
    }
}
