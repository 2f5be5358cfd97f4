/*
 * Camera screen that runs text recognition on the live preview, outlines recognized blocks on an
 * overlay and collects their words in a list. onCreate wires up the views, listeners and word
 * adapter, then builds the camera source at once if the camera permission is held, or requests the
 * permission first. onResume starts the preview, while onPause and onDestroy stop and release it.
 * Each detection pass goes through TextProcessor, which draws block graphics and feeds words to
 * WordListAdapter. Tapping a block or a listed word sends its text as a search to MainActivity and
 * closes this screen.
 */
package com.fenlerel.msdict.ocr;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.fenlerel.msdict.ocr.ui.camera.CameraSource;
import com.fenlerel.msdict.ocr.ui.camera.CameraSourceBuilder;
import com.fenlerel.msdict.ocr.ui.camera.CameraSourcePreview;
import com.fenlerel.msdict.ocr.ui.camera.GraphicOverlay;
import com.fenlerel.msdict.viewer.LayoutIds;
import com.fenlerel.msdict.viewer.MainActivity;
import com.fenlerel.msdict.viewer.StringIds;
import com.fenlerel.msdict.viewer.ViewIds;

import java.io.IOException;

/**
 * Activity that recognizes text with the camera and looks up the detected words.
 */
public final class OcrCaptureActivity extends AppCompatActivity {

  private CameraSourcePreview preview;
  private GraphicOverlay overlay;

  /**
   * Package-visible so WordListAdapter can check whether new words should be collected.
   */
  CompoundButton detectToggle;
  private CompoundButton focusToggle;
  /**
   * Package-visible so FlashListener can read the torch state.
   */
  CompoundButton flashToggle;
  private Button clearButton;

  /**
   * Package-visible so AddWordTask can scroll it to the newest word.
   */
  ListView wordList;
  WordListAdapter wordAdapter;

  private ScaleGestureDetector scaleDetector;
  private GestureDetector gestureDetector;

  /**
   * Null until startCamera runs, and set back to null if the preview fails to start; the toggle
   * listeners check for null before using it.
   */
  CameraSource cameraSource;
  /**
   * Set from the "width" extra in onCreate.
   */
  private static int captureWidth;

  private void requestCameraPermission() {
    final String[] permissions = new String[]{android.Manifest.permission.CAMERA};

    // Request code 2 is the value onRequestPermissionsResult matches to recognise this request;
    // the answer arrives later through that callback.
    ActivityCompat.requestPermissions(this, permissions, 2);
  }

