/*
 * Callable that captures one int and, by opcode, passes it to a BeanDao_Impl move, delete or
 * lookup body on a SQLite connection. Any other opcode returns a BeanEditUiState copy with
 * selectedIndex set to it.
 */
package com.velrero.blackmirror.bean_warehouse.data.local

import androidx.sqlite.SQLiteConnection
import app.beans.BeanEditUiState

/** Function over a single int argument; [opcode] selects the action. */
class ValueDispatchFunction(val value: Int, val opcode: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (opcode) {
            0 -> BeanDao_Impl.moveToHistoryQuery(value, p1 as SQLiteConnection)
            1 -> BeanDao_Impl.deleteByIdQuery(value, p1 as SQLiteConnection)
            2 -> BeanDao_Impl.getBeanByIdQuery(value, p1 as SQLiteConnection)
            else -> (p1 as BeanEditUiState).copy(selectedIndex = value)
        }
    }
}
