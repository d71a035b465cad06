/* Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing, not served by any registry),
   the scan screen CaptureAct puts in its container. The camera is a device, so the stand-in's
   "camera" is a picture file named by the system property meteodata.camera: while the fragment
   is resumed it looks at that file (at once, then every 500 ms), decodes each new picture with
   zxing core and tells the AnalyzeCallback: onAnalyzeSuccess(bitmap, text) when a code is found
   (scanning then stops, as after a real scan), onAnalyzeFailed() when the picture holds none.
   With no picture set it keeps looking, as a camera would. Frames are decoded on the main thread
   so a test sees the result as soon as the main looper runs. */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 扫码界面。
 */
public class CaptureFragment extends Fragment {

    /** The system property naming the picture the "camera" sees. */
    public static final String CAMERA_PROPERTY = "meteodata.camera";
    private static final long FRAME_INTERVAL_MS = 500;
    private static final int MAX_SIDE = 1600;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean scanning;
    private boolean done;
    private String lastPicture;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                return;
            }
            lookAtPicture();
            if (scanning) {
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        root.addView(new ViewfinderView(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(context);
        hint.setText("将二维码放入框内,即可自动扫描");
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = (int) (96 * ZXingLibrary.density);
        root.addView(hint, lp);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!done) {
            scanning = true;
            handler.removeCallbacks(frame);
            handler.post(frame);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        scanning = false;
        handler.removeCallbacks(frame);
    }

    /** One camera frame: a new picture is decoded once; the same picture is not looked at twice. */
    private void lookAtPicture() {
        String path = System.getProperty(CAMERA_PROPERTY);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return;
        }
        String picture = file.getAbsolutePath() + ":" + file.lastModified() + ":" + file.length();
        if (picture.equals(lastPicture)) {
            return;
        }
        lastPicture = picture;
        Bitmap bitmap = readPicture(file);
        String text = bitmap == null ? null : CodeUtils.decode(bitmap);
        if (text != null) {
            scanning = false;
            done = true;
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(bitmap, text);
            }
        } else if (analyzeCallback != null) {
            analyzeCallback.onAnalyzeFailed();
        }
    }

    /** The picture, scaled down by powers of two until its longer side is at most 1600 px. */
    private static Bitmap readPicture(File file) {
        byte[] data;
        try {
            data = readAll(file);
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(32, file.length()));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The dimmed screen with a clear square and green corners where the code should go. */
    private static final class ViewfinderView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ViewfinderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            int screen = ZXingLibrary.screenWidthPx > 0 ? Math.min(ZXingLibrary.screenWidthPx, w) : w;
            int side = Math.min(screen, h) * 3 / 5;
            int left = (w - side) / 2;
            int top = (h - side) / 2;
            int right = left + side;
            int bottom = top + side;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x60000000);
            canvas.drawRect(0, 0, w, top, paint);
            canvas.drawRect(0, top, left, bottom, paint);
            canvas.drawRect(right, top, w, bottom, paint);
            canvas.drawRect(0, bottom, w, h, paint);
            float d = ZXingLibrary.density;
            int len = (int) (20 * d);
            int thick = (int) Math.max(2, 4 * d);
            paint.setColor(Color.rgb(0x00, 0xC8, 0x53));
            canvas.drawRect(left, top, left + len, top + thick, paint);
            canvas.drawRect(left, top, left + thick, top + len, paint);
            canvas.drawRect(right - len, top, right, top + thick, paint);
            canvas.drawRect(right - thick, top, right, top + len, paint);
            canvas.drawRect(left, bottom - thick, left + len, bottom, paint);
            canvas.drawRect(left, bottom - len, left + thick, bottom, paint);
            canvas.drawRect(right - len, bottom - thick, right, bottom, paint);
            canvas.drawRect(right - thick, bottom - len, right, bottom, paint);
            canvas.drawRect(left + thick, top + side / 2f - 1, right - thick, top + side / 2f + 1, paint);
        }
    }
}