  @SuppressLint("InlinedApi")
  private void startCamera(boolean autofocus, boolean useFlash) {
    Context context = getApplicationContext();
    TextRecognizer detector = new TextRecognizer.Builder(context).build();
    TextProcessor processor = new TextProcessor(overlay, wordAdapter);
    // Every detection pass is delivered to the processor, which draws the blocks on the overlay
    // and reports their words to the adapter.
    detector.setProcessor(processor);

    if (!detector.isOperational()) {
      // Warn when the detector is not operational and storage is low.
      IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
      // Registering a null receiver only returns the current sticky low-storage broadcast, or null
      // when storage is not low.
      boolean hasLowStorage = registerReceiver(null, lowStorageFilter) != null;

      if (hasLowStorage) {
        Toast.makeText(this, StringIds.low_storage_error, Toast.LENGTH_LONG).show();
      }
    }

    int width = captureWidth;
    // The preview is requested at the width passed in the launching intent and at a height
    // computed by GraphicOverlay.
    int height = GraphicOverlay.calculateHeight(this, 100);

    cameraSource = new CameraSourceBuilder(getApplicationContext(), detector)
            .setFacing(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK)
            .setRequestedPreviewSize(width, height)
            .setRequestedFps(2.0f)
            .setFlashMode(useFlash ? android.hardware.Camera.Parameters.FLASH_MODE_TORCH : null)
            .setFocusMode(autofocus ? android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
            .build();
  }

  /**
   * Returns true when the tap landed on a block graphic with a text block, even one without a
   * value; a block with text is searched in MainActivity and this activity finishes.
   */
  boolean handleTap(float rawX, float rawY) {
    TextBlockGraphic graphic = (TextBlockGraphic) overlay.getGraphicAt(rawX, rawY);
    TextBlock block = null;
    if (graphic != null) {
      block = graphic.getTextBlock();
      if (block != null && block.getValue() != null) {
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        intent.setClass(getApplicationContext(), MainActivity.class);
        intent.putExtra(SearchManager.QUERY, block.getValue());
        startActivity(intent);
        finish();
      }
    }
    return block != null;
  }

  private void startCameraSource() {

    int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
            getApplicationContext());
    // When Play services is unavailable the library's error dialog is shown, yet starting the
    // camera below is still attempted.
    if (code != ConnectionResult.SUCCESS) {
      Dialog dlg =
              GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
      dlg.show();
    }

    if (cameraSource != null) {
      try {
        preview.start(cameraSource, overlay);
      } catch (IOException e) {
        Log.e("OcrCaptureActivity", "Unable to start camera source.", e);
        // The failed source is released and dropped, so later resumes skip starting it and the
        // toggles find no camera to change.
        cameraSource.release();
        cameraSource = null;
      }
    }
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setContentView(LayoutIds.ocr_capture);

    preview = (CameraSourcePreview) findViewById(ViewIds.preview);
    overlay = (GraphicOverlay) findViewById(ViewIds.graphicOverlay);

    detectToggle = (CompoundButton) findViewById(ViewIds.checkDetect);
    focusToggle = (CompoundButton) findViewById(ViewIds.checkFocus);
    flashToggle = (CompoundButton) findViewById(ViewIds.checkFlash);

    clearButton = (Button) findViewById(ViewIds.buttonClear);

    wordList = (ListView) findViewById(ViewIds.listDetectedWords);
    wordAdapter = new WordListAdapter(this);
    wordList.setAdapter(wordAdapter);
    wordList.setOnItemClickListener(new WordClickListener(this));

    clearButton.setOnClickListener(new ClearClickListener(this));
    focusToggle.setOnCheckedChangeListener(new AutoFocusListener(this));
    flashToggle.setOnCheckedChangeListener(new FlashListener(this));

    // getExtras() returns null for an intent without extras, so the caller must supply an int
    // "width" extra.
    captureWidth = getIntent().getExtras().getInt("width");

    // Check for the camera permission before accessing the camera.  If the
    // permission is not granted yet, request permission.
    int rc = ActivityCompat.checkSelfPermission(
            this,
            android.Manifest.permission.CAMERA
    );

    // With the permission already held the camera starts with continuous autofocus and no torch;
    // after a granted request the AutoFocus and UseFlash extras decide instead.
    if (rc == PackageManager.PERMISSION_GRANTED) {
      startCamera(true, false);
    } else {
      requestCameraPermission();
    }

    // Both detectors are fed every touch from onTouchEvent.
    gestureDetector = new GestureDetector(this, new TapListener(this));
    scaleDetector = new ScaleGestureDetector(this, new ScaleListener(this));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (preview != null) {
      preview.release();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (preview != null) {
      preview.stop();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {
    if (requestCode != 2) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }

    // An empty result array means the request was interrupted; that case and a denial both finish
    // the activity.
    if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      // we have permission, so create the camerasource
      boolean autoFocus = getIntent().getBooleanExtra("AutoFocus", false);
      boolean useFlash = getIntent().getBooleanExtra("UseFlash", false);
      startCamera(autoFocus, useFlash);
      return;
    }

    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the first, so the preview restarts after each pause.
    startCameraSource();
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    // Both detectors see every event, because the calls are made before combining the results; the
    // superclass handles the event only when neither consumed it.
    boolean scaleHandled = scaleDetector.onTouchEvent(e);
    boolean gestureHandled = gestureDetector.onTouchEvent(e);
    return scaleHandled || gestureHandled || super.onTouchEvent(e);
  }
}
