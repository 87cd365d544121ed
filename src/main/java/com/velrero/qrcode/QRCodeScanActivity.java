package com.velrero.qrcode;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.CameraController;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scanner screen base of the QR code module. Once the camera permission is granted, a CameraX
 * controller shows the preview and hands each analysis frame (RGBA) to {@link #analyze(ImageProxy)},
 * which decodes it with zxing core; the first code found stops the analysis and goes to
 * {@link #handleResult(Result)}.
 */
public class QRCodeScanActivity extends AppCompatActivity implements ImageAnalysis.Analyzer {
    public PreviewView previewView;
    public LifecycleCameraController controller;
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) bindCamera();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewView = new PreviewView(this);
        setContentView(previewView);
        permissionLauncher.launch(Manifest.permission.CAMERA);
    }

    /** Preview and image analysis on the back camera, bound to this screen's lifecycle. */
    public void bindCamera() {
        controller = new LifecycleCameraController(this);
        controller.setEnabledUseCases(CameraController.IMAGE_ANALYSIS);
        controller.setImageAnalysisOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888);
        controller.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(this), this);
        controller.bindToLifecycle(this);
        previewView.setController(controller);
    }

    /** One RGBA camera frame from the analysis use case (main thread): copied out, released, decoded. */
    @Override
    public void analyze(ImageProxy image) {
        ImageProxy.PlaneProxy plane = image.getPlanes()[0];
        Bitmap frame = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), image.getHeight(),
                Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(plane.getBuffer());
        image.close();
        decodeFrame(frame);
    }

    /** Decodes one camera frame; a frame without a code is ignored. */
    public void decodeFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            // One result per scan: later frames showing the same code would open it again.
            if (controller != null) controller.clearImageAnalysisAnalyzer();
            handleResult(result);
        } catch (NotFoundException e) {
            // no code in this frame: wait for the next one
        }
    }

    /** Called with each decoded code; subclasses act on it. */
    public void handleResult(Result rawResult) {
    }
}
