/*
 * Gives the floating window rounded corners by setting a round-rect outline on the view. The
 * service's cornerRadius is used when it is positive. Otherwise the radius is 4% of the shorter
 * side in dp, limited to 6–12 dp. In both cases the radius is capped at half the shorter side.
 */
package app.bidding

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.example.qingcheng.FloatingWindowServiceV8

class WindowOutlineProvider(private val service: FloatingWindowServiceV8) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val w = view.width
        val h = view.height
        val radius = if (w > 0 && h > 0) {
            val maxRadius = minOf(w, h) / 2f
            val configuredRadius = service.cornerRadius
            // 未配置圆角时按窗口尺寸计算默认圆角
            val defaultRadius = if (w > 0 && h > 0) {
                val safeDensity = service.resources.displayMetrics.density.let { if (it < 1f) 1f else it }
                (minOf(w, h) / safeDensity * 0.04f).coerceIn(6f, 12f) * safeDensity
            } else {
                0f
            }
            (if (!(configuredRadius > 0f)) defaultRadius else configuredRadius).coerceIn(0f, maxRadius)
        } else {
            0f
        }
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
