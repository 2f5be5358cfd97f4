/*
 * Robolectric tests of the camera text-capture screen, from MainActivity's camera button through
 * detection to the search intent back to MainActivity. setUp registers a back camera and open
 * grants the permission, builds the activity and fires the preview surface callbacks by hand.
 * showText turns drawn text into one NV21 preview frame and waits for the detector. The tests
 * cover the word list, duplicate words, clearing, the detect toggle, tapping an outlined block and
 * a denied camera permission.
 */
package com.fenlerel.msdict.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlerel.msdict.ocr.ui.camera.CameraSourcePreview;
import com.fenlerel.msdict.viewer.MainActivity;
import com.fenlerel.msdict.viewer.ViewIds;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrCaptureActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    OcrCaptureActivity activity;

    @Before
    public void setUp() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera id 0 as back-facing so that the activity finds a back camera to open.
        ShadowCamera.addCameraInfo(0, info);
    }

    @After
    public void tearDown() {
        // Resets the DictionaryManager kept for the application so that the next test starts
        // without this test's dictionary state.
        DictionaryManager.reset(app);
    }

    void open(boolean granted) {
        // 640 stands for the display width that SearchView.onCameraClicked puts in the "width"
        // extra.
        open(granted, new Intent(app, OcrCaptureActivity.class).putExtra("width", 640));
    }

    void open(boolean granted, Intent intent) {
        // Without the grant, setup asks for the camera permission instead, as the denial test
        // shows.
        if (granted)
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(OcrCaptureActivity.class, intent).setup().get();
        // The device creates the preview surface.
        SurfaceView surface = (SurfaceView) ((CameraSourcePreview) activity.findViewById(ViewIds.preview)).getChildAt(0);
        // Robolectric makes no real surface, so each registered callback is told by hand that the
        // surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(surface.getHolder());
        ShadowLooper.idleMainLooper();
    }

    /** Shows printed text to the camera as one NV21 preview frame and waits until it is read. */
    void showText(String text) throws InterruptedException {
        // The camera is read by reflection from the private field of the camera source.
        Camera camera = ReflectionHelpers.getField(activity.cameraSource, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // The text is an eighth of the frame height, with its baseline at mid-height and its start
        // a tenth of the way across; the tap test aims at this spot.
        paint.setTextSize(size.height / 8);
        canvas.drawText(text, size.width / 10, size.height / 2, paint);
        int[] pixels = new int[size.width * size.height];
        bitmap.getPixels(pixels, 0, size.width, 0, 0, size.width, size.height);
        // NV21 has a full-size luminance plane followed by interleaved chroma at a quarter
        // resolution, so a 640x480 frame is 307200 + 153600 = 460800 bytes; 128 is neutral chroma,
        // which makes the frame grey.
        byte[] nv21 = new byte[pixels.length * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < pixels.length; i++)
            nv21[i] = (byte) ((Color.red(pixels[i]) * 299 + Color.green(pixels[i]) * 587 + Color.blue(pixels[i]) * 114) / 1000);
        shadowOf(camera).invokePreviewCallback(nv21);
        // Polls the processing flag at most 400 times 50 ms, about 20 seconds, while the frame is
        // read off the main thread.
        for (int i = 0; i < 400 && (boolean) ReflectionHelpers.getField(activity.cameraSource, "processing"); i++)
            Thread.sleep(50);
        // Runs whatever the detector posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /**
     * 50 rounds that each advance the main looper by 100 ms, 5 seconds of looper time in all, with
     * short real sleeps so that background threads can post.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    @Test
    public void readsPrintedWordsAndSearchesTheTappedOne() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets MainActivity finish its startup work before the camera button is clicked.
        idle();
        main.get().findViewById(ViewIds.camera_btn).performClick();
        Intent camera = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OcrCaptureActivity.class.getName(), camera.getComponent().getClassName());
        open(true, camera);
        showText("apple banana 42 x");
        // The number "42" and the single letter "x" are not kept as words.
        assertEquals(Arrays.asList("apple", "banana"), activity.wordAdapter.words);

        ListView list = activity.findViewById(ViewIds.listDetectedWords);
        // Creates the row views so that performItemClick has an item to click.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("apple", search.getStringExtra(SearchManager.QUERY));
        assertTrue(activity.isFinishing());

        // Delivers the search intent to MainActivity as a new intent; the query then shows in the
        // search field.
        main.newIntent(search);
        idle();
        assertEquals("apple", ((TextView) main.get().findViewById(ViewIds.search_src_text)).getText().toString());
    }

    @Test
    public void clearEmptiesTheListDuplicatesAreSkippedAndDetectOffAddsNothing() throws Exception {
        open(true);
        showText("apple banana");
        // "Apple" differs from "apple" only in case and is not added a second time.
        showText("Apple banana");
        assertEquals(Arrays.asList("apple", "banana"), activity.wordAdapter.words);

        activity.findViewById(ViewIds.buttonClear).performClick();
        assertEquals(0, ((ListView) activity.findViewById(ViewIds.listDetectedWords)).getCount());

        // With detection off, later frames add no words.
        activity.detectToggle.setChecked(false);
        showText("cherry");
        assertEquals(0, activity.wordAdapter.getCount());
    }

    @Test
    public void tapOnAnOutlinedBlockSearchesTheWholeBlock() throws Exception {
        open(true);
        showText("apple banana");
        View overlay = activity.findViewById(ViewIds.graphicOverlay);
        int[] at = new int[2];
        overlay.getLocationOnScreen(at);
        // Where showText prints, on the screen.
        float x = at[0] + overlay.getWidth() * 0.3f;
        // Letters of height 1/8 stand on a mid-height baseline, so they fill about 0.375 to 0.5 of
        // the height; 0.47 and 0.3 of the width fall inside "apple banana".
        float y = at[1] + overlay.getHeight() * 0.47f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the looper by one second so that delayed tap handling runs.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("apple banana", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void denyingTheCameraClosesTheScreen() {
        Intent intent = new Intent(app, OcrCaptureActivity.class).putExtra("width", 640);
        // The permission is not granted here, so setup requests it.
        activity = Robolectric.buildActivity(OcrCaptureActivity.class, intent).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Answers the request with the camera permission denied.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
