/*
 * Finds faces in a bitmap with ML Kit and turns each face box and up to six landmarks per face
 * into regions scaled to 0..1 of the image. detect first passes the bitmap and 1280 to
 * Pixelator.preparePreviewSource on the Default dispatcher. It then runs detectBounded on that
 * result. normalizedRegion divides pixel coordinates by the size of that same prepared bitmap.
 */
package com.lanrania.module_custom.service

import android.graphics.Bitmap
import com.lormetor.library.engine.NormalizedDetailRegion
import com.lormetor.library.engine.Pixelator
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import com.google.mlkit.vision.common.InputImage
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Finds faces and facial landmarks and converts ML Kit coordinates into normalized detail regions. */
object FaceDetailDetector {
    suspend fun detect(bitmap: Bitmap): List<NormalizedDetailRegion> {
        val detectorBitmap = withContext(Dispatchers.Default) {
            Pixelator.preparePreviewSource(bitmap, 1280)
        }
        try {
            return detectBounded(detectorBitmap)
        } finally {
            // Recycles the prepared bitmap only when it is a different object, so the caller's
            // bitmap is kept; this runs whether detection returns or throws.
            if (detectorBitmap !== bitmap && !detectorBitmap.isRecycled) detectorBitmap.recycle()
        }
    }

    /**
     * Adapts ML Kit's listener callbacks to a suspend call, resuming once with the regions or with
     * an empty list; coordinates are in this bitmap's pixels.
     */
    private suspend fun detectBounded(bitmap: Bitmap): List<NormalizedDetailRegion> = suspendCoroutine { continuation ->
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setMinFaceSize(0.08f)
            .build()
        // A new client is made per call and is closed in the completion listener.
        val client = FaceDetection.getClient(options)
        // Rotation 0 means the bitmap is read as already upright.
        client.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { faces: List<Face> ->
                val regions = mutableListOf<NormalizedDetailRegion>()
                faces.forEach { face: Face ->
                    val box = face.boundingBox
                    regions += normalizedRegion(
                        bitmap = bitmap,
                        left = box.left.toFloat(),
                        top = box.top.toFloat(),
                        right = box.right.toFloat(),
                        bottom = box.bottom.toFloat(),
                        strength = 1.25f
                    )
                    // Landmark squares scale with the face, e.g. a 200x160 box gives radius 19, a
                    // 38-pixel square.
                    val radius = maxOf(box.width(), box.height()) * 0.095f
                    // Landmarks the detector did not find are dropped by mapNotNull.
                    listOf(
                        FaceLandmark.LEFT_EYE,
                        FaceLandmark.RIGHT_EYE,
                        FaceLandmark.NOSE_BASE,
                        FaceLandmark.MOUTH_LEFT,
                        FaceLandmark.MOUTH_RIGHT,
                        FaceLandmark.MOUTH_BOTTOM
                    ).mapNotNull { landmarkType -> face.getLandmark(landmarkType) }
                        .forEach { landmark ->
                            regions += normalizedRegion(
                                bitmap = bitmap,
                                left = landmark.position.x - radius,
                                top = landmark.position.y - radius,
                                right = landmark.position.x + radius,
                                bottom = landmark.position.y + radius,
                                strength = 2.5f
                            )
                        }
                }
                // Removes duplicate regions as judged by the region type's equality.
                continuation.resume(regions.distinct())
            }
            .addOnFailureListener {
                // A detection failure yields no regions rather than an exception.
                continuation.resume(emptyList())
            }
            .addOnCompleteListener { client.close() }
    }

    private fun normalizedRegion(
        bitmap: Bitmap,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        strength: Float
    ): NormalizedDetailRegion {
        // Left and top stay below 1, and right and bottom are clamped to at least them, so a
        // region is never inverted; e.g. x=5, radius 19, width 1000 gives left 0, right 0.024.
        val clampedLeft = (left / bitmap.width).coerceIn(0f, 0.999f)
        val clampedTop = (top / bitmap.height).coerceIn(0f, 0.999f)
        return NormalizedDetailRegion(
            left = clampedLeft,
            top = clampedTop,
            right = (right / bitmap.width).coerceIn(clampedLeft, 1f),
            bottom = (bottom / bitmap.height).coerceIn(clampedTop, 1f),
            strength = strength
        )
    }
}
