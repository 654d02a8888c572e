// Stand-in for the image-effect service's three effect routes (colourize, definition enhance,
// dehaze), answered by the loopback server. Each effect is computed from the image sent.
package standin

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.util.Base64
import javax.imageio.ImageIO

object ImageEffectRoutes {
    const val COLOURIZE = "/v1/effects/colourize"
    const val DEFINITION_ENHANCE = "/v1/effects/definition-enhance"
    const val DEHAZE = "/v1/effects/dehaze"

    /**
     * Answers one effect request: the token comes as the `access_token` query parameter, the image
     * as the form field `image` (base64). Returns null when [path] is no effect route.
     */
    fun answer(path: String, rawQuery: String?, body: String, tokenValid: (String?) -> Boolean): String? {
        val effect: (BufferedImage) -> BufferedImage = when (path) {
            COLOURIZE -> ::colourize
            DEFINITION_ENHANCE -> ::sharpen
            DEHAZE -> ::stretch
            else -> return null
        }
        if (!tokenValid(field(rawQuery, "access_token"))) {
            return error(110, "Access token invalid or no longer valid")
        }
        val image = field(body, "image")
        if (image.isNullOrEmpty()) return error(216101, "param image not exist")
        val input = try {
            ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(image)))
        } catch (e: Exception) {
            null
        } ?: return error(216201, "image format error")

        val out = ByteArrayOutputStream()
        ImageIO.write(effect(input), "png", out)
        val encoded = Base64.getEncoder().encodeToString(out.toByteArray())
        return "{\"log_id\":${System.nanoTime()},\"image\":\"$encoded\"}"
    }

    private fun error(code: Int, msg: String) = "{\"error_code\":$code,\"error_msg\":\"$msg\"}"

    /** The URL-decoded value of [name] in a `a=1&b=2` string, or null. */
    private fun field(form: String?, name: String): String? =
        form?.split('&')?.firstOrNull { it.substringBefore('=') == name }
            ?.substringAfter('=', "")?.let { URLDecoder.decode(it, "UTF-8") }

    private fun argb(img: BufferedImage): Array<IntArray> =
        Array(img.height) { y -> IntArray(img.width) { x -> img.getRGB(x, y) } }

    private fun build(w: Int, h: Int, pixel: (Int, Int) -> Int): BufferedImage {
        val out = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until h) for (x in 0 until w) out.setRGB(x, y, pixel(x, y))
        return out
    }

    private fun clamp(v: Int) = v.coerceIn(0, 255)

    private fun pack(a: Int, r: Int, g: Int, b: Int) =
        (a shl 24) or (clamp(r) shl 16) or (clamp(g) shl 8) or clamp(b)

    /** Grey level of each pixel mapped onto a warm ramp from dark brown to light cream. */
    private fun colourize(img: BufferedImage): BufferedImage {
        val px = argb(img)
        return build(img.width, img.height) { x, y ->
            val c = px[y][x]
            val grey = (299 * (c shr 16 and 255) + 587 * (c shr 8 and 255) + 114 * (c and 255)) / 1000
            pack(c ushr 24, 70 + grey * 185 / 255, 35 + grey * 195 / 255, 10 + grey * 180 / 255)
        }
    }

    /** 3x3 sharpen (centre 5, edge neighbours -1), borders repeat the nearest pixel. */
    private fun sharpen(img: BufferedImage): BufferedImage {
        val px = argb(img)
        val w = img.width
        val h = img.height
        fun at(x: Int, y: Int) = px[y.coerceIn(0, h - 1)][x.coerceIn(0, w - 1)]
        return build(w, h) { x, y ->
            val c = at(x, y)
            val n = intArrayOf(at(x - 1, y), at(x + 1, y), at(x, y - 1), at(x, y + 1))
            fun ch(shift: Int) = 5 * (c shr shift and 255) - n.sumOf { it shr shift and 255 }
            pack(c ushr 24, ch(16), ch(8), ch(0))
        }
    }

    /** Each channel's lowest..highest value stretched to 0..255, lifting the haze's grey veil. */
    private fun stretch(img: BufferedImage): BufferedImage {
        val px = argb(img)
        val low = IntArray(3) { 255 }
        val high = IntArray(3)
        val shifts = intArrayOf(16, 8, 0)
        for (row in px) for (c in row) for (i in 0..2) {
            val v = c shr shifts[i] and 255
            if (v < low[i]) low[i] = v
            if (v > high[i]) high[i] = v
        }
        return build(img.width, img.height) { x, y ->
            val c = px[y][x]
            val v = IntArray(3) { i ->
                val range = high[i] - low[i]
                val s = c shr shifts[i] and 255
                if (range == 0) s else (s - low[i]) * 255 / range
            }
            pack(c ushr 24, v[0], v[1], v[2])
        }
    }
}
