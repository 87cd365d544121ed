package com.velrero.blackmirror.game.ui

// 游戏界面共用颜色（ARGB）。
internal class GameUi {
    companion object {
        /**
         * toInt keeps the ARGB bits, so opaque colors become negative Ints.
         */
        val ORANGE: Int = 0xFFFF8A00.toInt()
        val MUTED: Int = 0xFF8E8E93.toInt()
        val CYAN: Int = 0xFF00E5FF.toInt()
    }
}
