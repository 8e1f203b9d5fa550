/*
 * Receives callbacks from a rendering engine and folds their results into the shared state of the
 * owning view control. The tile callback turns raw ARGB pixel arrays into bitmaps and stores them
 * in the tile cache or the preview cache under tileLock, and for the last tile of a batch it
 * updates the pending-page bookkeeping under listLock and requests a redraw. RemoveTileProc evicts
 * from the same caches under the same lock, and generation numbers keep older tiles from
 * overwriting newer state. The render begin and end callbacks swap the page renderer under
 * renderLock. The search, download, error and thumbnail callbacks pack their arguments into a
 * Vector and post it to a Handler, so the work runs on that handler's looper thread.
 */
package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.soldebex.common.PDFNetException;

import java.util.Vector;

/**
 * Holds only the owning view control; the non-empty methods read and change its fields, relying on
 * its locks when engine threads call in concurrently.
 */
class PDFViewCtrl$RenderCallback {
    /**
     * Tile type codes for the type argument; the methods compare against the literals 0 and 3
     * rather than these names.
     */
    private static final int TILE_TYPE_FINAL_RENDER = 0;
    private static final int TILE_TYPE_LOW_RES_PREVIEW = 3;
    private static final int TILE_TYPE_OFFSCREEN_RENDER = 2;
    private static final int TILE_TYPE_PROGRESSIVE_RENDER = 1;
    final PDFViewCtrl viewCtrl;

    PDFViewCtrl$RenderCallback(PDFViewCtrl viewCtrl) {
        this.viewCtrl = viewCtrl;
    }

