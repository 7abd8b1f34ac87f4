/*
 * Lists three landscape background drawables for the bundled-images row; tapping one sets the
 * editor background.
 */
package n2;

import com.PeldaTro.Tshirt.DesignPhotoMaker.R;

public class LandscapeBackgroundFragment extends BundledImagesFragment {
    @Override
    public int[] images() {
        return new int[]{R.drawable.bg_landscape1, R.drawable.bg_landscape2, R.drawable.bg_landscape3};
    }
}
