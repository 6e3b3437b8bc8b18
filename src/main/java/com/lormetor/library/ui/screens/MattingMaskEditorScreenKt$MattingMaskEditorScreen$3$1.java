package com.lormetor.library.ui.screens;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Confirm button that hands a copy of the edited bitmap to onConfirm.
final class MattingMaskEditorScreenKt$MattingMaskEditorScreen$3$1 implements Function2 {
    final Function1<Bitmap, Unit> $onConfirm;
    final MutableState<Bitmap> $editedBitmap$delegate;

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1934570275, changed, -1,
                        "com.lormetor.library.ui.screens.MattingMaskEditorScreen.<anonymous>.<anonymous> (MattingMaskEditorScreen.kt:98)");
            }
            // The replace group keys the remembered slot and must close before Button is emitted.
            composer.startReplaceGroup(1405706171);
            // The click lambda is rebuilt only when onConfirm or the state object changes;
            // otherwise the same instance is reused.
            boolean inputsChanged = composer.changed($onConfirm) | composer.changed($editedBitmap$delegate);
            Function1 onConfirm = $onConfirm;
            MutableState editedBitmapState = $editedBitmap$delegate;
            Object remembered = composer.rememberedValue();
            // Empty means nothing has been remembered yet, as on first composition.
            if (inputsChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0<Unit>) () -> confirmEditedBitmap(onConfirm, editedBitmapState);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            // Full width with 16dp horizontal and 10dp vertical padding, then 54dp content height
            // inside it (74dp overall), and 14dp corner radius.
            ButtonKt.Button(onClick,
                    SizeKt.height_3ABfNKs(PaddingKt.padding_VpY3zN4(SizeKt.fillMaxWidth$default((Modifier) Modifier.Companion,
                    0.0F, 1, null), Dp.constructor_impl(16), Dp.constructor_impl(10)), Dp.constructor_impl(54)), false,
                    (Shape) RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(14)), null, null, null,
                    null, null,
                    ComposableSingletons$MattingMaskEditorScreenKt.INSTANCE.getLambda_3$colorbylibrary_release(),
                    composer, 805306416, 500);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * The state is read at click time, so the latest edit is sent rather than the bitmap present
     * at composition.
     */
    private static final Unit confirmEditedBitmap(Function1 onConfirm, MutableState editedBitmapState) {
        // An immutable ARGB_8888 copy, a separate bitmap that the caller still holds after the
        // editor recycles its own.
        Bitmap bitmap = MattingMaskEditorScreenKt.MattingMaskEditorScreen$lambda$1(editedBitmapState)
                .copy(Bitmap.Config.ARGB_8888, false);
        // copy can return null; this throws instead of passing null to onConfirm.
        Intrinsics.checkNotNullExpressionValue(bitmap, "copy(...)");
        onConfirm.invoke(bitmap);
        return Unit.INSTANCE;
    }

    MattingMaskEditorScreenKt$MattingMaskEditorScreen$3$1(Function1<? super Bitmap, Unit> onConfirm,
            MutableState<Bitmap> editedBitmapState) {
        $onConfirm = (Function1<Bitmap, Unit>) onConfirm;
        $editedBitmap$delegate = editedBitmapState;
    }
}
