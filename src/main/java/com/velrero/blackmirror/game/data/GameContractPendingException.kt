/*
 * An IllegalStateException subtype with a fixed message and no constructor arguments.
 */
package com.velrero.blackmirror.game.data

class GameContractPendingException : IllegalStateException("游戏接口尚未完成联调")
