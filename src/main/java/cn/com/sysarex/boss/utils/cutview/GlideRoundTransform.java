/*
 * Turns a loaded bitmap into a center-cropped copy with rounded corners for Glide. transform first
 * crops the source to the requested size, then paints that crop through a clamped bitmap shader
 * into a round rectangle on a second bitmap. The corner radius is fixed at construction from the
 * screen density and also feeds getId.
 */
package cn.com.sysarex.boss.utils.cutview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation that center-crops the image to the target size and rounds its corners
 * (radius 5dp), used for avatars.
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, used both for drawing and for the id.
     */
    private final float radius;

    public GlideRoundTransform(Context context) {
        super(context);
        // 5dp converted to pixels, e.g. density 3 gives 15px.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales the source to cover outWidth x outHeight and crops the excess, drawing
        // into the pooled bitmap it is given.
        Bitmap source = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        // The rounded result goes into a second bitmap of the same size; a new one is created when
        // the pool has none to give.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels outside the bitmap, but the shape drawn never leaves the
        // source's bounds.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Only the round rectangle is painted, so pixels in the cut corners are left as they were
        // in the result bitmap.
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is appended, so transforms built for different densities get
        // different ids, e.g. radius 15.0 gives the class name followed by 15.
        return getClass().getName() + Math.round(radius);
    }
}
