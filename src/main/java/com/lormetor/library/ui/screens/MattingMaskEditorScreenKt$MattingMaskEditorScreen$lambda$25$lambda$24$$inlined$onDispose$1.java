package com.lormetor.library.ui.screens;

import android.graphics.Bitmap;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

// Recycles the working bitmap and the undo/redo history when the editor leaves composition.
public final class MattingMaskEditorScreenKt$MattingMaskEditorScreen$lambda$25$lambda$24$$inlined$onDispose$1
        implements DisposableEffectResult {
    final Bitmap $resultBitmap$inlined;
    final SnapshotStateList $undoStack$inlined;
    final SnapshotStateList $redoStack$inlined;
    final State $latestEditedBitmap$delegate$inlined;

    public MattingMaskEditorScreenKt$MattingMaskEditorScreen$lambda$25$lambda$24$$inlined$onDispose$1(Bitmap resultBitmap,
            SnapshotStateList undoStack, SnapshotStateList redoStack, State latestEditedBitmap) {
        $resultBitmap$inlined = resultBitmap;
        $undoStack$inlined = undoStack;
        $redoStack$inlined = redoStack;
        $latestEditedBitmap$delegate$inlined = latestEditedBitmap;
    }

    @Override
    public void dispose() {
        // resultBitmap is never recycled here; the current edit is recycled only when it is a
        // different bitmap that is still live.
        if (MattingMaskEditorScreenKt.MattingMaskEditorScreen$lambda$20($latestEditedBitmap$delegate$inlined)
                != $resultBitmap$inlined
                && !MattingMaskEditorScreenKt.MattingMaskEditorScreen$lambda$20($latestEditedBitmap$delegate$inlined)
                .isRecycled()) {
            MattingMaskEditorScreenKt.MattingMaskEditorScreen$lambda$20($latestEditedBitmap$delegate$inlined).recycle();
        }
        // The isRecycled check lets the loop tolerate entries that were already freed or appear
        // more than once.
        for (Bitmap bitmap : (SnapshotStateList<Bitmap>) $undoStack$inlined) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        for (Bitmap bitmap : (SnapshotStateList<Bitmap>) $redoStack$inlined) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Cleared after recycling, so no recycled bitmap stays reachable for undo or redo.
        $undoStack$inlined.clear();
        $redoStack$inlined.clear();
    }
}
