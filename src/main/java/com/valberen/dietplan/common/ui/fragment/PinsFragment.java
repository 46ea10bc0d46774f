/*
 * Shows a two-column grid of 40 image tiles filled from the Firebase "prd/database/pins" node, and
 * opens a detail screen for a tapped tile. onCreateView builds the tiles. reload then picks a
 * random start index, resets every tile and attaches a child listener for that index range. Each
 * matching child becomes a Pin passed to addPin, which fills the next tile and stores the Pin as
 * that tile's tag. onClick reads the tag back, so a tile opens nothing until a pin has landed in
 * it.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.common.util.ChildEventAdapter;
import com.valberen.dietplan.common.util.FirebaseTracker;
import com.valberen.dietplan.common.web.models.Pin;
import com.valberen.dietplan.recipe.mealplan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PinsFragment extends Fragment implements View.OnClickListener {
    private List<ImageView> imageViews;
    private DatabaseReference pinsReference;
    private ChildEventListener pinsListener;
    private List<Pin> pins;
    private Picasso picasso;
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pins_layout, container, false);
        pins = new ArrayList<>();
        pinsReference = FirebaseTracker.databaseRef("prd/database/pins");
        picasso = Picasso.with(getContext());
        // bindViews must run before reload, because reload uses scrollView and imageViews.
        bindViews(rootView);
        reload();

        return rootView;
    }

    public void reload() {
        Toast.makeText(getContext(), "Refreshing...", Toast.LENGTH_SHORT).show();
        scrollView.scrollTo(0, 0);
        pins.clear();
        // Load a random window of 40 pins by their "index" field
        int index = (int) (Math.random() * 5750 + 1);
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setImageResource(R.mipmap.placeholder);
            // A null tag makes onClick ignore the tile until a new pin fills it.
            imageViews.get(i).setTag(null);
        }
        // the last window's listener would push its pins into this one
        if (pinsListener != null) {
            pinsReference.removeEventListener(pinsListener);
        }
        pinsListener = pinsReference.orderByChild("index").startAt(index).endAt(index + 40).addChildEventListener(new ChildEventAdapter() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String previousChildName) {
                try {
                    // A child without image or link_source gives a null value, so toString throws
                    // and the catch skips that child.
                    String image = dataSnapshot.child("image").getValue().toString();
                    String linkSource = dataSnapshot.child("link_source").getValue().toString();
                    Pin pin = new Pin();
                    pin.setImage(image);
                    pin.setLinkSource(linkSource);
                    pin.setUrl(linkSource);
                    addPin(pin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pinsReference.removeEventListener(pinsListener);
    }

    private void addPin(Pin pin) {
        pins.add(pin);
        // The tile slot is the pin's position, clamped to the last tile: with 40 tiles the 41st
        // pin gives 41 > 40, so slot 39 is reused.
        int index = pins.size() > imageViews.size() ? imageViews.size() - 1 : pins.size() - 1;
        picasso.load(Uri.parse(pins.get(index).getImage())).placeholder(R.mipmap.placeholder).into(imageViews.get(index));
        imageViews.get(index).setTag(pin);
        imageViews.get(index).setVisibility(View.VISIBLE);

        // Tiles after the newest slot are hidden, so after the 3rd pin tiles 3..39 stay invisible
        // until more pins arrive.
        for (int i = index + 1; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(View.INVISIBLE);
        }
    }

    private void bindViews(View rootView) {
        scrollView = rootView.findViewById(R.id.container);
        rootView.findViewById(R.id.btn_refresh).setOnClickListener(this);

        imageViews = new ArrayList<>();
        LinearLayout col1 = rootView.findViewById(R.id.col1);
        LinearLayout col2 = rootView.findViewById(R.id.col2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // All 40 tiles share this one params object, and these margins are in pixels.
        params.setMargins(16, 16, 16, 16);

        ImageView imageView;
        for (int i = 0; i < 40; i++) {
            imageView = new ImageView(getContext());
            imageView.setImageResource(R.mipmap.placeholder);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(params);
            imageView.setOnClickListener(this);

            // Even-numbered tiles go to col1 and odd ones to col2, so list order alternates left
            // and right.
            if (i % 2 == 0) {
                col1.addView(imageView);
            } else {
                col2.addView(imageView);
            }
            imageViews.add(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // Tiles and the refresh button share this listener. A tile whose tag is null or not a Pin
        // does nothing.
        if (R.id.btn_refresh == v.getId()) {
            reload();
        } else if (v.getTag() instanceof Pin) {
            Pin pin = (Pin) v.getTag();
            Intent intent = new Intent(getActivity(), WebRecipeDetailActivity.class);
            intent.putExtra("url", pin.getUrl());
            intent.putExtra("P_TITLE", pin.getLinkSource());
            intent.putExtra("P_IMAGE", pin.getImage());
            getActivity().startActivity(intent);
        }
    }
}
