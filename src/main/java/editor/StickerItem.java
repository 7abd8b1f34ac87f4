package editor;

/** One entry of the sticker list: its position and its drawable. */
public final class StickerItem {
    public final int id;
    public final int drawableRes;

    public StickerItem(int id, int drawableRes) {
        this.id = id;
        this.drawableRes = drawableRes;
    }
}
