/*
 * Picasso transformation that crops the largest centred square and paints it as an anti-aliased
 * circle on a new square bitmap. The constant key lets Picasso cache results under it.
 */
package app.incall;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap bitmap) {
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the crop. For a 200×100 bitmap, min is 100 and the crop starts at x
        // 50, y 0.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - min) / 2, (bitmap.getHeight() - min) / 2, min, min);
        if (createBitmap != bitmap) {
            bitmap.recycle();
        }
        Bitmap createBitmap2 = Bitmap.createBitmap(min, min, bitmap.getConfig());
        Canvas canvas = new Canvas(createBitmap2);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(createBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float f = min / 2.0F;
        canvas.drawCircle(f, f, f, paint);
        // The square crop is recycled once it is drawn, because only the circular copy is
        // returned.
        createBitmap.recycle();
        return createBitmap2;
    }

    @Override
    public String key() {
        return "circle";
    }
}
