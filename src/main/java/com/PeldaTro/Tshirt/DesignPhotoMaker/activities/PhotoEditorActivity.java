package com.PeldaTro.Tshirt.DesignPhotoMaker.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.PeldaTro.Tshirt.DesignPhotoMaker.ColorsView;
import com.PeldaTro.Tshirt.DesignPhotoMaker.CropActivity2;
import com.PeldaTro.Tshirt.DesignPhotoMaker.PhotoShareActivity;
import com.PeldaTro.Tshirt.DesignPhotoMaker.R;
import common.AppState;

/**
 * Hub for the working photo. Shows the photo its caller handed over, records it as the chosen
 * photo and offers crop, design and share.
 */
public class PhotoEditorActivity extends AppCompatActivity {
    public static final int REQUEST_DESIGN = 1;
    public ImageView photoView;
    public Bitmap photo;

    /** Shows the photo and makes it the chosen one. */
    public final void showPhoto(Bitmap bitmap) {
        this.photo = bitmap;
        this.photoView.setImageBitmap(bitmap);
        AppState.selectedBitmap = bitmap;
        AppState.editorBitmap = bitmap;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        this.photoView = (ImageView) findViewById(R.id.photo_view);
        // A crop result or a new gallery pick is taken once; a tile's photo stays in editorBitmap.
        Bitmap bitmap = AppState.cropBitmap;
        if (bitmap != null) {
            AppState.cropBitmap = null;
        } else if (AppState.backgroundBitmap != null) {
            bitmap = AppState.backgroundBitmap;
            AppState.backgroundBitmap = null;
        } else {
            bitmap = AppState.editorBitmap;
        }
        showPhoto(bitmap);
        findViewById(R.id.button_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.cropBitmap = PhotoEditorActivity.this.photo;
                PhotoEditorActivity.this.startActivity(new Intent(PhotoEditorActivity.this.getApplicationContext(), (Class<?>) CropActivity2.class));
            }
        });
        findViewById(R.id.button_design).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.AppState.designBitmap = PhotoEditorActivity.this.photo;
                PhotoEditorActivity.this.startActivityForResult(new Intent(PhotoEditorActivity.this, (Class<?>) ColorsView.class), REQUEST_DESIGN);
            }
        });
        findViewById(R.id.button_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.previewBitmap = PhotoEditorActivity.this.photo;
                PhotoEditorActivity.this.startActivity(new Intent(PhotoEditorActivity.this.getApplicationContext(), (Class<?>) PhotoShareActivity.class));
            }
        });
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // A crop screen closed without saving leaves its input here; it must not be taken as a
        // crop result by the next hub.
        AppState.cropBitmap = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ColorsView saves the trimmed design into designBitmap and answers "done".
        if (requestCode == REQUEST_DESIGN && resultCode == RESULT_OK && data != null && "done".equals(data.getStringExtra("MESSAGE"))) {
            showPhoto(editor.AppState.designBitmap);
        }
    }
}
