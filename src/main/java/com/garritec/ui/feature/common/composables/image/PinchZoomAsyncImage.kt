package com.garritec.ui.feature.common.composables.image

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import coil3.compose.AsyncImage

/**
 * Displays an async image with pinch and double tap zoom.
 *
 * When zoomed in, the image can be panned within its bounds.
 *
 * @param imageUrl The URL of the image to display.
 * @param contentDescription A text description for accessibility purposes.
 * @param modifier The modifier to apply to the image.
 * @param isDoubleTapToZoomEnabled A flag to let the image be double tapped to zoom or
 * let the image passthrough double tap to the parents to handle.
 * @param zoomRange The allowable zoom range (1.0f to 5.0f by default).
 * @param panFactor A multiplier that determines how much the image pans when a drag/swipe
 * gesture is applied. A value of 1 means the pan follows the gesture scaled by the zoom,
 * while a value greater than 1 makes it move in a faster speed.
 * @param doubleTapZoom The zoom applied when the image is double tapped at its default scale.
 * @param contentScale The scaling mode for the image content.
 */
@Composable
fun PinchZoomAsyncImage(
    imageUrl: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    isDoubleTapToZoomEnabled: Boolean = true,
    zoomRange: ClosedFloatingPointRange<Float> = 1f..5f,
    panFactor: Float = 1.2f,
    doubleTapZoom: Float = 1.5f,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // zoom is the live scale that gestures update. targetZoom only feeds animatedZoom.
    var zoom by remember { mutableFloatStateOf(1f) }
    var isZooming by remember { mutableStateOf(false) }
    var targetZoom by remember { mutableFloatStateOf(1f) }
    val animatedZoom by animateFloatAsState(
        targetValue = targetZoom,
    )
    var offset by remember { mutableStateOf(Offset.Zero) }
    var size by remember { mutableStateOf(IntSize.Zero) }

    /**
     * Managing the drawing of images based on the transformation values.
     *
     * [TransformableState] handles gesture events like pan/zoom.
     */
    val transformableState =
        rememberTransformableState { zoomChange, offsetChange, _ ->
            isZooming = false
            // Zoom is clamped here, so a pinch past either end of zoomRange stops at that end
            // instead of overshooting.
            zoom = (zoom * zoomChange).coerceIn(zoomRange)
            targetZoom = zoom

            /**
             * The offset is kept within the bounds for the current zoom.
             * At the default scale those bounds are zero, so the image doesn't pan.
             */
            offset =
                if (zoom in zoomRange) {
                    getOffsetByScale(
                        previousOffset = offset,
                        offsetChange = offsetChange,
                        scale = zoom,
                        imageSize = size,
                        offsetChangeWithScaleFactor = panFactor,
                    )
                } else {
                    Offset.Zero
                }
        }

    // clipToBounds comes before graphicsLayer so the scaled layer is clipped to the unscaled
    // layout bounds.
    val transformableModifier =
        modifier
            /**
             * Clip the image so zooming it doesn't extend beyond its boundaries.
             */
            .clipToBounds()
            .onGloballyPositioned {
                /**
                 * Retrieve the size and assign it to the [size] variable.
                 * This updates the pan bounds used by [getOffsetByScale].
                 */
                size = it.size
            }
            .detectDoubleTapGestures(
                isDoubleTapToZoomEnabled = isDoubleTapToZoomEnabled,
                onDoubleTap = { pos ->
                    isZooming = true
                    if (zoom == 1f) {
                        // targetZoom drives the animation, and zoom holds the same value so a
                        // later pinch starts from the new scale.
                        targetZoom = doubleTapZoom
                        zoom = doubleTapZoom
                    } else {
                        // The offset is reset because the pan bounds at scale 1 are zero, and an
                        // old offset would leave the image shifted.
                        offset = Offset.Zero
                        targetZoom = 1f
                        zoom = 1f
                    }
                },
            )
            .graphicsLayer {
                // isZooming is set only by a double tap, and any pinch or pan clears it. This way
                // double taps animate, while gestures apply the raw zoom without animation lag.
                scaleX = if (isZooming) {
                    animatedZoom
                } else {
                    zoom
                }
                scaleY = if (isZooming) {
                    animatedZoom
                } else {
                    zoom
                }

                translationX = offset.x
                translationY = offset.y
            }
            .transformable(state = transformableState)

    AsyncImage(
        model = imageUrl,
        contentDescription = contentDescription,
        modifier = transformableModifier,
        contentScale = contentScale,
    )
}

/**
 * The offset calculator that restrains the offset in the surface.
 *
 * @param previousOffset The current offset to apply the new offsetChange.
 * @param offsetChange The change in offsets.
 * @param scale The scale of the content.
 * @param imageSize The size of the image.
 * @param offsetChangeWithScaleFactor The scale of the offset change.
 */
private fun getOffsetByScale(
    previousOffset: Offset,
    offsetChange: Offset,
    scale: Float,
    imageSize: IntSize,
    offsetChangeWithScaleFactor: Float,
): Offset {
    // Maximum offset in each direction at the current scale
    val maxX = imageSize.width * (scale - 1) / 2
    // The layer scales around its center, so each edge sticks out by size * (scale - 1) / 2. At
    // width 400 and scale 2, x stays within ±200. At scale 1 both limits are 0, so the image
    // cannot pan.
    val maxY = imageSize.height * (scale - 1) / 2

    // transformable sits after graphicsLayer, so offsetChange arrives in the scaled layer's own
    // coordinates, where a drag covers 1/scale as many pixels. Multiplying by scale brings it back
    // to screen pixels, and panFactor adds more. For example, a 10px drag at zoom 2 with factor
    // 1.2 moves the image 24px.
    val postOffsetChange = offsetChange * scale * offsetChangeWithScaleFactor

    /**
     * [coerceIn] restricts the position to a range between the minimum and maximum values.
     * This ensures that the updated offsets do not exceed the boundaries defined by the maximum
     * valid coordinates.
     */
    return Offset(
        x = (previousOffset.x + postOffsetChange.x).coerceIn(minimumValue = -maxX, maximumValue = maxX),
        y = (previousOffset.y + postOffsetChange.y).coerceIn(minimumValue = -maxY, maximumValue = maxY),
    )
}

/**
 * Custom modifier for adding double tap gesture. Its purpose is for the image to passthrough
 * double tap gestures to its parent if it doesn't want to handle it.
 *
 * @param isDoubleTapToZoomEnabled A boolean to let the image passthrough double taps.
 * @param onDoubleTap The function which handles the double tap event.
 */
private fun Modifier.detectDoubleTapGestures(
    isDoubleTapToZoomEnabled: Boolean,
    onDoubleTap: (Offset) -> Unit,
): Modifier =
    if (isDoubleTapToZoomEnabled) {
        this.then(
            pointerInput(Unit) {
                detectTapGestures(
                    onDoubleTap = onDoubleTap,
                )
            },
        )
    } else {
        // No tap detector is added, so double taps are not consumed here and reach the parents.
        this
    }
