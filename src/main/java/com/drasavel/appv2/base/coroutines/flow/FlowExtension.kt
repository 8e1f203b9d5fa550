package com.drasavel.appv2.base.coroutines.flow

import com.drasavel.appv2.base.coroutines.api.ApiErrorConverter
import com.drasavel.appv2.base.coroutines.converter.BiFunction
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.base.coroutines.converter.Function3
import com.drasavel.appv2.base.coroutines.converter.Function4
import com.drasavel.appv2.base.coroutines.converter.Function5
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.zip

/**
 * Extension function that allow to use map wit convertor
 *
 * @param converter
 * @receiver [Flow<T>]
 * @return [Flow<R>]
 */
fun <T, R> Flow<T>.onMap(
	converter: Converter<T, R>
): Flow<R> = map { data ->
	converter.convertResponse(data)
}.onCatch { throwable ->
	converter.convertError(ApiErrorConverter().convertError(throwable))
}

/**
 * Extension function that allow to use zip with convertor
 *
 * @param other
 * @param converter
 * @receiver [Flow<T1>]
 * @return [Flow<R>]
 */
fun <T1, T2, R> Flow<T1>.onZip(
	other: Flow<T2>,
	converter: BiFunction<T1, T2, R>
): Flow<R>  = zip(other) { data1, data2 ->
	converter.convertResponse(data1, data2)
}.onCatch { throwable ->
	converter.convertError(ApiErrorConverter().convertError(throwable))
}

/**
 * Extension function that allow to use combine three flow with convertor
 *
 * @param other1
 * @param other2
 * @param converter
 * @receiver [Flow<T1>]
 * @return [Flow<R?>]
 */
fun <T1, T2, T3, R> Flow<T1>.onCombine(
	other1: Flow<T2>,
	other2: Flow<T3>,
	converter: Function3<T1, T2, T3, R?>
): Flow<R?> = combine(this, other1, other2) { data1, data2, data3 ->
	converter.apply(data1, data2, data3)
}

/**
 * Extension function that allow to use combine four flow with convertor
 *
 * @param other1
 * @param other2
 * @param other3
 * @param converter
 * @receiver [Flow<T1>]
 * @return [Flow<R?>]
 */
fun <T1, T2, T3, T4, R> Flow<T1>.onCombine(
	other1: Flow<T2>,
	other2: Flow<T3>,
	other3: Flow<T4>,
	converter: Function4<T1, T2, T3, T4, R?>
): Flow<R?> = combine(this, other1, other2, other3) { data1, data2, data3, data4 ->
	converter.apply(data1, data2, data3, data4)
}

/**
 * Extension function that allow to use combine five with convertor
 *
 * @param other1
 * @param other2
 * @param other3
 * @param other4
 * @param converter
 * @receiver [Flow<T1>]
 * @return [Flow<R?>]
 */
fun <T1, T2, T3, T4, T5, R> Flow<T1>.onCombine(
	other1: Flow<T2>,
	other2: Flow<T3>,
	other3: Flow<T4>,
	other4: Flow<T5>,
	converter: Function5<T1, T2, T3, T4, T5, R?>
): Flow<R?> = combine(this, other1, other2, other3, other4) { data1, data2, data3, data4, data5 ->
	converter.apply(data1, data2, data3, data4, data5)
}

/**
 * Extension function that allow to add catch for flow
 *
 * @param function
 * @receiver [Flow<T>]
 * @return [Flow<T>]
 */
fun <T : Any?> Flow<T>.onCatch(
	function: (Throwable) -> T
): Flow<T> = catch { emit(function(it)) }

/**
 * Extension function that allow to add on start for flow
 *
 * @param T
 * @param start
 * @return [Flow<T>]
 */
fun <T : Any?> Flow<T>.onStart(start: T): Flow<T> = onStart { emit(start) }

/**
 * Extension function that allow to use flatmap with Flow
 *
 * @param T
 * @param R
 * @param function
 * @receiver [Flow<T>]
 * @return [Flow<R>]
 */
fun <T, R> Flow<T>.flatMap(
	function: (T) -> Flow<R>
): Flow<R> = transformLatest { emitAll(function(it)) }
