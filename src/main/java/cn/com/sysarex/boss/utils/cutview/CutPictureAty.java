/*
 * Decodes the source picture in onCreate and hands it to CropView, which fits it into its bounds
 * and lets a drag move the square frame; save asks CropView for the framed pixels, writes them and
 * returns. CropView keeps two rectangles in view coordinates, shown for where the bitmap is drawn
 * and frame for the crop square, and crop maps frame back to bitmap pixels through the ratio of
 * bitmap width to shown width.
 */
package cn.com.sysarex.boss.utils.cutview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.com.sysarex.boss.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture at extra "path" to a square that the user drags over it. "确定" writes the
 * crop, scaled to extra "width" pixels square (default 400), to a JPEG in the cache directory and
 * returns RESULT_OK with that file's path in extra "path"; the caller deletes the file. "取消" and
 * back return RESULT_CANCELED.
 */
public class CutPictureAty extends Activity {

    private CropView cropView;
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_cut_picture);
        // Side length in pixels of the square output.
        width = getIntent().getIntExtra("width", 400);
        cropView = (CropView) findViewById(R.id.cut_view);
        // The full-size image is decoded; if the path cannot be decoded the bitmap is null and the
        // view draws nothing.
        cropView.setBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        findViewById(R.id.cut_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the Android default, RESULT_CANCELED.
                finish();
            }
        });
        findViewById(R.id.cut_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The timestamp makes each save a new file in the cache directory.
        File file = new File(getCacheDir(), "cut_" + System.currentTimeMillis() + ".jpg");
        // The stream is closed even when writing fails; on any exception the screen stays open, so
        // the user can press OK again.
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropView.crop(width).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The path is returned only after the file is fully written and closed.
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }

    /** Shows the bitmap fitted to the view with a movable square frame over it. */
    public static class CropView extends View {
        private Bitmap bitmap;
        /**
         * Where the scaled bitmap sits in the view; frame, the crop square, starts centred in it
         * and is kept inside it by onTouchEvent.
         */
        private final RectF shown = new RectF();
        private final RectF frame = new RectF();
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint shade = new Paint();
        private final Paint border = new Paint();
        /**
         * Last touch position, updated on every event including the press, so the first move is
         * measured from the press point.
         */
        private float lastX, lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            shade.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // Before layout the view size is 0 and fit returns early; onSizeChanged then fits once
            // the size is known, so either call order works.
            fit(getWidth(), getHeight());
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Every size change resets the frame to the centre, so a resize drops the user's frame
            // position.
            fit(w, h);
        }

        private void fit(int w, int h) {
            if (bitmap == null || w == 0 || h == 0) return;
            // Example: a 1000x500 bitmap in a 400x600 view gives scale min(0.4, 1.2) = 0.4, shown
            // 0..400 by 200..400, side 200, frame 100..300 by 200..400.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
            shown.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
            float side = Math.min(bw, bh);
            frame.set(shown.centerX() - side / 2, shown.centerY() - side / 2,
                    shown.centerX() + side / 2, shown.centerY() + side / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) return;
            canvas.drawBitmap(bitmap, null, shown, paint);
            // Four strips around the frame: full-width above and below, then left and right
            // between its top and bottom, so the frame itself stays undarkened.
            canvas.drawRect(0, 0, getWidth(), frame.top, shade);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
            canvas.drawRect(frame, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Each delta is clamped to the room left on that side; with frame.left 100,
                // shown.left 0 and shown.right - frame.right = 100, a move of -150 gives max(-100,
                // min(100, -150)) = -100.
                float dx = Math.max(shown.left - frame.left, Math.min(shown.right - frame.right, event.getX() - lastX));
                float dy = Math.max(shown.top - frame.top, Math.min(shown.bottom - frame.bottom, event.getY() - lastY));
                frame.offset(dx, dy);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            // Returning true claims the gesture from the press on, so the later move events reach
            // this view.
            return true;
        }

        /** The framed part of the bitmap (its centre square before layout), scaled to size x size. */
        Bitmap crop(int size) {
            Rect src;
            // shown is empty only if the view was never laid out; then the bitmap's centre square
            // is used.
            if (shown.isEmpty()) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                int l = (bitmap.getWidth() - side) / 2, t = (bitmap.getHeight() - side) / 2;
                src = new Rect(l, t, l + side, t + side);
            } else {
                // One factor serves both axes because shown keeps the bitmap's aspect ratio. With
                // the example above, s = 1000 / 400 = 2.5 and frame 100..300 by 200..400 maps to
                // src 250..750 by 0..500.
                float s = bitmap.getWidth() / shown.width();
                src = new Rect(Math.round((frame.left - shown.left) * s), Math.round((frame.top - shown.top) * s),
                        Math.round((frame.right - shown.left) * s), Math.round((frame.bottom - shown.top) * s));
            }
            // ARGB_8888 uses 4 bytes a pixel, 640000 bytes for the default 400.
            Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // The white fill shows through any transparent source pixels, since the JPEG written
            // afterwards has no alpha.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, src, new Rect(0, 0, size, size), paint);
            return out;
        }
    }
}
