/*
 * Tab strip that builds each tab label through TabLayoutBase and then gives it the app font
 * R.font.font.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import tabs.TabLayoutBase;

public class CustomTabLayout extends TabLayoutBase {
    @Override
    public final TextView createTabView(CharSequence charSequence) {
        TextView textView = super.createTabView(charSequence);
        Context context = getContext();
        // A restricted context cannot load the font resource, so the label gets a null typeface,
        // which TextView treats as the default.
        textView.setTypeface(context.isRestricted() ? null : ResourcesCompat.getFont(context, R.font.font));
        return textView;
    }

    public CustomTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
