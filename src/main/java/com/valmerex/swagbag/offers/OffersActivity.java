/*
 * Shows every stored offer as a vertical RecyclerView list of description strings. onCreate builds
 * the OffersDAO first, because getData reads from it while the adapter is being created. getData
 * turns each Offers row into its description, in the order the DAO returns them. Tapping an item
 * only logs its position.
 */
package com.valmerex.swagbag.offers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.valmerex.swagbag.R;
import com.valmerex.swagbag.SQLite.dao.OffersDAO;
import com.valmerex.swagbag.SQLite.model.Offers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OffersActivity extends AppCompatActivity{

    private List<String> data;
    OffersRecyclerViewAdapter mAdapter;
    OffersDAO offersDAO;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        // Must exist before getData runs during adapter setup below.
        offersDAO = new OffersDAO(this);


        RecyclerView mRecyclerView = findViewById(R.id.rv_offers);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);


        // specify an adapter
        data = new ArrayList<String>();
        mAdapter = new OffersRecyclerViewAdapter(getData(), this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OffersRecyclerViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Log.i("PCLICKED", "Product clicked - " + position);
            }
        });

    }

    public List<String> getData() {
        List<Offers> offersList = offersDAO.getAllOffers();
        String[] offers = new String[offersList.size()];

        for (int i = 0; i < offersList.size(); i++) {
            offers[i] = offersList.get(i).getOfferDescription();
        }

        // Arrays.asList returns a fixed-size list backed by the array, so entries cannot be added
        // or removed through it; an empty offer table yields an empty list.
        return Arrays.asList(offers);
    }

}
