/*
 * Singleton factory: each create call passes the requested class's Java class to
 * AndroidHelpers.createViewModel, ignores the extras and casts the result back to T.
 */
package app.scope

import androidx.lifecycle.l1_2
import androidx.lifecycle.n1_2
import app.viewmodel.ViewModelExtras
import com.velrero.blackmirror.ble.command.AndroidHelpers
import kotlin.reflect.KClass

object ViewModelFactory : n1_2 {

    override fun <T : l1_2> create(modelClass: KClass<T>, extras: ViewModelExtras): T {
        return AndroidHelpers.createViewModel(modelClass.java) as T
    }
}
