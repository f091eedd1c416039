/*
 * Scans a code from the live camera preview and returns its text. The preview surface controls the
 * camera: surfaceCreated opens it, surfaceDestroyed closes it, and a granted permission reopens it
 * if the surface is still valid. Each preview frame is decoded on the callback, and the first
 * success closes the camera, sets the result and finishes.
 */
package com.common.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫一扫：相机预览帧交给 ZXing 解码，解出的文字放在 extra "result" 里以 RESULT_OK 返回
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int REQUEST_CAMERA = 1;

    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * Preview size read when the camera opens; every frame buffer is decoded with these
     * dimensions.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * One reader is reused for every frame and reset after each attempt.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        surfaceView = findViewById(R.id.preview_view);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reopens only when the camera permission was just granted and the surface still exists;
        // otherwise the screen stays without a preview.
        if (REQUEST_CAMERA == requestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && surfaceView.getHolder().getSurface().isValid()) {
            openCamera(surfaceView.getHolder());
        }
    }

    /**
     * 打开相机开始预览；没有相机或打不开时只显示界面
     */
    private void openCamera(SurfaceHolder holder) {
        // The camera is already open, or the device has none: nothing to do.
        if (camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Asks for permission and stops here; onRequestPermissionsResult calls this method
            // again if it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        try {
            // Camera.open() returns null when there is no back-facing camera and throws
            // RuntimeException when the camera cannot be opened.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // The preview size is read from the current parameters without changing them.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setPreviewDisplay(holder);
            // From here on, each frame goes to onPreviewFrame.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releases a partly set-up camera so that a later open can succeed.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed first, so no frame arrives during stop and release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        decodeFrame(data, previewWidth, previewHeight);
    }

    /**
     * 解码一帧预览(YUV，前 width*height 字节是亮度)；解出时返回结果并关闭
     */
    void decodeFrame(byte[] data, int width, int height) {
        // The whole frame is the scan region: left 0, top 0, full width and height, not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result rawResult;
        try {
            rawResult = multiFormatReader.decode(bitmap);
        } catch (NotFoundException e) {
            // No code in this frame; return and wait for the next one.
            return;
        } finally {
            // Runs whether decoding succeeded or not, clearing the reader's state before the next
            // frame.
            multiFormatReader.reset();
        }
        // Closing first stops further frames from arriving while the activity finishes.
        closeCamera();
        Intent intent = new Intent();
        intent.putExtra("result", rawResult.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
