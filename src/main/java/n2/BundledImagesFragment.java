package n2;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.PeldaTro.Tshirt.DesignPhotoMaker.R;
import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

/**
 * A page of PhotoShareActivity's pagers: a row of bundled images. Tapping one makes it the design
 * editor's background and opens the hub on the shared photo, where Design uses that background.
 */
public abstract class BundledImagesFragment extends Fragment {
    /** The drawables this page shows. */
    public abstract int[] images();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bundled_images, container, false);
        LinearLayout row = view.findViewById(R.id.images);
        for (final int image : images()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(image);
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(8, 8, 8, 8);
            imageView.setOnClickListener(v -> {
                editor.AppState.backgroundBitmap = BitmapFactory.decodeResource(getResources(), image);
                common.AppState.editorBitmap = common.AppState.previewBitmap;
                startActivity(new Intent(getActivity(), PhotoEditorActivity.class));
            });
            row.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }
}
