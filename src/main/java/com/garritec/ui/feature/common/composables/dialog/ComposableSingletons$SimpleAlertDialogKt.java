/*
 * Builds two cached composable lambdas that each draw SimpleAlertDialog with fixed sample text. It
 * exposes them through getters on one shared instance. Both lambdas are created once when the
 * class loads, so every getter call returns the same object.
 */
package com.garritec.ui.feature.common.composables.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.garritec.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$SimpleAlertDialogKt {
    /**
     * The getters are instance methods, so callers reach the static lambdas through this single
     * instance.
     */
    public static final ComposableSingletons$SimpleAlertDialogKt INSTANCE = new ComposableSingletons$SimpleAlertDialogKt();

    // Trailing arguments are the Compose changed flags and the default-argument mask
    private static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            1156730241,
            false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> {
                // Skips only when the low two changed bits equal 2 and the composer allows
                // skipping. For example, i = 6 gives 6 & 3 = 2 and may skip, while i = 1 gives 1
                // and always draws the dialog.
                if ((i & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    SimpleAlertDialogKt.SimpleAlertDialog(
                            "Two Buttons Dialog",
                            "Dialog Content",
                            null,
                            false,
                            false,
                            null,
                            null,
                            null,
                            null,
                            composer,
                            54,
                            508);
                }
                // Function2 must return a value, and Unit.INSTANCE is Kotlin's no-result value.
                return Unit.INSTANCE;
            });

    private static Function2<Composer, Integer, Unit> lambda_2 = (Function2) ComposableLambdaKt.composableLambdaInstance(
            1929715045,
            false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> {
                if ((i & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Same as the first lambda, except the seventh argument is the localized text
                    // of R.string.ok, looked up through this composer so it follows the current
                    // resources.
                    SimpleAlertDialogKt.SimpleAlertDialog(
                            "One Button Dialog",
                            "Dialog Content",
                            null,
                            false,
                            false,
                            null,
                            StringResources_androidKt.stringResource(
                                    R.string.ok,
                                    composer,
                                    0), null,
                            null,
                            composer, 3126, 436);
                }
                return Unit.INSTANCE;
            });

    public final Function2<Composer, Integer, Unit> getLambda_1$QBankLibrary_prodRelease() {
        return lambda_1;
    }

    public final Function2<Composer, Integer, Unit> getLambda_2$QBankLibrary_prodRelease() {
        return lambda_2;
    }
}
