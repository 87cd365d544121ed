/*
 * Abstract contract that builds an Intent from any input and turns a result code plus returned
 * Intent into a value; the synchronous result is null unless overridden.
 */
package app.contract

import android.content.Context
import android.content.Intent
import results.CoffeeBean

abstract class IntentResultContract {

    abstract fun createIntent(context: Context, input: Any?): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    open fun getSynchronousResult(
        context: Context,
        input: Any?
    ): CoffeeBean? = null
}
