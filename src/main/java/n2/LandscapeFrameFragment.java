/*
 * Lists three landscape frame drawables for the bundled-images row; tapping one sets the editor
 * background.
 */
package n2;

import com.PeldaTro.Tshirt.DesignPhotoMaker.R;

public class LandscapeFrameFragment extends BundledImagesFragment {
    @Override
    public int[] images() {
        return new int[]{R.drawable.frame_landscape1, R.drawable.frame_landscape2, R.drawable.frame_landscape3};
    }
}
