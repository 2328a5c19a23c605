/*
 * Implements every Canvas operation by throwing UnsupportedOperationException without reading its
 * arguments. Drawing, clipping, transform, save and restore, depth toggling and flush calls all
 * fail the same way. The class keeps no fields, so there is no state to track between calls. It
 * fits only where a Canvas value is required but must never be drawn on.
 */
package ui.graphics

import app.function.Canvas
import app.function.Image
import app.function.MeasureResult
import app.function.Paint
import geometry.Rect

// Canvas on which every operation is unsupported.
internal class StubCanvas : Canvas {
    /**
     * Transform calls such as concat, scale and translate keep no matrix; each of them fails at
     * once.
     */
    override fun concat(matrix: Matrix) {
        throw UnsupportedOperationException()
    }

    override fun clipPath(path: MeasureResult, clipOp: ClipOp) {
        throw UnsupportedOperationException()
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: ClipOp) {
        throw UnsupportedOperationException()
    }

    /**
     * Arc, oval and round-rect calls take their bounds as separate edge coordinates, but the
     * values are never checked because the method throws first.
     */
    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngleDegrees: Float,
        sweepAngleDegrees: Float,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun disableZ() {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(radius: Float, center: Offset, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawImageRect(
        image: Image,
        srcOffset: IntOffset,
        srcSize: IntSize,
        dstOffset: IntOffset,
        dstSize: IntSize,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawLine(p1: Offset, p2: Offset, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawRect(rect: Rect, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawPath(path: MeasureResult, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawImage(image: Image, topLeftOffset: Offset, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawPoints(points: ArrayList<Offset>, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun enableZ() {
        throw UnsupportedOperationException()
    }

    override fun flush() {
        throw UnsupportedOperationException()
    }

    /**
     * Calling restore without a matching save needs no special handling here, since both calls
     * throw.
     */
    override fun restore() {
        throw UnsupportedOperationException()
    }

    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun scale(sx: Float, sy: Float) {
        throw UnsupportedOperationException()
    }

    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }
}