    /**
     * A tile is accepted when the control is not busy, when it is a preview (type 3), or when its
     * page lies outside firstVisiblePage..lastVisiblePage; tiles for visible pages that arrive
     * while busy are dropped.
     */
    private void DeluxeCreateTileProc(PDFViewCtrl sender, int[] data, int offset, int stride, int tile_num, int pageNum, long pix_format, long priority, int key, int width, int height, int num_tiles, int is_last, int type, int generation) {
        // Once the control is flagged out of memory, every tile is logged and dropped without
        // building a bitmap.
        if (this.viewCtrl.outOfMemory) {
            if (PDFViewCtrl.debugLogging) {
                PDFViewCtrl.log(4, String.format("Ignore Tile %d due to out of memory", Integer.valueOf(key)), PDFViewCtrl.getCallerInfo(false));
            } else {
                Log.e("PDFNet", String.format("Ignore Tile %d due to out of memory", Integer.valueOf(key)));
            }
        } else if (!this.viewCtrl.isBusy() || type == 3 || pageNum < this.viewCtrl.firstVisiblePage || pageNum > this.viewCtrl.lastVisiblePage) {
            Bitmap tile = null;
            try {
                // If allocation fails, tile stays null and the callback carries on.
                tile = Bitmap.createBitmap(data, offset, stride, width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                if (PDFViewCtrl.debugLogging) {
                    PDFViewCtrl.log(4, String.format("Can't create bitmap due to out of memory", Integer.valueOf(key)), PDFViewCtrl.getCallerInfo(false));
                } else {
                    Log.e("PDFNet", String.format("Can't create bitmap due to out of memory", Integer.valueOf(key)));
                }
            }
            Rect pageBounds = null;
            Rect pageRotatedBounds = null;
            // Preview tiles carry page bounds for the preview cache; releaseReader runs in
            // finally, and if the lookup throws, the empty Rects created first are kept.
            if (type == 3) {
                try {
                    pageBounds = new Rect();
                    pageRotatedBounds = new Rect();
                    this.viewCtrl.acquireReader();
                    Page page = this.viewCtrl.getDoc().getPage(pageNum);
                    pageBounds = page.getBounds();
                    pageRotatedBounds = page.getRotatedBounds(this.viewCtrl.getRotation());
                } catch (PDFNetException e2) {
                } finally {
                    this.viewCtrl.releaseReader();
                }
            }
            this.viewCtrl.tileLock.lock();
            // The first tile after a clean state marks the cache dirty and records a generation
            // one below this tile's, e.g. generation 7 records 6.
            if (!this.viewCtrl.tileCache.dirty) {
                this.viewCtrl.tileCache.dirty = true;
                this.viewCtrl.tileCache.generation = generation - 1;
            }
            try {
                if (type == 3) {
                    this.viewCtrl.previewCache.put(pageNum, tile, pageBounds, pageRotatedBounds);
                } else {
                    // A bucket is added when findBucket knows no bucket for num_tiles, before the
                    // page's bucket is fetched.
                    if (this.viewCtrl.tileCache.findBucket(num_tiles) == null) {
                        this.viewCtrl.tileCache.addBucket(num_tiles);
                    }
                    TileBucket bucket = this.viewCtrl.tileCache.bucketFor(pageNum);
                    // Testing the sign of the difference keeps the order right even if counters
                    // wrap; e.g. generation 4 against timestamp 5 gives -1, so the tile is
                    // discarded.
                    if (generation - bucket.timestamp < 0) {
                        tile.recycle();
                    } else {
                        // leaving this block drops a tile that is older than its stale cache entry
                        store: {
                            TileEntry tile2 = null;
                            if (pageNum >= 0 && key >= 0) {
                                tile2 = this.viewCtrl.tileCache.getEntry(pageNum, (long) key);
                                // A stale entry is always evicted; if it is newer than this tile,
                                // the tile is discarded, otherwise tile2 is cleared so that a
                                // fresh entry is built below.
                                if (tile2 != null && tile2.stale) {
                                    int age = generation - tile2.generation;
                                    this.viewCtrl.tileCache.evict(pageNum, (long) key, generation);
                                    if (age < 0) {
                                        tile.recycle();
                                        break store;
                                    }
                                    tile2 = null;
                                }
                            }
                            // The existing entry is reused only when stride and offset match; its
                            // old bitmap is recycled first so its pixel memory is freed at once,
                            // and a null tile leaves the entry as it was.
                            if (tile2 != null && tile2.stride == stride && tile2.offset == offset) {
                                if (tile != null) {
                                    if (!(tile2.bitmap == null || tile2.bitmap.isRecycled())) {
                                        tile2.bitmap.recycle();
                                        tile2.bitmap = null;
                                    }
                                    tile2.width = width;
                                    tile2.height = height;
                                    tile2.offset = offset;
                                    tile2.stride = stride;
                                    tile2.bitmap = tile;
                                }
                            } else {
                                // Otherwise any old bitmap is recycled and a new entry, keyed by
                                // itself, is put into the page bucket and touched; with a null
                                // tile the entry has dimensions but no bitmap.
                                if (tile2 != null && !(tile2.bitmap == null || tile2.bitmap.isRecycled())) {
                                    tile2.bitmap.recycle();
                                    tile2.bitmap = null;
                                }
                                TileEntry tile3 = new TileEntry(pageNum, (long) key);
                                tile3.width = width;
                                tile3.height = height;
                                tile3.offset = offset;
                                tile3.stride = stride;
                                if (tile != null) {
                                    tile3.bitmap = tile;
                                }
                                bucket.entries.put(tile3, tile3);
                                this.viewCtrl.tileCache.touchEntry(pageNum, (long) key);
                            }
                        }
                    }
                }
            } catch (Exception e3) {
            } catch (OutOfMemoryError e4) {
                if (PDFViewCtrl.debugLogging) {
                    PDFViewCtrl.log(4, String.format("Will invoke purge memory when batch of tiles is done", Integer.valueOf(key)), PDFViewCtrl.getCallerInfo(false));
                }
                // Running out of memory while storing asks the memory manager to purge; other
                // exceptions are swallowed, and tileLock is released in finally either way.
                this.viewCtrl.memoryManager.purge();
            } finally {
                this.viewCtrl.tileLock.unlock();
            }
            // Only the last tile of a non-preview batch updates page bookkeeping and triggers a
            // redraw.
            if (type != 3 && is_last != 0) {
                this.viewCtrl.listLock.lock();
                try {
                    PDFViewCtrl.access$4700(this.viewCtrl, true);
                    if (this.viewCtrl.pendingPages.containsKey(Integer.valueOf(pageNum))) {
                        // A pending page completes only when no render is in progress, otherwise
                        // it is deferred; removing the last pending page also clears the deferred
                        // list.
                        if (this.viewCtrl.currentRender == null || this.viewCtrl.currentRender.isFinished()) {
                            this.viewCtrl.pendingPages.remove(Integer.valueOf(pageNum));
                            if (this.viewCtrl.pendingPages.isEmpty()) {
                                PDFViewCtrl.access$8000(this.viewCtrl, 0);
                                this.viewCtrl.deferredPages.clear();
                            }
                        } else {
                            this.viewCtrl.deferredPages.add(Integer.valueOf(pageNum));
                        }
                    }
                } finally {
                    this.viewCtrl.listLock.unlock();
                }
                // Final-render batches also post message 1 to tileHandler and trim the cache;
                // postInvalidate may be called off the UI thread.
                if (type == 0) {
                    this.viewCtrl.tileHandler.sendEmptyMessage(1);
                    this.viewCtrl.tileCache.trim();
                }
                this.viewCtrl.postInvalidate();
            }
        }
    }

    private void CreateTileProc(PDFViewCtrl sender, int[] data, int offset, int stride, int width, int height, int pageNum, long key, boolean is_thumb, boolean is_preview, int tile_num, boolean is_last, int x, int y, int num_tiles, int priority, int type, int generation) {
    }

    /**
     * Marks the cache dirty at current_generation and then branches: a positive tile_page with
     * tile_key at or below 0 drops that page's preview. Otherwise, on a non-empty cache, negative
     * page and key clear everything, a positive page with a negative key clears per-page buckets,
     * and a non-negative page and key evict one tile. page_num 0 with a negative key matches no
     * branch, and each branch unlocks tileLock itself.
     */
    private void RemoveTileProc(int page_num, long tile_key, int tile_page, int current_generation) {
        this.viewCtrl.tileLock.lock();
        this.viewCtrl.tileCache.dirty = true;
        this.viewCtrl.tileCache.generation = current_generation;
        try {
            if (tile_page > 0 && tile_key <= 0) {
                try {
                    this.viewCtrl.previewCache.remove(tile_page);
                } finally {
                    this.viewCtrl.tileLock.unlock();
                }
            } else if (this.viewCtrl.tileCache.isEmpty()) {
                this.viewCtrl.tileLock.unlock();
            } else {
                try {
                    if (page_num < 0 && tile_key < 0) {
                        this.viewCtrl.tileCache.clearAll();
                    } else if (page_num > 0 && tile_key < 0) {
                        double[] pageInfo = this.viewCtrl.getPageTileData(page_num);
                        // getPageTileData is read in groups of five whose first value is a page
                        // number, e.g. a 10-value array yields indices 0 and 5.
                        for (int pg = 0; pg < pageInfo.length; pg += 5) {
                            this.viewCtrl.tileCache.bucketFor((int) pageInfo[pg]).clear();
                        }
                    } else if (page_num >= 0 && tile_key >= 0) {
                        this.viewCtrl.tileCache.evict(tile_page, tile_key, current_generation);
                    }
                } finally {
                    this.viewCtrl.tileLock.unlock();
                }
            }
        } catch (Exception e) {
            Log.e("TILES", "Error in remove tile proc!!!! " + e.toString());
        }
    }

    private void OnRequestRenderInWorkerThreadCallback() {
    }

    /**
     * Any renderer from an earlier pass is cancelled first, so at most one exists; a new one is
     * made only when useRenderer is set and the control is not busy, and listeners get message 0.
     */
    private void RenderBegin(PDFViewCtrl sender, boolean done_on_ui_thread) {
        synchronized (this.viewCtrl.renderLock) {
            if (this.viewCtrl.pageRenderer != null) {
                this.viewCtrl.pageRenderer.cancel();
                this.viewCtrl.pageRenderer = null;
            }
            if (this.viewCtrl.useRenderer && !this.viewCtrl.isBusy()) {
                this.viewCtrl.pageRenderer = new PageRenderer(this.viewCtrl, this.viewCtrl.renderX, this.viewCtrl.renderY);
            }
        }
        if (done_on_ui_thread && this.viewCtrl.renderListener != null) {
            this.viewCtrl.renderHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Cancels the renderer under the same lock as RenderBegin and posts message 1 to listeners.
     */
    private void RenderEnd(boolean done_on_ui_thread) {
        synchronized (this.viewCtrl.renderLock) {
            if (this.viewCtrl.pageRenderer != null) {
                this.viewCtrl.pageRenderer.cancel();
                this.viewCtrl.pageRenderer = null;
            }
        }
        if (done_on_ui_thread && this.viewCtrl.renderListener != null) {
            this.viewCtrl.renderHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Posts the pair found and FindText to findTextHandler; the order of the add calls is the
     * layout the receiver gets.
     */
    private void FindTextProcCallback(boolean found, long search) {
        Thread.yield();
        Message message = new Message();
        message.setTarget(this.viewCtrl.findTextHandler);
        FindText ft = new FindText(this.viewCtrl, search, this.viewCtrl);
        Vector obj = new Vector();
        obj.add(Boolean.valueOf(found));
        obj.add(ft);
        message.obj = obj;
        message.sendToTarget();
    }

    /**
     * Posts client id, request, page, size, error and partDownloadId in that order; partDownloadId
     * is read when the callback runs, not when the message is handled.
     */
    private void PartDownloadedProcCallback(int nclientId, long m_request, int page_num, int file_size, String error, PDFViewCtrl sender) {
        Thread.yield();
        Message message = new Message();
        message.setTarget(this.viewCtrl.partDownloadHandler);
        Vector obj = new Vector();
        obj.add(Integer.valueOf(nclientId));
        obj.add(Long.valueOf(m_request));
        obj.add(Integer.valueOf(page_num));
        obj.add(Integer.valueOf(file_size));
        obj.add(error);
        obj.add(Integer.valueOf(this.viewCtrl.partDownloadId));
        message.obj = obj;
        message.sendToTarget();
    }

    /**
     * Wraps the message in a one-element Vector for errorHandler.
     */
    private void ErrorReportProcCallback(String errorMsg) {
        Thread.yield();
        Message message = new Message();
        message.setTarget(this.viewCtrl.errorHandler);
        Vector obj = new Vector();
        obj.add(errorMsg);
        message.obj = obj;
        message.sendToTarget();
    }

    /**
     * Only successful thumbnails are posted; on failure the Message is created but never sent.
     */
    private void ThumbAsyncHandlerProc(int pageNum, boolean success, int[] thumbData, int width, int height) {
        Thread.yield();
        Message message = new Message();
        message.setTarget(this.viewCtrl.thumbHandler);
        if (success) {
            Vector obj = new Vector();
            obj.add(Integer.valueOf(pageNum));
            obj.add(thumbData);
            obj.add(Integer.valueOf(width));
            obj.add(Integer.valueOf(height));
            message.obj = obj;
            message.sendToTarget();
        }
    }
}
