/*
 * Sends a bitmap to a remote matting service and returns the cut-out as a bitmap, keeping results
 * in a disk cache. removeBackground checks the key, shrinks and encodes the image, and looks for a
 * cached PNG under a hash of the upload bytes and options. On a miss it posts the image as
 * multipart, decodes the PNG reply and caches it. Any JSON body is turned into a
 * PicUpMattingException with a user-facing message. The HTTP client and cache folder are shared by
 * all calls.
 */
package com.lanrania.module_custom.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.lormetor.library.engine.MattingType
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * PicUP AI 抠图 HTTP 客户端。
 *
 * POST multipart/form-data，文件放在字段 file；mattingType / crop / outputFormat 写在 URL query 上；
 * 请求头 APIKEY；成功时 body 为 PNG 二进制，失败时为 JSON。
 */
internal object PicUpMattingClient {

    /**
     * Default endpoint. Query parameters are appended to the endpoint by hand, so it must not
     * carry its own query string.
     */
    private const val ENDPOINT = "https://picupapi.tukeli.net/api/v1/matting"

    /** Setting (SharedPreferences "picup", key "endpoint") that points the client at a server. */
    const val PREFS = "picup"
    /**
     * Stored settings win over the JVM property, which wins over ENDPOINT.
     */
    const val KEY_ENDPOINT = "endpoint"

    /** The endpoint setting; unset, the JVM property picup.endpoint, else the default. */
    fun endpoint(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_ENDPOINT, null) ?: System.getProperty("picup.endpoint", ENDPOINT)

    private const val PICUP_API_KEY = "YOUR_PICUP_API_KEY"

    /** 上传前图片最长边的上限。 */
    private const val MAX_UPLOAD_EDGE = 3072

    /**
     * callTimeout caps the whole call at two minutes, even while a read or write is still inside
     * its own timeout.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .callTimeout(2, TimeUnit.MINUTES)
        .build()

    /**
     * Checks only that the key is not blank, not that the server accepts it.
     */
    val isConfigured: Boolean
        get() = PICUP_API_KEY.isNotBlank()

    suspend fun removeBackground(
        context: Context,
        source: Bitmap,
        type: MattingType,
        cropToSubject: Boolean,
    ): Bitmap = withContext(Dispatchers.IO) {
        // Checked before any encoding or I/O, so an unconfigured client fails fast without
        // touching the cache.
        if (!isConfigured) {
            throw PicUpMattingException("未配置 PicUP APIKEY，请在 local.properties 中添加 PICUP_API_KEY")
        }
        val payload = encodeForUpload(source)
        val cacheDir = File(context.cacheDir, "picup_matting").apply { mkdirs() }
        // The key depends on the encoded upload bytes, so the same source bitmap hits the cache
        // only if it encodes to identical bytes.
        val cacheKey = cacheKey(payload.bytes, type, cropToSubject)
        val cacheFile = File(cacheDir, "$cacheKey.png")
        if (cacheFile.isFile && cacheFile.length() > 0) {
            // A cache file that fails to decode is ignored and the request goes to the server,
            // which then overwrites it.
            BitmapFactory.decodeFile(cacheFile.absolutePath)?.let { return@withContext it }
        }

        // 参数写在 URL query 上
        val url = "${endpoint(context)}?mattingType=${type.apiValue}&crop=$cropToSubject&outputFormat=png"
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                name = "file",
                filename = payload.fileName,
                body = payload.bytes.toRequestBody(payload.mediaType.toMediaType()),
            )
            .build()

        val request = Request.Builder()
            .url(url)
            .header("APIKEY", PICUP_API_KEY)
            .post(body)
            .build()

