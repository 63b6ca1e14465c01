/*
 * Holds a single view class whose only behaviour is its measuring rule.
 */
package org.jalrinix.easyplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as tall as it is wide, for the cells of a picture grid.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height take the same constraint as
        // the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
