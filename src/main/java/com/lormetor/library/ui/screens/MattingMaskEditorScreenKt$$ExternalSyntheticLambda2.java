package com.lormetor.library.ui.screens;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Composable lambda that forwards its captured arguments to MattingMaskEditorScreenKt.
public final class MattingMaskEditorScreenKt$$ExternalSyntheticLambda2 implements Function2 {
    public final ColumnScope scope;
    public final Bitmap bitmap;
    public final int revision;
    public final float brushSize;
    public final MaskBrushMode brushMode;
    public final float viewZoom;
    /**
     * viewPan holds an Offset packed into a long and is forwarded without unpacking.
     */
    public final long viewPan;
    public final Function2 onTransform;
    public final Function0 onStrokeStart;
    public final Function3 onPaint;
    /**
     * The caller's change flags, forwarded unchanged so recomposition skipping stays correct.
     */
    public final int changed;

    public MattingMaskEditorScreenKt$$ExternalSyntheticLambda2(ColumnScope scope, Bitmap bitmap, int revision,
            float brushSize, MaskBrushMode brushMode, float viewZoom, long viewPan, Function2 onTransform,
            Function0 onStrokeStart, Function3 onPaint, int changed) {
        this.scope = scope;
        this.bitmap = bitmap;
        this.revision = revision;
        this.brushSize = brushSize;
        this.brushMode = brushMode;
        this.viewZoom = viewZoom;
        this.viewPan = viewPan;
        this.onTransform = onTransform;
        this.onStrokeStart = onStrokeStart;
        this.onPaint = onPaint;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return MattingMaskEditorScreenKt.$r8$lambda$taLdJn4M_HU8qlAQZaNblKRRO4I(scope, bitmap, revision, brushSize,
                brushMode, viewZoom, viewPan, onTransform, onStrokeStart, onPaint, changed, (Composer) composer,
                (Integer) flags);
    }
}