        // execute() blocks, which is acceptable only because this runs on Dispatchers.IO; use
        // closes the response even when an exception is thrown.
        httpClient.newCall(request).execute().use { response ->
            val bytes = response.body?.bytes()
                ?: throw PicUpMattingException("抠图服务未返回结果")
            val contentType = response.header("Content-Type").orEmpty()
            // A JSON body counts as failure even with a 2xx status, because only the PNG reply is
            // a result.
            if (!response.isSuccessful || contentType.contains("json", ignoreCase = true)) {
                throw parseError(bytes, response.code)
            }
            val result = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?: throw PicUpMattingException("抠图结果无法读取")
            // A failed cache write is swallowed, so the decoded result is still returned.
            runCatching { cacheFile.writeBytes(bytes) }
            result
        }
    }

    /**
     * 大图先压到 3072px；有透明区域时用 PNG，否则用 JPEG。
     */
    private fun encodeForUpload(source: Bitmap): UploadPayload {
        // For example, 6000x4000 gives scale 3072/6000 = 0.512 and uploads 3072x2048; the aspect
        // ratio is kept and neither side drops below 1.
        val maxEdge = max(source.width, source.height)
        val jobBitmap = if (maxEdge > MAX_UPLOAD_EDGE) {
            val scale = MAX_UPLOAD_EDGE.toFloat() / maxEdge
            val width = (source.width * scale).toInt().coerceAtLeast(1)
            val height = (source.height * scale).toInt().coerceAtLeast(1)
            Bitmap.createScaledBitmap(source, width, height, true)
        } else {
            source
        }
        val hasAlpha = hasMeaningfulTransparency(jobBitmap)
        return ByteArrayOutputStream().use { out ->
            if (hasAlpha) {
                jobBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            } else {
                jobBitmap.compress(Bitmap.CompressFormat.JPEG, 96, out)
            }
            // Only the scaled copy is recycled; the caller's bitmap is never recycled here.
            if (jobBitmap !== source) {
                jobBitmap.recycle()
            }
            UploadPayload(
                bytes = out.toByteArray(),
                mediaType = if (hasAlpha) "image/png" else "image/jpeg",
                fileName = if (hasAlpha) "pindou_upload.png" else "pindou_upload.jpg",
            )
        }
    }

    /**
     * Samples about a 64x64 grid instead of every pixel: a 1000px-wide image steps 1000/64 = 15
     * columns. Any sampled alpha below 250 counts as transparent, so small transparent spots
     * between samples can be missed.
     */
    private fun hasMeaningfulTransparency(bitmap: Bitmap): Boolean {
        if (!bitmap.hasAlpha()) return false
        val stepX = (bitmap.width / 64).coerceAtLeast(1)
        val stepY = (bitmap.height / 64).coerceAtLeast(1)
        var y = 0
        while (y < bitmap.height) {
            var x = 0
            while (x < bitmap.width) {
                if (Color.alpha(bitmap.getPixel(x, y)) < 250) return true
                x += stepX
            }
            y += stepY
        }
        return false
    }

    /**
     * Mixing the type and crop flag into the hash keeps results for different options apart. The
     * 32-byte digest becomes 64 hex characters used as the file name.
     */
    private fun cacheKey(bytes: ByteArray, mattingType: MattingType, crop: Boolean): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(bytes)
        digest.update(mattingType.apiValue.toByte())
        digest.update(if (crop) 1 else 0)
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * If the body is not valid JSON, the fallback message carries only the HTTP status.
     */
    private fun parseError(bytes: ByteArray, httpCode: Int): PicUpMattingException {
        return runCatching {
            val text = String(bytes, Charsets.UTF_8)
            val json = JSONObject(text)
            // A code of 0 or a missing code is treated as no code, so userMessage falls through to
            // the server text.
            val code = json.optInt("code").takeIf { it != 0 }
            val message = json.optString("msg")
            PicUpMattingException(
                message = userMessage(code, message),
                code = code,
            )
        }.getOrElse {
            PicUpMattingException("抠图请求失败（HTTP $httpCode）")
        }
    }

    /**
     * Known codes map to fixed messages; anything else shows the server's msg, or a generic
     * message when that is blank.
     */
    private fun userMessage(code: Int?, rawMessage: String): String = when (code) {
        4001 -> "PicUP 账户点数不足"
        5002 -> "PicUP APIKEY 无效"
        7001 -> "未识别到人脸，请使用人像或通用抠图"
        7002 -> "画面中有多个人物，请换图或使用人像抠图"
        1002 -> "图片过大，请换一张后重试"
        5003, 5008 -> "这张图片暂时无法抠图，可换一种类型重试"
        5005 -> "抠图请求较多，请稍后再试"
        else -> rawMessage.ifBlank { "抠图失败，请稍后重试" }
    }

    private data class UploadPayload(
        val bytes: ByteArray,
        val mediaType: String,
        val fileName: String,
    )
}
