package com.lormetor.library.ui.screens;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Back button of the mask editor's top bar.
final class MattingMaskEditorScreenKt$MattingMaskEditorScreen$2$1 implements Function2 {
    final Function0<Unit> $onBack;

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Low bits equal to 2 mean no input changed, so the previous UI is kept when the composer
        // allows skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end must stay paired around the body.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1086604351, changed, -1,
                        "com.lormetor.library.ui.screens.MattingMaskEditorScreen.<anonymous>.<anonymous> (MattingMaskEditorScreen.kt:90)");
            }
            // Only onBack and the icon content are supplied; the other parameters keep their
            // defaults.
            IconButtonKt.IconButton($onBack, null, false, null, null,
                    ComposableSingletons$MattingMaskEditorScreenKt.INSTANCE.getLambda_2$colorbylibrary_release(),
                    composer, 196608, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    MattingMaskEditorScreenKt$MattingMaskEditorScreen$2$1(Function0<Unit> onBack) {
        $onBack = onBack;
    }
}
