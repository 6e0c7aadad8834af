// Stand-in for the avatar generator library (not served here): a round (or square) drawable with the
// label's first letter on a colour picked from the label.
package com.avatarfirst.avatargenlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import java.util.Locale;

public class AvatarGenerator {

    public static final Companion Companion = new Companion();

    private static final int[] COLORS = {0xFF5B2C83, 0xFF1E7A46, 0xFF1F5FA8, 0xFFB3411E, 0xFF7A5B00};

    public static final class Companion {
        public BitmapDrawable avatarImage(Context context, int size, int shape, String label) {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(COLORS[Math.abs(String.valueOf(label).hashCode()) % COLORS.length]);
            if (shape == AvatarConstants.Companion.getCIRCLE()) {
                canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            } else {
                canvas.drawRect(0, 0, size, size, paint);
            }
            paint.setColor(Color.WHITE);
            paint.setTextSize(size / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            String letter = label == null || label.isEmpty() ? "?" : label.substring(0, 1).toUpperCase(Locale.ROOT);
            canvas.drawText(letter, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }
}
