/*
 * Lists three portrait frame drawables for the bundled-images row; tapping one sets the editor
 * background.
 */
package n2;

import com.PeldaTro.Tshirt.DesignPhotoMaker.R;

public class PortraitFrameFragment extends BundledImagesFragment {
    @Override
    public int[] images() {
        return new int[]{R.drawable.frame_portrait1, R.drawable.frame_portrait2, R.drawable.frame_portrait3};
    }
}
