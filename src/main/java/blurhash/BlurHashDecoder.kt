/*
 * Decodes a BlurHash string into an opaque ARGB_8888 bitmap of the given size. decode reads the
 * component grid and the AC scale from the first two characters, turns each character group into a
 * linear colour with base83 and dc or ac, then sums those colours per pixel under cosine weights
 * and converts back with toSrgb.
 */
package blurhash

import android.graphics.Bitmap
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.withSign

/**
 * Turns a BlurHash string (a compact placeholder of an image) into a small bitmap.
 */
object BlurHashDecoder {
    private const val CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~"

    /** Null when the hash is malformed. */
    fun decode(width: Int, height: Int, hash: String?, punch: Float = 1f): Bitmap? {
        if (hash == null || hash.length < 6 || width <= 0 || height <= 0) return null
        val sizeFlag = base83(hash, 0, 1)
        // The flag packs both counts: 21 gives componentsX = 21 % 9 + 1 = 4 and componentsY = 21 /
        // 9 + 1 = 3.
        val componentsX = sizeFlag % 9 + 1
        val componentsY = sizeFlag / 9 + 1
        // Six characters cover flag, scale and DC colour, plus two per further colour: a 4 x 3
        // grid needs 4 + 2 * 12 = 28.
        if (hash.length != 4 + 2 * componentsX * componentsY) return null
        val maxAc = (base83(hash, 1, 2) + 1) / 166f * punch
        val colors = Array(componentsX * componentsY) { i ->
            if (i == 0) dc(base83(hash, 2, 6)) else ac(base83(hash, 4 + i * 2, 6 + i * 2), maxAc)
        }
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var r = 0f
                var g = 0f
                var b = 0f
                for (j in 0 until componentsY) {
                    for (i in 0 until componentsX) {
                        val basis = (cos(PI * x * i / width) * cos(PI * y * j / height)).toFloat()
                        val color = colors[j * componentsX + i]
                        r += color[0] * basis
                        g += color[1] * basis
                        b += color[2] * basis
                    }
                }
                pixels[y * width + x] = (0xFF shl 24) or (toSrgb(r) shl 16) or (toSrgb(g) shl 8) or toSrgb(b)
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun base83(text: String, from: Int, to: Int): Int {
        var value = 0
        for (index in from until to) {
            val digit = CHARS.indexOf(text[index])
            if (digit < 0) return 0
            value = value * 83 + digit
        }
        return value
    }

    private fun dc(value: Int) = floatArrayOf(toLinear(value shr 16), toLinear((value shr 8) and 255), toLinear(value and 255))

    private fun ac(value: Int, maxAc: Float): FloatArray {
        fun component(quantised: Int): Float {
            // Maps 0..18 to -1..1 and squares it while keeping the sign: 18 gives maxAc, 9 gives 0
            // and 0 gives -maxAc.
            val v = (quantised - 9) / 9f
            return v.pow(2).withSign(v) * maxAc
        }
        // The value holds three base-19 digits, red first: 3 * 361 + 5 * 19 + 7 yields 3, 5 and 7.
        return floatArrayOf(component(value / (19 * 19)), component(value / 19 % 19), component(value % 19))
    }

    private fun toLinear(srgb: Int): Float {
        val v = srgb / 255f
        return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f)
    }

    private fun toSrgb(linear: Float): Int {
        val v = linear.coerceIn(0f, 1f)
        val srgb = if (v <= 0.0031308f) v * 12.92f else 1.055f * v.pow(1 / 2.4f) - 0.055f
        return (srgb * 255).roundToInt().coerceIn(0, 255)
    }
}
