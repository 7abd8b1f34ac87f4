/*
 * Shows a grid of four bundled backgrounds and, on a tap, decodes the chosen drawable, stores it
 * in the editor's shared backgroundBitmap and puts it on ColorsView's effectImage before closing.
 * The back button closes the screen without changing anything.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import editor.AppState;

/**
 * Grid of the bundled backgrounds. A tap makes the image the design editor's background layer.
 */
public class inneroffbgActivity extends AppCompatActivity {

    /**
     * Grid positions index this array in both getView and onItemClick, so the order here is the
     * order of the cells.
     */
    public int[] backgroundIds = {R.drawable.walls61, R.drawable.bg_portrait1,
            R.drawable.bg_portrait2, R.drawable.bg_portrait3};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inneroffbg);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView grid = findViewById(R.id.gridView);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return backgroundIds.length;
            }

            @Override
            public Object getItem(int position) {
                return backgroundIds[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                // Only new cells get their size and scale type; a recycled cell already has them
                // and just gets a new image.
                if (image == null) {
                    image = new ImageView(inneroffbgActivity.this);
                    // -1 is MATCH_PARENT for the width; the height is 160 dp in pixels, e.g. 320
                    // px at density 2.0.
                    image.setLayoutParams(new GridView.LayoutParams(-1, (int) (160 * getResources().getDisplayMetrics().density)));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                image.setImageResource(backgroundIds[position]);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Decodes the whole resource with no sampling, because this bitmap becomes the
                // editor's layer rather than a thumbnail.
                Bitmap background = BitmapFactory.decodeResource(getResources(), backgroundIds[position]);
                AppState.backgroundBitmap = background;
                // Relies on ColorsView's static effectImage having been set before this screen
                // opened.
                ColorsView.effectImage.setImageBitmap(background);
                finish();
            }
        });
    }
}
