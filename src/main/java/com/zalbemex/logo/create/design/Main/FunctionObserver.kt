/*
 * Adapts a Kotlin lambda to a LiveData Observer of nullable Boolean and passes each change
 * straight to the lambda.
 */
package com.zalbemex.logo.create.design.Main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Boolean?) -> Unit) :
    Observer<Boolean?>,
    FunctionAdapter {

    override fun onChanged(result: Boolean?) {
        function(result)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped lambda, so two wrappers of the same lambda count as one
     * observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
