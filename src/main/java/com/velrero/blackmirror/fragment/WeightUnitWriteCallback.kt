/*
 * Commits a weight unit only after the scale accepts the write. It stores the unit and then
 * refreshes the fragment with the value read back from Utils, not the argument. A failed write
 * changes nothing.
 */
package com.velrero.blackmirror.fragment

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.common.Utils
import com.clj.fastble.callback.BleWriteCallback

internal class WeightUnitWriteCallback(
    private val fragment: BrewHomeFragment,
    private val weightUnit: Int,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        Utils.setWeightUnit(weightUnit)
        fragment.updateUIWeightUnit(Utils.getWeightUnit())
    }

    override fun onWriteFailure(exception: BleException?) = Unit
}
