/*
 * Keeps four composable lambdas as long-lived instances, so the screen reuses them instead of
 * building new ones on each composition. Each wraps a block object through
 * composableLambdaInstance, with a fixed key and tracking turned off.
 */
package com.garritec.ui.feature.studyresources

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the composable lambda instances of the study resources search screen,
 * created once and shared between calls.
 */
object ComposableSingletons {
    object StudyResourcesSearchScreenKt {
        /**
         * Typed with a RowScope receiver ahead of the Composer and Int arguments, unlike the other
         * three, which take only Composer and Int.
         */
        internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
            2000045973, false, `ComposableSingletons$StudyResourcesSearchScreenKt$1`.INSTANCE
        ) as Function3<RowScope, Composer, Int, Unit>
        internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
            262848137, false, `ComposableSingletons$StudyResourcesSearchScreenKt$2`.INSTANCE
        ) as Function2<Composer, Int, Unit>
        internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -210387513, false, `ComposableSingletons$StudyResourcesSearchScreenKt$3`.INSTANCE
        ) as Function2<Composer, Int, Unit>
        internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -59302153, false, `ComposableSingletons$StudyResourcesSearchScreenKt$4`.INSTANCE
        ) as Function2<Composer, Int, Unit>
    }

}
