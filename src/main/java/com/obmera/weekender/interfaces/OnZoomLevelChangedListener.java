/*
 * Callback contract notified with the new TiledScrollViewWorker.ZoomLevel after a zoom change.
 */
package com.obmera.weekender.interfaces;

import com.obmera.weekender.imagetitles.TiledScrollViewWorker;

public interface OnZoomLevelChangedListener {
    void onZoomLevelChanged(TiledScrollViewWorker.ZoomLevel level);
}
