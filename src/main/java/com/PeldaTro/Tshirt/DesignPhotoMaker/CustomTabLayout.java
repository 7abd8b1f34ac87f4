package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import fonts.FontLoader;
import tabs.TabLayoutBase;

/**
 * Tab layout whose tab labels use the bundled R.font.font typeface.
 */
public class CustomTabLayout extends TabLayoutBase {
    @Override
    public final TextView createTabView(CharSequence charSequence) {
        TextView textView = super.createTabView(charSequence);
        Context context = getContext();
        ThreadLocal<TypedValue> threadLocal = FontLoader.typedValueCache;
        // A restricted context gets no font loaded, and passing null keeps the TextView's default
        // typeface.
        textView.setTypeface(context.isRestricted() ? null : FontLoader.loadFont(context, R.font.font, new TypedValue(), 0, null, false, false));
        return textView;
    }

    public CustomTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
